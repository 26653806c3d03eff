package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.json.simple.JSONObject;

/**
 * Create/edit page for one device. It saves the device properties and builds the JSON tag settings
 * and values that the form needs.
 */
public class ProvisioningDevicesEdit extends Provisioning {

	/**
	 * Edit mode / create mode
	 */
	public String mode;

	/**
	 * Tenant, Domain, ID, Model, MAC Address
	 */
	public String tenant, domain, id, model, mac;

	/**
	 * Tag resources
	 */
	public String tag_settings;
	public String tag_values;

	protected boolean exec() throws IOException {
		// Tenant, Domain, ID
		tenant = getParam("tenant", "");
		domain = getParam("domain", "");
		id = getParam("id", "");
		mac = getParam("mac", "");
		mode = getParam("mode", "");

		if (getParam("operation", "").equals("save")) {
			message = "";

			// when mode is new, check whether login-id and mac are exists or not.
			if (mode.equals("new")) {
				// Check login-id
				if (ProvisioningDeviceManager.existsById(domain, id)) {
					// Duplicates are gathered into a single message, for example "1001@pbx,
					// 001122334455 already exists."
					message += id + (!domain.equals("") ? "@" + domain : "");
				}
				// Check mac address
				if (!mac.equals("") && ProvisioningDeviceManager.existsByMac(mac)) {
					message += (!message.equals("") ? ", " : "") + mac;
				}
			}
			if (!message.equals("")) {
				message += " already exists.";
				// Clearing domain and id means the properties read further down are not looked up
				// under the clashing id.
				domain = "";
				id = "";
			}
			else {
				// Old MAC address
				String old_mac = getParam("old_mac", "");
				// If MAC address was updated on edit mode, remove the device stored under the old MAC address
				if (mode.equals("edit") && !mac.equals(old_mac)) {
					ProvisioningDeviceManager.deleteDevice(old_mac, domain, id);
				}
				// Make a device properties
				Map properties = new HashMap();
				putString(properties, "Information", "tenant", tenant);
				putString(properties, "Information", "domain", domain);
				putString(properties, "Information", "id", id);
				putString(properties, "Information", "model", getParam("model", ""));
				putString(properties, "Information", "mac", mac);

				// Generate the modified date
				String modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).format(new Date());
				putString(properties, "Information", "modified", modified);

				// <tag>
				HttpServletRequest req = getRequest();
				Map properties_tag = new HashMap();
				String[] names = req.getParameterValues("tag_name");
				String[] values = req.getParameterValues("tag_value");
				if (null != names && null != values) {
					// Names and values are paired by index, so values must have at least as many
					// entries as names.
					for (int i=0; i<names.length; i++) {
						properties_tag.put(names[i], values[i]);
					}

					// Check password fields against the local tag settings of the model
					ProvisioningTagManager.checkPasswordField(properties_tag, ProvisioningTagManager.getSetting(getParam("model", ""), "local"));
				}
				// Set to "Tag" group
				properties.put("Tag", properties_tag);

				// Save
				ProvisioningDeviceManager.setProperties(properties);

				message = "The changes have been saved.";
				// Switching to edit mode makes the reload below read back the device that was just
				// saved.
				mode = "edit";
			}
		}

		// Tags
		Map properties_tag = new TreeMap();
		String[] uniq_models = ProvisioningModelManager.getModels();
		for (int i=0; i<uniq_models.length; i++) {
			String section = uniq_models[i];
			// Exclude common, global tags
			if (!section.startsWith("_")) {
				Map model_map = new HashMap();

				// Values of sync field
				model_map.put("sync", ProvisioningModelManager.getProperty(section, "Setting", "sync"));

				// fixed
				List rows = (ArrayList)ProvisioningTagManager.getSetting(section, "fixed");
				for (int j=0; j<rows.size(); j++) {
					Map data = (HashMap)rows.get(j);
					// In new mode every tag except SIP_USER is a label, otherwise only SIP_USER is
					if (mode.equals("new")) {
						if (!data.get("name").equals("SIP_USER")) {
							data.put("type", "label");
						}
					}
					else {
						if (data.get("name").equals("SIP_USER")) {
							data.put("type", "label");
						}
					}
				}
				model_map.put("fixed", rows);

				// local
				model_map.put("local", ProvisioningTagManager.getSetting(section, "local"));

				properties_tag.put(section, model_map);
			}
		}
		tag_settings = JSONObject.toJSONString(properties_tag);

		// Looks the device up by domain and id with an empty MAC.
		Map properties = ProvisioningDeviceManager.getProperties("", domain, id);

		// If the mode is edit, set "tenant", "model" and "mac" parameter
		if (mode.equals("edit")) {
			Map info = properties;
			tenant = getString(info, "Information", "tenant");
			model = getString(info, "Information", "model");
			mac = getString(info, "Information", "mac");
			// Remove password values before showing them
			if (properties.containsKey("Fixed")) {
				ProvisioningTagManager.removePasswordFieldFixed((HashMap)properties.get("Fixed"));
			}
			if (properties.containsKey("Tag")) {
				// model must be a key of properties_tag, meaning a model whose name does not start
				// with "_".
				ProvisioningTagManager.removePasswordFieldTag((HashMap)properties.get("Tag"), (ArrayList)((HashMap)properties_tag.get(model)).get("local"));
			}
		}

		// Tag values
		JSONObject tag_values_object = new JSONObject();
		tag_values_object.put("fixed", properties.get("Fixed"));
		tag_values_object.put("tag", properties.get("Tag"));

		tag_values = tag_values_object.toJSONString();

		return true;
	}

	@Override
	public String getMenu(int level) {
		return 1 == level ? "provisioning" : "devices";
	}

}
