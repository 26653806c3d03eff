/*
 * Imports and exports one model's devices as CSV, chosen by the "operation" parameter in exec.
 * Export streams a header row and one quoted row per device straight to the response and returns
 * false. Import checks the uploaded file's header with checkCsvFile, then deletes and rewrites
 * each valid device through ProvisioningDeviceManager and leaves a summary in message. Both
 * directions decide the extra TENANT or DOMAIN column by the same test, and every path except
 * export loads the model list before returning true.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.util.CsvUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class ProvisioningCsv extends Provisioning
{
	/**
	 * Model names loaded at the end of exec for the page.
	 */
	public String[] models;
	
	private String login_domain;
	
	/**
	 * Returns the parsed rows with the header row first, or null when the path is not a file or a
	 * required column is missing.
	 */
	private List checkCsvFile(File file) throws IOException
	{
		List csv = null;
		
		if (file.isFile())
		{
			BufferedReader reader = new BufferedReader(new FileReader(file));
			csv = CsvUtil.parse(reader);
			reader.close();
			
			/* Confirm required columns */
			
			String[] headers = (String[])csv.get(0);
			// Each required column sets one bit: 1 PHONE_ID, 2 TENANT, 4 DOMAIN, 8 MAC. TENANT
			// counts as present whenever bPbx is false, and DOMAIN whenever bPbx is true, no
			// domain is enabled or a login domain is set; with bPbx true the header
			// PHONE_ID,MAC,TENANT gives 1|8|2|4 = 0xF and passes.
			int mask = 0;
			for (int i = 0; i < headers.length; i++)
			{
				mask |=
					((headers[i].equals("PHONE_ID")) ? 1 : 0) |
					((headers[i].equals("TENANT") || !bPbx) ? 2 : 0) |
					((headers[i].equals("DOMAIN") || bPbx) || (0 == getDomains().length) || !login_domain.equals("") ? 4 : 0) |
					((headers[i].equals("MAC")) ? 8 : 0);
			}
			if (0xF != mask) { csv = null; }
		}
		
		return csv;
	}
	
	protected boolean exec() throws IOException
	{
		String model = getParam("model", "");
		
		/* Login domain */
		login_domain = (null != getLoginDomain()) ? getLoginDomain() : "";
		
		String operation = getParam("operation", "");
		
		if (operation.equals("export"))
		{
			Map dev_select = new HashMap();
			dev_select.put("model", model);
			// Select values are matched as whole-field regular expressions, so a logged-in domain
			// limits the export to its own devices.
			if (!login_domain.equals("")) { dev_select.put("domain", login_domain); }
			
			/* Set response information */
			
			HttpServletResponse response = getResponse();
			response.setHeader("Content-Disposition", "attachment; filename=\"" + model + ".csv\"");
			response.setContentType("application/csv; charset=UTF-8");
			Writer out = getWriter();
			
			/* Create column titles */
			
			List tag_titles = new ArrayList();
			// A SIP_USER column comes first when the model syncs SIP users, followed by the
			// model's local tag names in setting order.
			if (ProvisioningModelManager.getProperty(model, "Setting", "sync").equals("true"))
			{
				tag_titles.add("SIP_USER");
			}
			List settings = ProvisioningTagManager.getSetting(model, "local");
			for (int i = 0; i < settings.size(); i++)
			{
				Map m = (Map)settings.get(i);
				tag_titles.add(m.get("name"));
			}
			
			/* Generate header line of CSV */
			
			String csv = "PHONE_ID,MAC";
			// At most one extra column: TENANT with bPbx, otherwise DOMAIN only when domains are
			// enabled and no login domain fixes it; the data rows below use the same test so the
			// columns line up.
			if (bPbx) { csv += ",TENANT"; }
			else if (0 < getDomains().length && login_domain.equals("")) { csv += ",DOMAIN"; }
			for (int i = 0; i < tag_titles.size(); i++)
				{ csv += ",\"" + (String)tag_titles.get(i) + "\""; }
			out.write(csv + "\n");
			
			/* Generate data lines of CSV */
			
			Map[] maps = ProvisioningDeviceManager.select(dev_select, 0, 0);
			for (int i = 0; i < maps.length; i++)
			{
				String phone_id = (String)maps[i].get("id");
				String tenant = (String)maps[i].get("tenant");
				String domain = (String)maps[i].get("domain");
				String mac = (String)maps[i].get("mac");
				
				csv = "\"" + phone_id + "\",\"" + mac + "\"";
				if (bPbx) { csv += ",\"" + tenant + "\""; }
				else if (0 < getDomains().length && login_domain.equals("")) { csv += ",\"" + domain + "\""; }
				
				/* Merge same level maps */
				
				Map dev_props = ProvisioningDeviceManager.getProperties(mac, domain, phone_id);
				Map prop = new HashMap();
				// Fixed is merged before Tag, so a Tag entry of the same name wins.
				if (dev_props.containsKey("Fixed")) { prop.putAll((Map)dev_props.get("Fixed")); }
				if (dev_props.containsKey("Tag")) { prop.putAll((Map)dev_props.get("Tag")); }
				
				for (int j = 0; j < tag_titles.size(); j++)
				{
					String t_title = (String)tag_titles.get(j);
					// Tags the device lacks are written as "".
					String t_val = (prop.containsKey(t_title)) ? (String)prop.get(t_title) : "";
					csv += ",\"" + t_val + "\"";
				}
				out.write(csv + "\n");
			}
			out.flush();
			out.close();
			
			return false;
		}
		else if (operation.equals("import"))
		{
			List csv = checkCsvFile(getFileDataParam("csv").getFile());
			
			if (null != csv)
			{
				int imp_cnt = 0;
				int num_success = 0;
				int num_overwrite = 0;
				int num_skip = 0;
				int num_err = 0;
				String[] headers = (String[])csv.get(0);
				
				/* Register records */
				
				for (int i = 1; i < csv.size(); i++)
				{
					imp_cnt++;
					String[] values = (String[])csv.get(i);
					// A row whose field count differs from the header counts as an error and is
					// not stored.
					if (values.length != headers.length)
					{
						num_err++;
					}
					else
					{
						/* Store key-value */
						
						Map m = new HashMap();
						for (int j = 0; j < headers.length; j++) { m.put(headers[j], values[j]); }
						
						/* Decide tenant and domain */
						
						String tenant = (m.containsKey("TENANT")) ? (String)m.get("TENANT") : "";
						String domain = "";
						// Without bPbx and with domains enabled, a login domain overrides the
						// DOMAIN column; otherwise the domain stays "".
						if (!bPbx && 0 < getDomains().length)
						{
							if (!login_domain.equals(""))
								{ domain = login_domain; }
							else
								{ domain = (String)m.get("DOMAIN"); }
						}
						
						/* PHONE_ID and DEVICE_ID (mac) */
						
						String phone_id = (String)m.get("PHONE_ID");
						String mac      = (String)m.get("MAC");
						
						// MAC may be empty, but a non-empty MAC needs at least eight characters
						// because the device manager builds its directories from the first eight.
						if (phone_id.equals("") || (!mac.equals("") && mac.length() < 8))
						{
							num_err++;
						}
						else
						{
							// Existence is keyed on domain and PHONE_ID; without "overwrite" set
							// to "true" an existing device is counted as skipped and left
							// untouched.
							boolean exists = ProvisioningDeviceManager.existsById(domain, phone_id);
							if (exists)
							{
								if (getParam("overwrite", "false").equals("true"))
									{ num_overwrite++; }
								else
									{ num_skip++; continue; }
							}
							
							/* Always overwrite */
							ProvisioningDeviceManager.deleteDevice(mac, domain, phone_id);
							
							/* Store element */
							
							Map prop = new HashMap();
							
							// The record is rebuilt from scratch after deleteDevice removed the
							// old file and cache entry, so no earlier tag values survive.
							putString(prop, "Information", "tenant", tenant);
							putString(prop, "Information", "domain", domain);
							putString(prop, "Information", "id"    , phone_id);
							putString(prop, "Information", "model" , model);
							putString(prop, "Information", "mac"   , mac);
							putString(prop, "Information", "modified",
								(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US))
								.format(new Date()));
							
							/* Store SIP-USER */
							
							if (ProvisioningModelManager.getProperty(model, "Setting", "sync").equals("true"))
							{
								/* Decide SIP-USER */
								
								String sip_user = (m.containsKey("SIP_USER")) ? (String)m.get("SIP_USER") : "";
								// The PHONE_ID becomes the SIP user when the model forces it with
								// "sipuser" or the row leaves SIP_USER empty.
								if (ProvisioningModelManager.getProperty(model, "Setting", "sipuser").equals("true") ||
									sip_user.equals(""))
									{ sip_user = phone_id; }
								
								putString(prop, "Fixed", "SIP_USER", sip_user);
							}
							
							/* Store tags */
							
							List settings = ProvisioningTagManager.getSetting(model, "local");
							for (int k = 0; k < settings.size(); k++)
							{
								String t_name = (String)((Map)settings.get(k)).get("name");
								// Every local tag of the model is stored, with "" for tags the CSV
								// has no column for.
								String t_val = (m.containsKey(t_name)) ? (String)m.get(t_name) : "";
								putString(prop, "Tag", t_name, t_val);
							}
							
							ProvisioningDeviceManager.setProperties(prop);
							
							num_success++;
						}
					}
				}
				
				// For example 5 data rows with 3 new, 1 overwritten and 1 too short give "Total:
				// 5, success: 4 (overwrite: 1), skip: 0, error: 1)".
				message = "";
				message += "Total: " + imp_cnt + ", ";
				message += "success: " + num_success + " (";
				message += "overwrite: " + num_overwrite + "), ";
				message += "skip: " + num_skip + ", ";
				message += "error: " + num_err + ")";
			}
			else
			{
				message = "CSV header not found.";
			}
		}
		
		models = ProvisioningModelManager.getModels();
		
		return true;
	}
	
	@Override
	public String getMenu(int tier)
	{
		// Tier 1 selects the provisioning menu entry; every other tier selects csv.
		return (1 == tier) ? "provisioning" : "csv";
	}
}
