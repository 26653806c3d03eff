/*
 * Runs the account save and display flow of ProvisioningTagSettings for one fixed model id and the
 * local scope, with no tag editing. On "save" it replaces the Setting account_ entries and HTTP
 * credentials of that model. It then loads tags, accounts and credentials into public fields, tags
 * and accounts as JSON strings.
 */
package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.simple.JSONArray;

public class ProvisioningTest extends Provisioning {
	public String id = null;
	public String scope = null;
	public String tag_list = null;
	public String account_list = null;
	public String http_user = null;
	public String http_password = null;
	public ProvisioningTest() {
		Dump.out.debug("ProvisioningTest");
	}
	protected boolean exec()
			throws IOException {
		
		String operation = getParam("operation", "");
		if (operation.equals("save")) {

			// Save account
			ProvisioningModelManager.removeSetting("GRANDSTREAM", "^Setting$", "^account_.+");
			HttpServletRequest req = getRequest();
			String[] account_users = req.getParameterValues("account_user");
			String[] account_passwords = req.getParameterValues("account_password");
			Map inputs = new HashMap();
			// Numbering starts at 1 and the last submitted pair is left out, as in
			// ProvisioningTagSettings.
			for (int i = 0; i < account_users.length - 1; i++) {
				inputs.put("account_user" + (i + 1), account_users[i]);
				inputs.put("account_password" + (i + 1), account_passwords[i]);
			}
			String http_user = getParam("http_user", "");
			String http_password = getParam("http_password", "");
			inputs.put("http_user", http_user);
			inputs.put("http_password", http_password);
			Map properties = new HashMap();
			properties.put("Setting", inputs);
			ProvisioningModelManager.setProperties("GRANDSTREAM", properties);
		}

		// Get information
		id = "GRANDSTREAM";
		scope = "local";
		JSONArray arr = new JSONArray();
		arr.addAll(ProvisioningTagManager.getSetting(id, scope));
		tag_list = arr.toJSONString();
		JSONArray arr2 = new JSONArray();
		arr2.addAll(ProvisioningModelManager.getAccounts(id));
		account_list = arr2.toJSONString();
		http_user = ProvisioningModelManager.getProperty(id, "Setting", "http_user");
		http_password = ProvisioningModelManager.getProperty(id, "Setting", "http_password");
		return true;
	}

	public String getMenu(int menuId) {
		if (menuId == 1) {
			return "provisioning";
		}
		return "test";
	}
}
