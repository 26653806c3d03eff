/*
 * Serves the device list page. It first runs the requested operation: deleting the selected
 * devices, storing the filter fields, or sending a SIP NOTIFY to each selected device. It then
 * builds the search options from the filters and loads one page of 20 devices. Each row is marked
 * as registered or not by looking up its SIP URI in dbReg. The public fields hold the results: the
 * list, the total count, the page number, the filters and whether any real model exists.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.SIPaddrPort;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPpacketInvoke;
import com.galvetix.net.sip.util.Util;
import com.galvetix.str.StrID;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class ProvisioningDevices extends Provisioning {

	/**
	 * Device list
	 */
	public Map[] list = null;

	/**
	 * Total number of devices
	 */
	public int count = 0;

	/**
	 * Page number
	 */
	public int page = 0;

	/**
	 * Filter string
	 */
	public String filter_tenant = "";
	public String filter_domain = "";
	public String filter_id = "";
	public String filter_mac = "";
	public String filter_model = "";
	public String filter_ip = "";

	/**
	 * Domain to login
	 * Empty if the tenant or domain for logged-in user does not exist.
	 */
	public String login_domain = "";

	/**
	 * Whether there is no model
	 */
	public boolean is_no_model = true;

	/**
	 * Builds a NOTIFY for the given URI with CSeq 1. From is sip:provisioning@ followed by the
	 * local address and port, and To is the target. The Call-ID is new and the Event is
	 * check-sync.
	 */
	private SIPpacket composePacket(DatagramSocket udpsocket, AddrPort laddrport, String address) throws Exception {
		String ruri = address;
		String username = "provisioning";
		String user = "sip"+":"+username;
		String host = laddrport.toString();
		String from = user+"@"+host;
		String to = address;

		SIPpacket req = new SIPpacket();

		// request
		StringBuffer requestLine = new StringBuffer(300);
		requestLine.append("NOTIFY");
		requestLine.append(' ');
		requestLine.append(ruri);
		requestLine.append(' ');
		requestLine.append("SIP/2.0");
		req.putRequestLine(requestLine.toString());

		req.putCSeq(1L, "NOTIFY");

		// From
		StringBuffer fromBuff = new StringBuffer();
		fromBuff.append("<");
		fromBuff.append(from);
		fromBuff.append(">");
		// The tag is the current milliseconds, a dash, then the packet's hash code, so repeated
		// notifies carry differing tags.
		fromBuff.append(";tag=")
		.append(String.valueOf(System.currentTimeMillis()))
		.append("-")
		.append(String.valueOf(req.hashCode()));
		req.header.add("From", "from", fromBuff.toString());

		// To
		StringBuffer toBuff = new StringBuffer();
		toBuff.append("<");
		toBuff.append(to);
		toBuff.append(">");
		String tohdrValue = toBuff.toString();
		req.header.add("To", "to", toBuff.toString());

		req.callid = StrID.uniqID();
		req.header.add("Call-ID", "call-id", req.callid);
		req.header.add("Event", "event", "check-sync");

		return req;
	}

	private void sendPacket(DatagramSocket udpsocket, String to) throws Exception {

		// The request goes to the proxy's address and port, and the local interface is picked as
		// the one used to reach that address.
		AddrPort raddrport = new SIPaddrPort(proxyaddress+":"+serverlocalport);
		InetAddress addr = raddrport.getInetAddr();

		AddrPort laddrport = Util.getSimpleLocalInterface(addr, udpsocket);
		SIPpacket packet = composePacket(udpsocket, laddrport, "sip:"+to+"@"+proxyaddress+":"+serverlocalport);

		SIPpacketInvoke.send(udpsocket, raddrport, packet);
	}

	/**
	 * SIPサーバーに通知する
	 */
	private synchronized void notifyToSipServer(String to) {

		DatagramSocket ds = null;

		try {
			// Binding starts at 9920 and steps by 2 while the port is taken, so it tries 9920,
			// 9922, 9924 and so on.
			int port = 9920;

			while (true) {
				try {
					ds = new DatagramSocket(port);
					break;
				}
				catch (Exception e) {
					port += 2;
				}
			}
			// The method is synchronized, so notifies from concurrent requests go out one at a
			// time.
			sendPacket(ds, to);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ds.close();
		}
	}

	protected boolean exec() throws IOException {

		// Login domain
		login_domain = null != getLoginDomain() ? getLoginDomain() : "";
		// The domain filter defaults to the login domain, which is empty when the login has no
		// tenant or domain.
		filter_domain = getParam("filter_domain", login_domain);

		String operation = getParam("operation", "");

		// Only one operation runs per request, and notify runs only while the server is active.
		if (operation.equals("delete")) {
			// Delete devices

			String[] items = getRequest().getParameterValues("item");
			// Each item has the form domain$id and is split on a literal $. Delete passes an empty
			// MAC, so the device is found by domain and id.
			if (null != items) {
				for (int i=0; i<items.length; i++) {
					// Split domain, id
					String[] item_param = items[i].split("\\$");
					  // "", domain, id
					ProvisioningDeviceManager.deleteDevice("", item_param[0], item_param[1]);
				}
			}
		}
		else if (operation.equals("filter")) {
			// Set filters
			filter_tenant = getParam("filter_tenant", "");
			// These filters are set only by the filter operation; on other requests they stay
			// empty and match everything.
			filter_mac = getParam("filter_mac", "");
			filter_id = getParam("filter_id", "");
			filter_model = getParam("filter_model", "");
			filter_ip = getParam("filter_ip", "");
		}
		else if (operation.equals("notify") && isServerActive()) {
			// Send NOTIFY
			String[] items = getRequest().getParameterValues("item");
			if (null != items) {
				for (int i=0; i<items.length; i++) {
					// Split domain, id
					String[] item_param = items[i].split("\\$");
					// id
					notifyToSipServer(item_param[1]);
				}
			}
		}

		// Select options
		Map searchoptions = new HashMap();
		if (!filter_tenant.equals("")) {
			searchoptions.put("tenant", filter_tenant);
		}
		// Domain is restricted for a PBX, when there are no domains, or when a domain filter is
		// given; otherwise all domains are listed.
		if (bPbx || 0 == (getDomains()).length || !filter_domain.equals("")) {
			searchoptions.put("domain", filter_domain);
		}

		// The filter must be as substring
		searchoptions.put("mac", ".*" + filter_mac + ".*");
		// Wrapping turns a filter into a contains-match, so "00:11" becomes ".*00:11.*", and an
		// empty filter becomes ".*", which matches any value.
		searchoptions.put("id", ".*" + filter_id + ".*");
		searchoptions.put("model", ".*" + filter_model + ".*");
		searchoptions.put("ip", ".*" + filter_ip + ".*");

		// Page number
		page = Integer.parseInt(getParam("page", "0"));

		// Device list
		list = ProvisioningDeviceManager.select(searchoptions, page * 20, 20);

		// To check whether the device registered in SIP server
		for (int i=0; i<list.length; i++) {
			// If a lookup throws, that row gets no info key at all, not an empty one.
			synchronized (dbReg) {
				try {
					Map data = list[i];
					if (null != dbReg.lookup("sip:" + data.get("id"))) {
						data.put("info", "Registered");
					}
					else {
						data.put("info", "");
					}
				} catch (Exception e) {}
			}
		}

		// Overall number of devices
		count = ProvisioningDeviceManager.getCount();

		// To check whether there is no model
		String[] models = ProvisioningModelManager.getModels();
		// A model name that starts with "_" is a common or global section, so is_no_model stays
		// true unless some other name exists.
		for (int i=0; i<models.length; i++) {
			if (!models[i].startsWith("_")) {
				is_no_model = false;
				break;
			}
		}

		return true;
	}

	@Override
	public String getMenu(int level) {
		// Level 1 selects the provisioning menu; any other level selects devices.
		return 1 == level ? "provisioning" : "devices";
	}

}
