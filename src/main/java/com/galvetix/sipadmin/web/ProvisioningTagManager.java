/*
 * Static helpers that keep provisioning tag definitions and values in properties files under the
 * models path. Global scope uses the models root, any other scope the directory of the encoded
 * model name. Definitions live in tag.properties under scope-prefixed keys, while values go to
 * <scope>.properties. The password helpers trim value maps before they are saved or shown, and
 * getLastModified finds the newest time among the global, common and template files of a model.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProvisioningTagManager extends SipAdminBase {
	/**
	 * Falls back to default_value only when the key is absent or mapped to null.
	 */
	private static String getString(Map property, String key, String default_value) {
		return (String) (null != property.get(key) ? property.get(key) : default_value);
	}

	/**
	 * scope becomes part of a file name in setValues and getValues, so any path separator or NUL
	 * is rejected with IOException.
	 */
	private static void checkScopeName(String scope) throws IOException {
		if (scope.indexOf('/') >= 0 || scope.indexOf('\\') >= 0
				|| scope.indexOf(File.separatorChar) >= 0 || scope.indexOf('\0') >= 0) {
			throw new IOException("Invalid scope: " + scope);
		}
	}

	/**
	 * Each tag is stored as key scope_name with value type,init,rule,visible,index, with commas in
	 * init and rule escaped as "\,". Name URL, init "a,b" in scope local gives
	 * local_URL=text,a\,b,,true, when rule, visible and index are absent. Keys of other scopes in
	 * the same file are kept.
	 */
	public static void setSettings(String model, String scope, List property) throws IOException {
		String dir_name = Provisioning.path_models;
		if (!scope.equals("global")) {
			dir_name += "/" + FileUtil.encodeFileName(model, "UTF8");
		}
		String file_name = dir_name + "/" + "tag.properties";
		Properties prop = null;
		if ((new File(dir_name)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		// Remove existing tags with the given scope prefix
		for (Iterator i = prop.keySet().iterator(); i.hasNext();) {
			if (((String) i.next()).startsWith(scope + "_")) {
				i.remove();
			}
		}
		// Add the given tags with the given scope prefix
		for (int i = 0; i < property.size(); i++) {
			Map item = (Map) property.get(i);
			String tag = getString(item, "type", "text")  + ","
					+ getString(item, "init", "").replaceAll(",", "\\\\,")  + ","
					+ getString(item, "rule", "").replaceAll(",", "\\\\,")  + ","
					+ getString(item, "visible", "true")  + ","
					+ getString(item, "index", "");
			prop.setProperty(scope+"_"+item.get("name"), tag);
		}
		(new File(dir_name)).mkdirs();
		faccess.saveProperties(file_name, prop, "");
	}

	/**
	 * Splits only on commas with no backslash before them, into at most five fields.
	 * "text,a\,b,,true,3" gives type text, init "a,b", rule "", visible true, index 3. Fewer than
	 * four fields yields an empty map, which getSetting treats as undefined.
	 */
	private static Map parseProperty(String tag) {
		// Split on commas that are not escaped with a backslash
		String[] elem = tag.split("(?<!\\\\),", 5);
		Map property = new HashMap();
		if (elem.length >= 4) {
			property.put("type", elem[0]);
			property.put("init", elem[1].replace("\\,", ","));
			property.put("rule", elem[2].replace("\\,", ","));
			property.put("visible", elem[3]);
			// An empty fifth field sets no index, so ComparatorTag sorts the tag as 0.
			if (4 < elem.length && elem[4].length() > 0) {
				property.put("index", elem[4]);
			}
		}
		return property;
	}

	/**
	 * The fixed scope always returns seven built-in fields in a set order, each defaulted when its
	 * stored tag is missing or unparseable. SIP fields default to visible and HTTP fields to
	 * hidden. Any other scope returns every scope_ key, sorted by index.
	 */
	public static List getSetting(String model, String scope) throws IOException {
		String dir_name = Provisioning.path_models;
		if (!scope.equals("global")) {
			dir_name += "/" + FileUtil.encodeFileName(model, "UTF8");
		}
		String file_name = dir_name + "/" + "tag.properties";
		Properties prop = null;
		if ((new File(dir_name)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		List result = new ArrayList();
		if (scope.equals("fixed")) {
			Map property = parseProperty(prop.getProperty(scope+"_"+"SIP_USER", ""));
			if (0 == property.size()) {
				property.put("type", "label");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "true");
			}
			property.put("name", "SIP_USER");
			result.add(property);

			property = parseProperty(prop.getProperty(scope+"_"+"SIP_PASSWORD", ""));
			if (0 == property.size()) {
				property.put("type", "password");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "true");
			}
			property.put("name", "SIP_PASSWORD");
			result.add(property);

			property = parseProperty(prop.getProperty(scope+"_"+"SIP_NAME", ""));
			if (0 == property.size()) {
				property.put("type", "text");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "true");
			}
			property.put("name", "SIP_NAME");
			result.add(property);

			property = parseProperty(prop.getProperty(scope+"_"+"SIP_EMAIL", ""));
			if (0 == property.size()) {
				property.put("type", "text");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "true");
			}
			property.put("name", "SIP_EMAIL");
			result.add(property);

			property = parseProperty(prop.getProperty(scope+"_"+"SIP_DESC", ""));
			if (0 == property.size()) {
				property.put("type", "text");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "true");
			}
			property.put("name", "SIP_DESC");
			result.add(property);
			
			// HTTP_USER
			property = parseProperty(prop.getProperty(scope+"_"+"HTTP_USER", ""));
			if (0 == property.size()) {
				property.put("type", "text");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "false");
			}
			property.put("name", "HTTP_USER");
			result.add(property);
			// HTTP_PASSWORD
			property = parseProperty(prop.getProperty(scope+"_"+"HTTP_PASSWORD", ""));
			if (0 == property.size()) {
				property.put("type", "password");
				property.put("init", "");
				property.put("rule", "");
				property.put("visible", "false");
			}
			property.put("name", "HTTP_PASSWORD");
			result.add(property);
		} else {
			// Properties iterates in hash order, which is why the result is sorted afterwards.
			for (Iterator i = prop.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				if (!key.startsWith(scope + "_")) {
					continue;
				}
				Map property = parseProperty(prop.getProperty(key, ""));
				property.put("name", key.substring((scope + "_").length()));
				result.add(property);
			}
			Collections.sort(result, new ComparatorTag());
		}
		return result;
	}

	/**
	 * Merges into the stored file: keys missing from property keep their old values, so values can
	 * be dropped before calling to leave them unchanged. Every value must be a String, or the cast
	 * throws.
	 */
	public static void setValues(String model, String scope, Map property) throws IOException {
		checkScopeName(scope);
		String dir_name = Provisioning.path_models;
		if (!scope.equals("global")) {
			dir_name += "/" + FileUtil.encodeFileName(model, "UTF8");
		}
		String file_name = dir_name + "/" + scope + ".properties";
		Properties prop = null;
		if ((new File(dir_name)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		for (Iterator i = property.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			prop.setProperty(key, (String) property.get(key));
		}
		(new File(dir_name)).mkdirs();
		faccess.saveProperties(file_name, prop, "");
	}

	/**
	 * Returns the Properties object itself, empty when the directory or file is missing.
	 */
	public static Map getValues(String model, String scope) throws IOException {
		checkScopeName(scope);
		String dir_name = Provisioning.path_models;
		if (!scope.equals("global")) {
			dir_name += "/" + FileUtil.encodeFileName(model, "UTF8");
		}
		String file_name = dir_name + "/" + scope + ".properties";
		Properties prop = null;
		if ((new File(dir_name)).exists()) {
			prop = faccess.loadPropertiesNullIfNotExist(file_name);
		}
		if (null == prop) {
			prop = new Properties();
		}
		return prop;
	}

	/**
	 * Removal through the iterator avoids ConcurrentModificationException while scanning the keys.
	 */
	public static void removePasswordFieldFixed(Map prop) {
		for (Iterator it = prop.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (key.equals("SIP_PASSWORD")) {
				it.remove();
			}
		}
	}

	/**
	 * Drops every value whose key is the name of a password-type tag.
	 */
	public static void removePasswordFieldTag(Map prop, List tags) {
		for (int i = 0; i < tags.size(); i++) {
			HashMap tag = (HashMap) tags.get(i);
			if (((String) tag.get("type")).equals("password")) {
				prop.remove((String) tag.get("name"));
			}
		}
	}

	/**
	 * A value equal to the masked placeholder is removed, so setValues, which merges, keeps the
	 * stored password.
	 */
	public static void checkPasswordField(Map prop, List tags) {
		for (int i = 0; i < tags.size(); i++) {
			HashMap tag = (HashMap) tags.get(i);
			if (((String) tag.get("type")).equals("password")) {
				String name = (String) tag.get("name");
				if (prop.containsKey(name)) {
					// Masked placeholder means the password was left unchanged
					if (((String) prop.get(name)).equals("********")) {
						prop.remove(name);
					}
				}
			}
		}
	}
	/**
	 * Starts at epoch 0, which is also the result when none of the files exist. Only
	 * global.properties, common.properties and templates/template1 to template5 are checked, not
	 * tag.properties or other scope files.
	 */
	public static Date getLastModified(String model) {
		Date lastModified = new Date(0);
		String dir_name = Provisioning.path_models;
		String file_name = "";

		// 1. globals
		file_name = dir_name + "/" + "global" + ".properties";
		File file = new File(file_name);
		if (file.exists()) {
			Date target = new Date(file.lastModified());
			if (target.after(lastModified)) {
				lastModified = target;
			}
		}
		// 2. common
		String encoded_model = FileUtil.encodeFileName(model, "UTF8");
		// 2-1. common scope
		dir_name = Provisioning.path_models + "/" + encoded_model;
		file_name = dir_name + "/" + "common" + ".properties";
		file = new File(file_name);
		if (file.exists()) {
			Date target = new Date(file.lastModified());
			if (target.after(lastModified)) {
				lastModified = target;
			}
		}
		// 3. templates
		for (int i = 1; i <= 5; i++) {
			file_name = dir_name + "/"
					+ "templates"
					+ "/template" + i;
			file = new File(file_name);
			if (file.exists()) {
				Date target = new Date(file.lastModified());
				if (target.after(lastModified)) {
					lastModified = target;
				}
			}
		}
		return lastModified;
	}
	/**
	 * A missing index counts as 0 and a non-numeric one throws NumberFormatException.
	 */
	private static class ComparatorTag implements Comparator {
		public int compare(Object o1, Object o2) {
			Map p1 = (Map) o1;
			int n1 = Integer.parseInt((String) (p1.containsKey("index") ? p1.get("index") : "0"));
			Map p2 = (Map) o2;
			int n2 = Integer.parseInt((String) (p2.containsKey("index") ? p2.get("index") : "0"));
			return n1 - n2;
		}
	}
}
