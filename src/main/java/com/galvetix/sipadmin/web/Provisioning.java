/*
 * Provisioning base shared by the provisioning pages: it fixes where provisioning data lives under
 * the setting root, turns plug-in names into instances, reads and writes one system config file
 * and lists the enabled domains. Its subclasses build device paths on path_devices and keep device
 * data in two-level maps of section to key to value through putString and getString.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.Dirs;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.provisioning.plugin.PluginInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Provisioning extends SipAdminBase
{
	public static String path_root = Dirs.SIPSV_SETTING_ROOT + "/etc/pv";
	public static String path_devices = path_root + "/devices";
	public static String path_models  = path_root + "/models";
	
	public static String plugins =
		/* list of plug-in names or full-classnames. comma separated. */
		"OpenSSL128,OpenSSL256,Yealink,com.galvetix.sipadmin.provisioning.plugin.Test";
	
	public PluginInterface getPluginInstance(String name)
	{
		PluginInterface pi = null;
		try
		{
			// A name without a dot is taken as a class in the plug-in package, so "Yealink" loads
			// com.galvetix.sipadmin.provisioning.plugin.Yealink, while a dotted name is loaded as
			// given; null is returned when the class cannot be found, instantiated or accessed.
			if (-1 == name.indexOf("."))
			{
				pi = (PluginInterface)Class.forName("com.galvetix.sipadmin.provisioning.plugin." + name).newInstance();
			}
			else
			{
				pi = (PluginInterface)Class.forName(name).newInstance();
			}
		}
		catch (InstantiationException e) {}
		catch (IllegalAccessException e) {}
		catch (ClassNotFoundException e) {}
		return pi;
	}
	
	public static boolean isEnable()
	{
		String key = "com.galvetix.sipadmin.web.Provisioning.ENABLED";
		Properties prop = getCurrentUserConfigProperties();
		// Only the exact string "true" enables provisioning; a missing key falls back to "false".
		return "true".equals(prop.getProperty(key, "false"));
	}
	
	/* System config */
	
	public static String getConfig(String key)
	{
		String file = path_root + "/config.properties";
		Properties prop = null;
		try
			{ prop = faccess.loadPropertiesNullIfNotExist(file); }
		catch (IOException e) { e.printStackTrace(); }
		// A missing or unreadable config file behaves as empty, so every key reads as "".
		if (null == prop) { prop = new Properties(); }
		return prop.getProperty(key, "");
	}
	
	public static void setConfig(String key, String value)
	{
		String file = path_root + "/config.properties";
		Properties prop = null;
		try
			{ prop = faccess.loadPropertiesNullIfNotExist(file); }
		catch (IOException e) { e.printStackTrace(); }
		// The whole file is read, changed and written back, so other keys are kept.
		if (null == prop) { prop = new Properties(); }
		prop.setProperty(key, value);
		try
			{ faccess.saveProperties(file, prop, ""); }
		catch (IOException e) { e.printStackTrace(); }
	}
	
	/* Utilities */
	
	public String[] getDomains() throws IOException
	{
		List domains = new ArrayList();
		
		Properties domain_prop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName());
		if (null == domain_prop) { domain_prop = new Properties(); }
		
		// Domains are listed only when "onoff" is present and not "false".
		if (domain_prop.getProperty("onoff", "false").equals("false"))
		{
			/* domain setting is off */
		}
		else
		{
			int i = 0;
			while (true)
			{
				String key = "domain" + i + ".name";
				String value = domain_prop.getProperty(key);
				// Scanning stops at the first missing or empty domainN.name, while a disabled
				// entry is skipped without stopping it: domain0 enabled, domain1 disabled and no
				// domain2 yields only domain0's name.
				if (null == value || 0 == value.length()) { break; }
				if (domain_prop.getProperty("domain" + i + ".disabled", "false").equals("false"))
				{
					domains.add(value);
				}
				i++;
			}
		}
		
		return (String[])domains.toArray(new String[domains.size()]);
	}
	
	public static void putString(Map m, String key1, String key2, String value)
	{
		// The inner map for key1 is created on first use and reused afterwards, so several calls
		// fill one section.
		Map m2 = (m.containsKey(key1)) ? (Map)m.get(key1) : new HashMap();
		m2.put(key2, value);
		m.put(key1, m2);
	}
	
	public static String getString(Map m, String key1, String key2)
	{
		// An absent section or key yields "" rather than null.
		String value = "";
		if (m.containsKey(key1))
		{
			Map m2 = (Map)m.get(key1);
			if (m2.containsKey(key2))
				value = (String)m2.get(key2);
		}
		return value;
	}
}
