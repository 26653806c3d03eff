/*
 * Builds the admin frame page. The window name must pass the window-session name check and a go
 * parameter must be present, otherwise 403 is sent. The navigation menu is then built as a JSON
 * array of categories, and stored as a JSON string in categories for the view. Each category has
 * an id, a title, optional open and toggle flags, and an items array of page entries.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class SipFrame extends SipAdminBase {

	public String categories;
	public String go;
	public String _wn;

	// Process HTTP request
	@Override
	protected boolean exec() throws IOException {
		_wn = super.getWindowNameParam();
		// Checked first, so a bad window name gets 403 before go is read.
		if (!this.isWindowSessionNameString(_wn)) {
			sendError(403);
			return(false);
		}

		return (execJsp());
	}
	
	private boolean execJsp() throws IOException {
		
		go = getParam("go", null);
		if (go == null) {
			sendError(403);
			return(false);
		}
		
		// The menu is rebuilt on every request. Items keep the order in which they are added.
		categories = createInitCategories().toJSONString();
		
		return(true);
	}
	
	/**
	 * Passes false as the fifth argument to the wider addItem overload. Callers here ignore the
	 * returned object.
	 */
	private static JSONObject addItem(String jspname, String title, JSONArray items, String item_id) {
		return addItem(jspname, title, items, item_id, false);
	}
	
	/**
	 * Each item id is the bean name, then "@", then the category id. A page listed twice, such as
	 * SvUsersList under sipservermenu and domainmenu, therefore gets two distinct ids.
	 */
	private JSONArray createInitCategories() throws IOException {
		JSONArray categories = new JSONArray();

		// sip server
		JSONObject category = new JSONObject();
		categories.add(category);
		category.put("category_id", "sipservermenu");
		category.put("title", "SIP SERVER");
		// SIP SERVER cannot be toggled and sets no open flag, while SYSTEM and MAINTENANCE start
		// closed and can be toggled.
		category.put("toggleable", false);

		JSONArray items = new JSONArray();
		category.put("items", items);
		addItem("sipadmin.web.RegisterdList", "Registered Clients", items,
				"sipadmin.web.RegisterdList@sipservermenu");
		addItem("sipadmin.web.SessionList", "Active Sessions", items,
				"sipadmin.web.SessionList@sipservermenu");
		addItem("sipadmin.web.SvUsersList", "User Authentication", items,
				"sipadmin.web.SvUsersList@sipservermenu");
		addItem("sipadmin.web.DialPlan", "Dial Plan", items,
				"sipadmin.web.DialPlan@sipservermenu");
		addItem("sipadmin.web.AliasList", "Aliases", items,
				"sipadmin.web.AliasList@sipservermenu");
		addItem("sipadmin.web.SessionLogSelect", "Logs", items,
				"sipadmin.web.SessionLogSelect@sipservermenu");
		addItem("sipadmin.web.PnDeviceList", "Push Notification", items,
				"sipadmin.web.PnDeviceList@sipservermenu");
		addItem("sipadmin.web.Domain", "Domains", items,
				"sipadmin.web.Domain@sipservermenu");
		addItem("sipadmin.web.Configuration", "Configuration", items,
				"sipadmin.web.Configuration@sipservermenu");

		// system
		category = new JSONObject();
		categories.add(category);
		category.put("category_id", "system");
		category.put("title", "SYSTEM");
		category.put("open", false);
		category.put("toggleable", true);

		JSONArray items2 = new JSONArray();
		category.put("items", items2);
		addItem("sipadmin.web.ServerStatus", "Status", items2,
				"sipadmin.web.ServerStatus@system");
		addItem("sipadmin.web.BlocklistIpaddress", "Block List", items2,
				"sipadmin.web.BlocklistIpaddress@system");
		addItem("sipadmin.web.ProvisioningDevices", "Provisioning", items2,
				"sipadmin.web.ProvisioningDevices@system");
		addItem("sipadmin.web.OpenFlowSettings", "SDN", items2,
				"sipadmin.web.OpenFlowSettings@system");
		addItem("sipadmin.web.SipAutoSync", "Redundancy", items2,
				"sipadmin.web.SipAutoSync@system");
		addItem("sipadmin.web.CommandConsole", "Tools", items2,
				"sipadmin.web.CommandConsole@system");
		addItem("sipadmin.web.DebugLog", "Diagnostics", items2,
				"sipadmin.web.DebugLog@system");
		addItem("sipadmin.web.SysAdminList", "System Administrators", items2,
				"sipadmin.web.SysAdminList@system");
		addItem("sipadmin.web.EmailHistory", "Email", items2,
				"sipadmin.web.EmailHistory@system");

		// maitenance
		category = new JSONObject();
		categories.add(category);
		category.put("category_id", "maintenance");
		category.put("title", "MAINTENANCE");
		category.put("open", false);
		category.put("toggleable", true);

		JSONArray items3 = new JSONArray();
		category.put("items", items3);
		addItem("sipadmin.web.ServerInvoker", "Start/Shutdown", items3,
				"sipadmin.web.ServerInvoker@maintenance");
		// This bean name carries an extra page=backup parameter, which also becomes part of the
		// item id.
		addItem("sipadmin.web.Manage&page=backup", "Software Maintenance", items3,
				"sipadmin.web.Manage&page=backup@maintenance");
		addItem("sipadmin.web.SipSettings", "Settings", items3,
				"sipadmin.web.SipSettings@maintenance");
		
		// domain
		category = new JSONObject();
		// The Domain category sets neither open nor toggleable.
		categories.add(category);
		category.put("category_id", "domainmenu");
		category.put("title", "Domain");

		JSONArray items4 = new JSONArray();
		category.put("items", items4);
		addItem("sipadmin.web.SvUsersList", "User Authentication", items4,
				"sipadmin.web.SvUsersList@domainmenu");
		addItem("sipadmin.web.DomainEdit", "Domains", items4,
				"sipadmin.web.DomainEdit@domainmenu");
		addItem("sipadmin.web.ProvisioningDevices", "Provisioning", items4,
				"sipadmin.web.ProvisioningDevices@domainmenu");
		
		return categories;
	}
	
}
