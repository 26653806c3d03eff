package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.provisioning.plugin.PluginInterface;
import com.galvetix.util.HttpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Serves configuration files generated from model templates and firmware files to devices,
 * selected by the request path.
 */
public class ProvisioningDownload extends Provisioning {

	/**
	 * Writes "file,ip,status". ProvisioningLog splits this message on commas, so the field order
	 * must stay the same.
	 */
	private void outputLog(String file, String ip, int status) {
		Logger logger;

		logger = Logger.getLogger(this.getClass());
		StringBuffer sb = new StringBuffer();
		sb.append(file);
		sb.append(",");
		sb.append(ip);
		sb.append(",");
		sb.append(status);
		logger.info(sb.toString());

	}

	/**
	 * Records an unregistered MAC under ip_<mac> and date_<mac>. A repeat request from the same
	 * MAC overwrites its earlier entry.
	 */
	private void createPendingItem(String mac, String ip) throws IOException {
		// Load the pending.properties file or create
		String path_pending = path_root+"/"+"pending.properties";

		Properties properties = null;
		if (new File(path_root).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_pending);
		}
		if (null == properties) {
			properties = new Properties();
		}

		properties.setProperty("ip_"+mac, ip);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss,SSS");
		String date = sdf.format(new Date());
		properties.setProperty("date_"+mac, date);

