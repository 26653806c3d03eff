/*
 * Provides the OpenFlow settings page on top of SettingsBase, which receives its template,
 * property file name and messages through the overrides here. Access requires
 * SipAdminBase.isOfEnabled(), and specialConfiguration rejects a save that lacks the field its
 * chosen mode needs.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.util.Properties;

public class OpenFlowSettings extends SettingsBase
{
	public static String TEMPLATE_NAME = "openflow";

	@Override
	protected boolean checkPermission()
	{
		boolean b = SipAdminBase.isOfEnabled();
		if (!b)
			message = "Upgrade required to use this feature.";
		return b;
	}

	@Override
	public boolean specialConfiguration(Properties ps)
	{
		// Controller mode (of.controller.server equal to "true") needs a listen port; any other
		// value means switch mode, which needs a switch address. A missing key or a value that is
		// blank after trimming fails the check.
		if ("true".equals(ps.getProperty("of.controller.server")))
		{
			if ("".equals(ps.getProperty("of.controller.listen.port", "").trim()))
			{
				message = "Listening Port is required.";
				return false;
			}
		}
		else
		{
			if ("".equals(ps.getProperty("of.switch.addr", "").trim()))
			{
				message = "Switch (IP address:port)";
				return false;
			}
		}

		return true;
	}

	@Override
	protected String getTemplateFileName()
	{
		return workPath() + "/sv/tmpl/openflow.properties";
	}

	@Override
	protected String getTemplateName()
	{
		return TEMPLATE_NAME;
	}

	@Override
	protected String getPropFileName()
	{
		return getOpenflowPropFileName();
	}

	@Override
	public String getSavedMessage()
	{
		return "Your settings were saved. Please restart the SIP Server to effect changes.";
	}

	@Override
	public String getMenu(int level)
	{
		if (level == 1)return "openflow";
		return "openflow_settings";
	}
}
