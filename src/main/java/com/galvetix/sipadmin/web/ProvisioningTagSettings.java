/*
 * Edits the tag definitions and accounts of one model (or the global scope) and fills JSON strings
 * for the page. On "save" it rebuilds the tag list from parallel request arrays through
 * ProvisioningTagManager.setSettings. It then replaces every account_ entry in the model's Setting
 * section with the submitted pairs and HTTP credentials. Whatever the operation, it reloads tags,
 * accounts and HTTP credentials, so the page shows what was stored.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.simple.JSONArray;

public class ProvisioningTagSettings extends Provisioning {
	public String id;
	public String scope;
	public String tag_list = null;
	public String sync = null;
	public String sipuser = null;
	public String account_list = "[]";
	public String http_user = "";
	public String http_password = "";
	protected boolean exec()
			throws IOException {
		scope = getParam("scope", "");
		id = getParam("id", "");
		String dir_name = path_root + "/model";
		if (!scope.equals("global")) {
			dir_name += "/" + FileUtil.encodeFileName(id, "UTF8");
		}
		String file_name = dir_name + "/" + "tag.properties";
		
		String operation = getParam("operation", "");
		if (operation.equals("save")) {
			HttpServletRequest req = getRequest();
			String[] type = req.getParameterValues("tag_type");
			String[] name = req.getParameterValues("tag_name");
			String[] init = req.getParameterValues("tag_init");
			String[] rule = req.getParameterValues("tag_rule");
			if (null == name) {
				name = new String[0];
			}
			List list = new ArrayList();
			// Rows with an empty name are skipped but index keeps position i, so the saved order
			// matches the form: rows 0 and 2 with row 1 blank get indexes 0 and 2.
			for (int i = 0; i < name.length; i++) {
				if (name[i].equals("")) {
					continue;
				}
				Map p = new HashMap();
				p.put("type", type[i]);
				p.put("name", name[i]);
				p.put("init", init[i]);
				p.put("rule", rule[i]);
				p.put("index", String.valueOf(i));
				list.add(p);
			}
			ProvisioningTagManager.setSettings(id, scope, list);
			// Save account
			ProvisioningModelManager.removeSetting(id, "^Setting$", "^account_.+");
			String[] account_users = req.getParameterValues("account_user");
			String[] account_passwords = req.getParameterValues("account_password");
			Map inputs = new HashMap();
			// Pairs are numbered from 1 and the last submitted pair is not stored: three users
			// give account_user1 and account_user2.
			for (int i = 0; i < account_users.length - 1; i++) {
				inputs.put("account_user" + (i + 1), account_users[i]);
				inputs.put("account_password" + (i + 1), account_passwords[i]);
			}
			// These locals hide the fields of the same name; the fields are filled only from the
			// stored values below.
			String http_user = getParam("http_user", "");
			String http_password = getParam("http_password", "");
			inputs.put("http_user", http_user);
			inputs.put("http_password", http_password);
			Map properties = new HashMap();
			properties.put("Setting", inputs);
			ProvisioningModelManager.setProperties(id, properties);
			message = "The changes have been saved.";
		}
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
		return "model";
	}
}
