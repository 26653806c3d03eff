/*
 * Lists the provisioning models and edits the global tag settings on one admin page. exec first
 * applies the action named by the operation parameter and sets message. The actions are create,
 * copy, delete, or save of global tag values. It then rebuilds the page state from disk, so the
 * results show the change just made. Model data comes from ProvisioningModelManager and global tag
 * data from ProvisioningTagManager, and the public fields carry the results out of exec.
 */
package com.galvetix.sipadmin.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ProvisioningModel extends Provisioning
{
	/**
	 * One map per model directory, with keys id, templates, firmwares, description and disabled;
	 * the last two are "" when the model has no such setting.
	 */
	public Map[] items = null;
	public String json_settings = null;
	public String json_values = null;
	public String scope = "global";

	protected boolean exec() throws IOException
	{
		String operation = getParam("operation", "");
		// Create and copy share the same name check: an invalid name or an existing model only
		// sets the message, and nothing on disk changes.
		if(operation.equals("create")) {
			String str = getParam("create", "");
			
			String modelName = str;
			int rc = ProvisioningModelManager.checkModel(modelName);
			if(ProvisioningModelManager.MODEL_INVALID_NAME == rc) {
				message = "'"+modelName+"' is invalid name.";
			} else if(ProvisioningModelManager.MODEL_EXIST == rc) {
				message = "Model '"+modelName+"' already exist.";
			} else {
				ProvisioningModelManager.createModel(modelName);
				message = "created a new model.";
			}
		}
		else if(operation.equals("delete")) {
			String id = getParam("id", "");
			ProvisioningModelManager.deleteModel(id);
			message = id + " has been deleted.";
		}
		else if(operation.equals("save")) {
			HttpServletRequest req = getRequest();
			String[] tags = req.getParameterValues("tag_name");
			String[] values = req.getParameterValues("tag_value");
			if(null != tags) {
				Map map = new HashMap();
				for(int i=0; i<tags.length; i++) {
					// Tag names and values are paired by position, so the i-th tag_value belongs
					// to the i-th tag_name; a repeated name keeps the last value.
					map.put(tags[i], values[i]);
				}
				
				List setting = ProvisioningTagManager.getSetting(null, "global");
				ProvisioningTagManager.checkPasswordField(map, setting);
				ProvisioningTagManager.setValues(null, "global", map);
			}

			message = "The changes have been saved.";
		}
		else if(operation.equals("copy")) {
			String id = getParam("id", "");
			String id_copy = getParam("id_copy", "");
			
			String modelName = id_copy;
			int rc = ProvisioningModelManager.checkModel(modelName);
			if(ProvisioningModelManager.MODEL_INVALID_NAME == rc) {
				message = "'"+modelName+"' is invalid name.";
			} else if(ProvisioningModelManager.MODEL_EXIST == rc) {
				message = "Model '"+modelName+"' already exist.";
			} else {
				ProvisioningModelManager.copyModel(id, id_copy);
				message = "created a new model.";
			}
		}

		//
		// model list
		//
		String[] ids = ProvisioningModelManager.getModels();
		List list = new ArrayList();
		for(int i=0; i<ids.length; i++) {
			String name = ids[i];
			Map map = new HashMap();
			map.put("id", name);
			map.put("templates", ProvisioningModelManager.getTemplatesCount(name));
			map.put("firmwares", ProvisioningModelManager.getFirmwaresCount(name));
			map.put("description", ProvisioningModelManager.getProperty(name, "Setting", "description"));
			map.put("disabled", ProvisioningModelManager.getProperty(name, "Setting", "disabled"));
			list.add(map);
		}
		items = (Map[])list.toArray(new HashMap[list.size()]);

		//
		// common settings
		//
		List setting = ProvisioningTagManager.getSetting(null, "global");
		JSONArray jsonArray = new JSONArray();
		jsonArray.addAll(setting);
		this.json_settings = jsonArray.toJSONString();
		
		Map values = ProvisioningTagManager.getValues(null, "global");
		// The same setting list that is serialized into json_settings is passed to
		// removePasswordFieldTag before the values are serialized.
		ProvisioningTagManager.removePasswordFieldTag(values, setting);
		this.json_values = JSONObject.toJSONString(values);

		return true;
	}

	public String getMenu(int step)
	{
		// Step 1 of the menu selects "provisioning"; any other step selects "model".
		return (1==step)?"provisioning":"model";
	}
}
