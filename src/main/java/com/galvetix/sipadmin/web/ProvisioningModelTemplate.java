/*
 * Edits one template file of a model and its description. With operation save, it stores the
 * description in the DescriptionTemplate section, writes the content, and hands over to the edit
 * page. Otherwise it loads both values for display.
 */
package com.galvetix.sipadmin.web;

import java.io.IOException;

public class ProvisioningModelTemplate extends Provisioning
{
	public String id = "";
	public String template = "";
	public String description = "";
	public String content = "";

	protected boolean exec() throws IOException
	{
		this.id = getParam("id", "");
		this.template = getParam("template", "");

		String operation = getParam("operation", "");
		if(operation.equals("save")) {
			ProvisioningModelManager.setProperty(this.id, "DescriptionTemplate", this.template, getParam("description", ""));
			ProvisioningModelManager.setTemplate(this.id, this.template, getParam("content", ""));
			// operation is cleared before go, so the edit page's own save branch does not run if
			// it reads the same parameter. exec then returns false.
			setParam("operation", "");
			go("sipadmin.web.ProvisioningModelEdit");
			return false;
		}

		this.description = ProvisioningModelManager.getProperty(this.id, "DescriptionTemplate", this.template);
		this.content = ProvisioningModelManager.getTemplate(this.id, this.template);
		
		return true;
	}

	public String getMenu(int step)
	{
		return (1==step)?"provisioning":"model";
	}
}