		// Create the root folder
		new File(path_root).mkdirs();
		faccess.saveProperties(path_pending, properties, "");

	}

	/**
	 * Canonical paths resolve ".." segments. The appended separator keeps "/x/temp2" from counting
	 * as inside "/x/temp", and the folder itself does not count as inside.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * Output the configuration file
	 */
	private int outputConfigFile(Map model, Map map_data, String eth, String content) throws IOException {
		int status = HttpServletResponse.SC_NOT_FOUND;

		// Temp dir
		String dir_temp = path_root+"/"+"temp";
		String path_temp = dir_temp+"/"+eth+".temp";

		// Output file
		String path_temp_dest = dir_temp+"/"+eth;

		File file = new File(dir_temp);
		// The output files must stay inside the temp folder
		if (!isInsideFolder(file, new File(path_temp)) || !isInsideFolder(file, new File(path_temp_dest))) {
			return status;
		}
		if (!file.exists()) {
			// Create temp folder
			file.mkdirs();
		}

		// Create PrintWriter
		PrintWriter pw = null;

		// Create temp file
		pw = new PrintWriter(new BufferedWriter(new FileWriter(new File(path_temp))));
		pw.print(content);
		pw.close();

		// Remove the old output file
		new File(path_temp_dest).delete();

		HttpServletResponse response = getResponse();

		String plugin = getString(model, "Setting", "plugin");
		if (!"".equals(plugin)) {
			// Plugin
			PluginInterface pi_http_request = getPluginInstance(plugin);
			if (null != pi_http_request && pi_http_request.isEnabled()) {
				// Only the first tag placeholder that changes the plugin parameter is substituted.
				// If none matches, the response is 503.
				String keyword = pi_http_request.getParam();

				boolean bMatched=false;
				Iterator it = map_data.keySet().iterator();
				while (it.hasNext()) {
					String key = (String)it.next();
					String replaceto = (String)map_data.get(key);
					String str_replaced = keyword;
					// quoteReplacement keeps "$" and "\" in tag values literal instead of treating
					// them as group references.
					keyword = keyword.replaceAll("<"+key+">", Matcher.quoteReplacement(replaceto));
					if (!keyword.equals(str_replaced)) {
						bMatched = true;
						break;
					}
				}

				if (bMatched && pi_http_request.runEncryption(path_temp, path_temp_dest, keyword)) {
					File src2 = new File(path_temp_dest);
					HttpUtil.downloaded(response, src2, eth, "application/octet-stream");
					status = HttpServletResponse.SC_OK;
				}
				else {
					status = HttpServletResponse.SC_SERVICE_UNAVAILABLE;
				}
			}
			else {
				// 501 is returned when the model names a plugin that cannot be loaded or is
				// disabled.
				status = HttpServletResponse.SC_NOT_IMPLEMENTED;
			}
		}
		else {
			File src2 = new File(path_temp);
	        HttpUtil.downloaded(response, src2, eth, "text/plain; charset=UTF-8");
			status = HttpServletResponse.SC_OK;
		}
		return status;
	}

	/**
	 * Main
	 *
	 * @return boolean
	 * @throws IOException
	 */
	protected synchronized boolean exec() throws IOException {
		// Init
		HttpServletRequest request = getRequest();
		HttpServletResponse response = getResponse();

		// Target file
		String target = request.getPathInfo();
		// Path info starts with "/", so "/abc.cfg" becomes "abc.cfg".
		target = null==target ? "" : target.substring(1);
		String ip = request.getRemoteAddr();
		int status = HttpServletResponse.SC_NOT_FOUND;
		if (target.equals("")) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			outputLog(target, ip, HttpServletResponse.SC_BAD_REQUEST);
			return false;
		}

		Dump.out.debug("download target: "+target);

		// Auto Provisioning enabled?
		String active = getConfig("active");
		// Only the exact value "true" enables provisioning.
		if (!active.equals("true")) {
			// If not active, return 503.
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			outputLog(target, ip, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			return false;
		}


		// Filter
		String path_templates;	 // section, pattern_template
		String path_firmware;	 // section, pattern_firmware

		// Get all sections
		String sections[] = ProvisioningModelManager.getModels();
		for (int i=0; i<sections.length; i++) {
			String section = sections[i];
			Map map_data = ProvisioningModelManager.getProperties(section);
			Map patterns;

			// Exclude common/global tags
    		if (section.startsWith("_")) {
    			continue;
    		}
    		// Disabled?
    		if (getString(map_data, "Setting", "disabled").equals("true")) {
    			continue;
    		}

    		Map map_device = null;
			patterns = (Map)map_data.get("PatternTemplate");
			// This while loop runs once and exists only so that break can leave it.
			while(null != patterns) { // only once
				Iterator it = patterns.keySet().iterator();

				while(it.hasNext()) {
					String key = (String)it.next();
					String pattern = (String)patterns.get(key);
					if (pattern.equals("")) {
						continue;
					}

					// The whole target must match. Group 1, when present, is taken as the device
					// MAC.
					Pattern ptn = Pattern.compile(pattern);
					Matcher mat = ptn.matcher(target);
					if(mat.matches()) {
						// Get global and common tags
						Map map_data_tag = new HashMap();
						map_data_tag.putAll(ProvisioningTagManager.getValues(null, "global"));
						// Later putAll calls override earlier ones, so device tags beat common
						// tags, which beat global tags.
						map_data_tag.putAll(ProvisioningTagManager.getValues(section, "common"));

						// If pattern has MAC Address, get the device specific tags
						if (0 < mat.groupCount()) {
							// MAC address
							String mac = mat.group(1);
							// If the device does not registered, it is added to the pending properties.
							if (!ProvisioningDeviceManager.existsByMac(mac)) {
								// Add to the pending properties
								createPendingItem(mat.group(1), ip);
								// Continue finding
								continue;
							}
							else {
								// Get properties of registered device
								map_device = ProvisioningDeviceManager.getProperties(mac, "", "");
								String mac_model = getString(map_device, "Information", "model");

								// If model of target device and model of template are different, continue the search
								if (!mac_model.equals(section)) {
									// A template belonging to another model is skipped, and the
									// search goes on with the next pattern.
									continue;
								}

								// Get If-Modified-Since from header
								String ifms = request.getHeader("If-Modified-Since");
								if (null != ifms) {
									// If-Modified-Since exists.
									Date dateOfRequestedFile = null;
									Date dateOfRequestedFileByDevice = null;
									try {
										// If-Modified-Since
										SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
										dateOfRequestedFile = df.parse(ifms);

										// Modified date of downloaded file
										dateOfRequestedFileByDevice = df.parse(getString(map_device, "Information", "modified"));
									} catch (ParseException e) {
										// Ignore exception
										e.printStackTrace();
									}

									// Get last modified date of models
									Date dataLastModifiedTags = ProvisioningTagManager.getLastModified(section);
									// The effective modification date is the later of the device's
									// "modified" date and the model's tag change date. The tag
									// date is used alone when the device date cannot be parsed.
									if (null == dateOfRequestedFileByDevice || dataLastModifiedTags.after(dateOfRequestedFileByDevice)) {
										// If the tags were modified later, use their date
										dateOfRequestedFileByDevice = dataLastModifiedTags;
									}

									// If the file was not modified after the requested date, returns 304.
									if (null != dateOfRequestedFile && !dateOfRequestedFileByDevice.after(dateOfRequestedFile)) {
										status = HttpServletResponse.SC_NOT_MODIFIED;
										break;
									}
								}

								// Add the device specific tags
								map_data_tag.putAll(ProvisioningDeviceManager.generateTags(map_device));
							}
						}

						// template file
						path_templates = key;
						String content = ProvisioningModelManager.getTemplate(section, path_templates);
						Iterator it2 = map_data_tag.keySet().iterator();
						while (it2.hasNext()) {
							String tag_name = (String)it2.next();
							String tag_value = (String)map_data_tag.get(tag_name);
							// Every <tag_name> in the template is replaced by its value.
							content = content.replaceAll("<"+ tag_name +">", Matcher.quoteReplacement(tag_value));
						}

						// Basic authentication credentials
						String user = (String)map_data_tag.get(getString(map_data, "Setting", "http_user"));
						String pwd  = (String)map_data_tag.get(getString(map_data, "Setting", "http_password"));

						// If the user or password is empty, auth validation is skipped.
						if (null != user && !user.equals("") && null != pwd && !pwd.equals("")) {
							if (this.execBasicAuthentication(user, pwd, "Provisioning")) {
								status = outputConfigFile(map_data, map_data_tag, target, content);
							}
							else {
								status = HttpServletResponse.SC_UNAUTHORIZED;
							}
						}
						else {
							status = outputConfigFile(map_data, map_data_tag, target, content);
						}
						break;
					}
				}
				break;
			}

			// Template handled
			if (HttpServletResponse.SC_NOT_FOUND != status) {
				// The IP and update time are stored only for a 200 on a MAC-specific template.
				if (HttpServletResponse.SC_OK == status && null != map_device) {
					// Update IP address, Update date of device
					Map map_device_information = (Map)map_device.get("Information");
					Date date = new Date();
					map_device_information.put("update", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date));
					map_device_information.put("ip", ip);
					ProvisioningDeviceManager.setProperties(map_device);
				}
				break;
			}

			patterns = (Map)map_data.get("PatternFirmware");
			while(null != patterns) { // only once
				Iterator it = patterns.keySet().iterator();
				while (it.hasNext()) {
					String key = (String)it.next();
					path_firmware = (String)patterns.get(key);
					if (path_firmware.equals("")) {
						continue;
					}

					// Firmware paths are compared literally, not as patterns.
					if (path_firmware.equals(target)) {
					    // page exists
						File fileSource = ProvisioningModelManager.getFirmware(section, key);
			            HttpUtil.downloaded(response, fileSource, target, "application/octet-stream");
						status = HttpServletResponse.SC_OK;
						break;
					}
				}
				break;
			}

			if (HttpServletResponse.SC_NOT_FOUND != status) {
				break;
			}
			// Continue the search
		}

		// Send the error status
		if (HttpServletResponse.SC_OK != status && !response.isCommitted()) {
			response.sendError(status);
		}
		outputLog(target, ip, status);

		return false;
	}
}
