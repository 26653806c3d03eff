/*
 * Lists phones waiting in pending.properties next to registered devices that have no MAC yet, and
 * lets the admin delete pending entries or bind one to a waiting device. exec reads page and
 * operation. Both "delete" and "save" rewrite the pending file through removePendingItem, and
 * "save" also writes the chosen MAC into the device record. Whatever the operation, exec then
 * rebuilds pendings and waits, so the page shows the state after the change.
 */
package com.galvetix.sipadmin.web;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ProvisioningPending extends Provisioning {
	// Newest date first
	private class ComparatorPending implements Comparator {
		public int compare(Object o1, Object o2) {
			Map p1 = (Map) o1;
			String s1 = (String) p1.get("date");
			Map p2 = (Map) o2;
			String s2 = (String) p2.get("date");
			return s2.compareTo(s1);
		}
	}
	public List pendings;
	public List waits;
	public int count;
	public int page;

	/**
	 * Each pending device is two keys, ip_<mac> and date_<mac>, and only ip_ keys drive the scan,
	 * so an entry with just a date_ key is never listed. A missing directory or file yields an
	 * empty list.
	 */
	private List getPendingList() throws IOException {
		List list = new ArrayList();
		String pending_file_name = path_root + "/" + "pending.properties";
		Properties prop = null;
		if ((new File(path_root)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(pending_file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		for (Iterator i = prop.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			if (!key.startsWith("ip_")) {
				continue;
			}
			String mac = key.substring("ip_".length());
			String ip = prop.getProperty("ip_" + mac);
			String date = prop.getProperty("date_" + mac);
			Map p = new HashMap();
			p.put("device", mac);
			p.put("ip", ip);
			p.put("date", date);
			list.add(p);
		}
		Collections.sort(list, new ComparatorPending());
		return list;
	}

	/**
	 * Asks the device manager for records whose mac condition is empty. The domain condition is
	 * empty in PBX mode or when there are no domains, otherwise the login domain; with no login
	 * domain it is left out.
	 */
	private List getWaitList() throws IOException {
		List list = new ArrayList();
		String domain = (null != getLoginDomain()) ? getLoginDomain() : "";
		Map condition = new HashMap();
		condition.put("mac", "");
		if (bPbx || 0 == getDomains().length) {
			condition.put("domain", "");
		} else {
			if (!domain.equals("")) {
				condition.put("domain", domain);
			}
		}
		Map[] prop = ProvisioningDeviceManager.select(condition, 0, 0);
		for (int i = 0; i < prop.length; i++) {
			Map p = new HashMap();
			p.put("id", prop[i].get("id"));
			p.put("domain", prop[i].get("domain"));
			p.put("model", prop[i].get("model"));
			list.add(p);
		}
		return list;
	}

	/**
	 * sync and sipuser become "true" only when the stored Setting value is exactly "true"; any
	 * other text gives "false".
	 */
	private List getModelList() throws IOException {
		List list = new ArrayList();
		String[] models = ProvisioningModelManager.getModels();
		for (int i = 0; i < models.length; i++) {
			Map p = new HashMap();
			p.put("name", models[i]);
			Map prop = ProvisioningModelManager.getProperties(models[i]);
			p.put("sync", getString(prop, "Setting", "sync").equals("true") ? "true" : "false");
			p.put("sipuser", getString(prop, "Setting", "sipuser").equals("true") ? "true" : "false");
			list.add(p);
		}
		return list;
	}

	/**
	 * Removing absent keys changes nothing, but the file is still rewritten. mkdirs runs first so
	 * the save works when path_root does not exist yet.
	 */
	private void removePendingItem(String device) throws IOException {
		String pending_file_name = path_root + "/" + "pending.properties";
		Properties prop = null;
		if ((new File(path_root)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(pending_file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		prop.remove("ip_" + device);
		prop.remove("date_" + device);
		(new File(path_root)).mkdirs();
		faccess.saveProperties(pending_file_name, prop, "");
	}

	protected boolean exec() throws IOException {
		// A non-numeric page parameter throws NumberFormatException.
		page = Integer.parseInt(getParam("page", "0"));
		String operation = getParam("operation", "");
		if (operation.equals("delete")) {
			HttpServletRequest req = getRequest();
			// items holds indexes into devices, not MACs: items ["2"] removes the pending entry
			// whose MAC is devices[2].
			String[] items = req.getParameterValues("items");
			String[] devices = req.getParameterValues("devices");
			if (null != items) {
				for (int i = 0; i < items.length; i++) {
					removePendingItem(devices[Integer.parseInt(items[i])]);
				}
			}
		} else if (operation.equals("save")) {
			HttpServletRequest req = getRequest();
			String[] wt = req.getParameterValues("waits");
			String[] devices = req.getParameterValues("devices");
			// waits and devices are matched by position; a row whose wait choice is empty is
			// skipped.
			for (int i = 0; i < wt.length; i++) {
				if (wt[i].equals("")) {
					continue;
				}
				// Each entry is "<id>#<domain>"
				String[] tokens = wt[i].split("#", 2);
				// Split limit 2 keeps any later '#' in the domain: "12#a#b" gives id "12" and
				// domain "a#b".
				String id = tokens[0];
				String domain = tokens[1];
				String mac = devices[i];
				// The record is read before deleteDevice so its properties survive the delete and
				// are saved again with the new mac.
				Map prop = ProvisioningDeviceManager.getProperties("", domain, id);
				ProvisioningDeviceManager.deleteDevice("", domain, id);
				putString(prop, "Information", "mac", mac);
				ProvisioningDeviceManager.setProperties(prop);
				// Once bound, the MAC leaves the pending list so it is not offered again.
				removePendingItem(mac);
			}
			message = "The changes have been saved.";
		}
		pendings = getPendingList();
		waits = getWaitList();
		return true;
	}

	public String getMenu(int menuId) {
		if (menuId == 1) {
			return "provisioning";
		}
		return "pending";
	}
}
