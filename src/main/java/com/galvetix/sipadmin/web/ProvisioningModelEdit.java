/*
 * Shows and edits one model, whose name arrives in the id parameter. exec applies one action: a
 * firmware upload, a save of settings and patterns, or a template or firmware delete. It then
 * reloads the model's properties, file listings and "common" tag settings from disk, and last
 * builds the plugin choice lists. Model data goes through ProvisioningModelManager and tag data
 * through ProvisioningTagManager, and the results leave through the public fields.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.provisioning.plugin.PluginInterface;
import com.galvetix.web.FileData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ProvisioningModelEdit extends Provisioning
{
	public String id = "";
	public String description = "";
	public boolean disabled = false;
	public Map[] items_firmware = null;
	public Map[] items_template = null;
	public String json_settings = null;
	public String json_values = null;
	public String plugin = null;
	public List plugin_names = null;
	public List plugin_captions = null;
	public String json_plugin_message = null;
	
	public ProvisioningModelEdit()
	{
		Dump.out.debug("ProvisioningModelEdit");
	}

	/**
	 * Builds three lists aligned by index: plugin_names, plugin_captions and the JSON message
	 * array. Index 0 is the "no plugin" choice with an empty name. Each later entry comes from a
	 * name in the comma-separated plugins field for which getPluginInstance returns non-null, so
	 * unknown names are skipped in all three lists together.
	 */
	private void preparePluginsInfo()
	{
		this.plugin_names = new ArrayList();
		this.plugin_names.add("");

		this.plugin_captions = new ArrayList();
		this.plugin_captions.add("None");

		JSONArray jsonArray = new JSONArray();
		jsonArray.add("d:"+"Not use plugin.");

		String[] plugins = this.plugins.split(",");
		for(int i=0; i<plugins.length; i++) {
			String plugin_name = plugins[i].trim();
			PluginInterface plugin = getPluginInstance(plugin_name);
			if(null != plugin) {
				this.plugin_names.add(plugin_name);
				this.plugin_captions.add(plugin.getCaption());
				if(plugin.isEnabled()) {
					// The message is prefixed "d:" for the description of an enabled plugin and
					// "e:" for the error text of a plugin that is not enabled.
					jsonArray.add("d:"+plugin.getDescryption());
				} else {
					jsonArray.add("e:"+plugin.getError());
				}
			}
		}
        this.json_plugin_message = jsonArray.toJSONString();
	}
	
	protected boolean exec() throws IOException
	{
		this.id = getParam("id", "");
		String operation = getParam("operation", "");
		if(operation.equals("upload")) {
			FileData fd = getFileDataParam("firmware");
			ProvisioningModelManager.uploadFirmware(this.id, fd);
		}
		else if(operation.equals("save")) {
			// Sections Setting, PatternTemplate and PatternFirmware become keys such as
			// Setting_description in settings.properties. setProperties merges them into the
			// existing file, so keys not sent here keep their old values.
			Map map = new HashMap();
			
			Map setting = new HashMap();
			setting.put("description", getParam("description", ""));
			setting.put("disabled", getParam("disabled", "false"));
			setting.put("plugin", getParam("plugin", ""));
			map.put("Setting", setting);

			Map templateMap = new HashMap();
			// Only the five slots template1 to template5 are read, matching the five rows
			// getTemplatesInformation returns; a missing parameter leaves that slot's stored
			// pattern unchanged.
			for(int i=1; i<=5; i++) {
				String str = getParam("patterns_template"+i, null);
				if(null != str) {
					templateMap.put("template"+i, str);
				}
			}
			map.put("PatternTemplate", templateMap);
			
			HttpServletRequest req = getRequest();
			String[] names = req.getParameterValues("names_firmware");
			String[] patterns = req.getParameterValues("patterns_firmware");
			
			Map firmwareMap = new HashMap();
			if(null != names) {
				for(int i=0; i<names.length; i++) {
					// Firmware names and patterns are paired by position; a repeated name keeps
					// the last pattern.
					firmwareMap.put(names[i], patterns[i]);
				}
			}
			map.put("PatternFirmware", firmwareMap);
			
			ProvisioningModelManager.setProperties(this.id, map);
			
			String[] tags = req.getParameterValues("tag_name");
			String[] values = req.getParameterValues("tag_value");
			if(null != tags) {
				Map m = new HashMap();
				for(int i=0; i<tags.length; i++) {
					m.put(tags[i], values[i]);
				}

				// Common tag values are written under this model with the scope "common", the same
				// scope that is read back further down.
				List setting_tmp = ProvisioningTagManager.getSetting(this.id, "common");
				ProvisioningTagManager.checkPasswordField(m, setting_tmp);
				ProvisioningTagManager.setValues(this.id, "common", m);
			}
			
			this.message = "The changes have been saved.";
		}
		else if(operation.equals("delete_template")) {
			String temp = getParam("template", "");
			ProvisioningModelManager.deleteTemplate(this.id, temp);
			message = temp + " have been removed.";
		}
		else if(operation.equals("delete_firmware")) {
			String[] temps = getRequest().getParameterValues("items_firmware");
			// Nothing is deleted when no items_firmware parameter is sent.
			if(null != temps) {
				for(int i=0; i<temps.length; i++) {
					ProvisioningModelManager.deleteFirmware(this.id, temps[i]);
				}
			}
			
			message = "Firmware file have been removed.";
		}

		//
		// properties
		//
		Map map = ProvisioningModelManager.getProperties(this.id);
		this.description = getString(map, "Setting", "description");
		// Only the exact string "true" marks the model disabled; a missing value gives "" and so
		// false.
		this.disabled = getString(map, "Setting", "disabled").equals("true");
		this.plugin = getString(map, "Setting", "plugin");

		//
		// files
		//
		this.items_template = ProvisioningModelManager.getTemplatesInformation(this.id);
		this.items_firmware = ProvisioningModelManager.getFirmwaressInformation(this.id);

		//
		// common settings
		//
		List setting_tmp = ProvisioningTagManager.getSetting(this.id, "common");
		JSONArray jsonArray = new JSONArray();
		jsonArray.addAll(setting_tmp);
		this.json_settings = jsonArray.toJSONString();
		
		Map values = ProvisioningTagManager.getValues(this.id, "common");
		ProvisioningTagManager.removePasswordFieldTag(values, setting_tmp);
		this.json_values = JSONObject.toJSONString(values);

		preparePluginsInfo();
		
		return true;
	}

	public String getMenu(int step)
	{
		return (1==step)?"provisioning":"model";
	}
}
