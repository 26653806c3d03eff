package com.galvetix.net.sip.ua.management;

import com.galvetix.net.AddrPort;
import com.galvetix.net.content.Content;
import com.galvetix.net.content.text.Plain;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPpacketInvoke;
import com.galvetix.net.sip.util.Util;

import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * Stand-in for the SIP server's library (not the maker's code): sends a MANAGEMENT request (header
 * Command: name, Parameters: the URL-encoded arguments, the body as text) and returns the answer's text.
 * No answer in time throws SocketTimeoutException; 501 throws UnknownCommandException; another error
 * status gives "failed: code reason".
 */
public class ManagementClient {

	public static String invokeManagementPacket(AddrPort to, String cmd, String args, boolean wait) throws Exception {
		return invokeManagementPacket(to, cmd, args, (String) null, wait);
	}

	public static String invokeManagementPacket(AddrPort to, String cmd, String args, String text, boolean wait)
			throws Exception {
		Plain body = null;
		if (text != null) {
			body = new Plain();
			body.setData(text, "UTF-8");
		}
		DatagramSocket s = new DatagramSocket();
		try {
			return invokeManagementPacket(s, to, cmd, args, body, wait);
		} finally {
			s.close();
		}
	}

	/** wait false: sends only and returns null. */
	public static String invokeManagementPacket(DatagramSocket socket, AddrPort to, String cmd, String args,
			Content body, boolean wait) throws Exception {
		AddrPort me = Util.getSimpleLocalInterface(to.getInetAddr(), socket);
		SIPpacket p = new SIPpacket();
		p.putRequestLine("MANAGEMENT sip:" + to + " SIP/2.0");
		p.header.add("Via", "via", "SIP/2.0/UDP " + me + ";branch=z9hG4bK" + System.nanoTime());
		p.header.add("From", "from", "<sip:management@" + me + ">;tag=" + System.currentTimeMillis());
		p.header.add("To", "to", "<sip:" + to + ">");
		p.callid = System.nanoTime() + "-" + p.hashCode() + "@" + me.szAddr;
		p.header.add("Call-ID", "call-id", p.callid);
		p.putCSeq(1L, "MANAGEMENT");
		p.header.add("Max-Forwards", "max-forwards", "70");
		p.header.add("Command", "command", cmd.trim());
		p.header.add("Parameters", "parameters", URLEncoder.encode(args == null ? "" : args, "UTF-8"));
		if (body != null) {
			p.body = body.getBytes();
			p.header.add("Content-Type", "content-type", body.getType());
		}
		SIPpacketInvoke.send(socket, to, p);
		if (!wait) return null;
		SIPpacket r = SIPpacketInvoke.receive(socket, p.callid);
		if (r.responsecode == 501) throw new UnknownCommandException(cmd);
		if (r.responsecode != 200) return "failed: " + r.responsecode + " " + r.reason;
		return r.getBodyString();
	}
}
