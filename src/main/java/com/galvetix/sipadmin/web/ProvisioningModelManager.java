/*
 * Keeps each provisioning model as a directory under Provisioning.path_models, named by
 * FileUtil.encodeFileName of the model name. Each directory holds templates and firmwares
 * subdirectories and a settings.properties file. Settings are stored flat in that file as
 * section_key entries, and getProperties turns them back into a map of sections. Each setter loads
 * the file, changes it and saves it again within one call. File names from requests are joined to
 * a base directory and checked with isInside before files are read, written or deleted.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.FileUtil;
import com.galvetix.web.FileData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ProvisioningModelManager extends SipAdminBase
{
	/**
	 * Results of checkModel; MODEL_UNKNOWN is only its starting value, since every branch there
	 * overwrites it.
	 */
	public static final int MODEL_UNKNOWN = 0;
	public static final int MODEL_INVALID_NAME = 1;
	public static final int MODEL_NOT_FOUND = 2;
	public static final int MODEL_EXIST = 3;

	/**
	 * Returns the decoded names of subdirectories only; plain files are skipped, and a missing
	 * models directory gives an empty array.
	 */
	public static String[] getModels()
	{
		String encoding = "UTF8";
		List list = new ArrayList();
		File f = new File(Provisioning.path_models);
		if(f.exists()) {
			File[] files = f.listFiles();
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory()) list.add(FileUtil.decodeFileName(files[i].getName(), encoding));
			}
		}
		return (String[])list.toArray(new String[list.size()]);
	}
	public static void createModel(String str)
	{
		String id = FileUtil.encodeFileName(str, "UTF8");
		String path1 = Provisioning.path_models + "/" + id;
		File file = new File(path1);
		// mkdirs also creates the models directory itself when it is missing.
		file.mkdirs();
	}
	public static long getTemplatesCount(String str)
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(str, "UTF8") + "/templates";
		File file = new File(path1);
		// Counts every entry in the directory, files and subdirectories alike; a missing directory
		// counts as 0.
		return file.exists()?file.list().length:0;
	}
	public static long getFirmwaresCount(String str)
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(str, "UTF8") + "/firmwares";
		File file = new File(path1);
		return file.exists()?file.list().length:0;
	}
	public static String getProperty(String model, String section, String key)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();
		
		// Returns "" when the model directory, the properties file or the key is missing.
		return properties.getProperty(section+"_"+key, "");
	}
	/**
	 * Deletes depth first: each subdirectory is emptied by recursion before it is deleted, and the
	 * directory itself goes last.
	 */
	private static void removeForce(String s)
	{
		File f = new File(s);
		File[] files = f.listFiles();
		for(int i=0; i<files.length; i++) {
			if(files[i].isDirectory()) removeForce(files[i].getAbsolutePath());
			files[i].delete();
		}
		f.delete();
	}
	public static void deleteModel(String str)
	{
		String id = FileUtil.encodeFileName(str, "UTF8");
		removeForce(Provisioning.path_models + "/" + id);
	}

	/**
	 * Returns exactly five maps, one per slot template1 to template5, so index i-1 matches
	 * template i. A slot without a file gets an empty map rather than being left out.
	 */
	public static Map[] getTemplatesInformation(String model)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/templates";
		List list = new ArrayList();
		
		Map prop = getProperties(model);
		for(int i=1; i<=5; i++) {
			Map map = new HashMap();

			String filename = path1 + "/template" + i;
			File f = new File(filename);
			if(f.exists()) {
				map.put("pattern", getString(prop, "PatternTemplate", "template"+i));
				map.put("modified", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(f.lastModified()));
				map.put("size", NumberFormat.getNumberInstance().format(f.length()));
				map.put("description", getString(prop, "DescriptionTemplate", "template"+i));
			}
			list.add(map);
		}
		
		return (Map[]) list.toArray(new HashMap[list.size()]);
	}
	/**
	 * One map per entry in the firmwares directory; its pattern is looked up in the
	 * PatternFirmware section by file name.
	 */
	public static Map[] getFirmwaressInformation(String model)
	throws IOException
	{
		List list = new ArrayList();
		
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/firmwares";
		File f = new File(path1);
		if(f.exists()) {
			Map prop = getProperties(model);
			File[] files = f.listFiles();
			for(int i=0; i<files.length; i++) {
				File file = files[i];
				Map map = new HashMap();
				map.put("filename", file.getName());
				map.put("modified", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(file.lastModified()));
				map.put("size", NumberFormat.getNumberInstance().format(file.length()));
				map.put("pattern", getString(prop, "PatternFirmware", file.getName()));
				
				list.add(map);
			}
		}
		
		return (Map[]) list.toArray(new HashMap[list.size()]);
	}

	/**
	 * Compares canonical paths, so ".." parts and symbolic links are resolved first. The candidate
	 * must start with the base plus a separator. With base /m/t, /m/t/template1 passes, while /m/t
	 * itself, /m/x and /m/t2/a fail. An IOException while resolving also fails.
	 */
	private static boolean isInside(String base, File f)
	{
		try {
			String dir = new File(base).getCanonicalPath();
			return f.getCanonicalPath().startsWith(dir + File.separator);
		} catch(IOException e) {
			return false;
		}
	}

	public static void uploadFirmware(String model, FileData fd)
	{
		// Acts only when the upload is a regular file. A name that leaves the firmwares directory
		// makes it return without moving anything; otherwise the file is moved, not copied.
		File fileUpload = fd.getFile();
		if(fileUpload.isFile()) {
			String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/firmwares";
			String filename = fd.getFileName();
			String path2 = path1 + "/" + filename;
			if(!isInside(path1, new File(path2))) return;
	
			File f = new File(path1);
			f.mkdirs();
	
			FileUtil.move(fileUpload, new File(path2));
		}
	}

	public static void setProperty(String model, String section, String key, String value)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();
		
		// Only this key changes; the other entries are written back as they were loaded.
		properties.setProperty(section+"_"+key, value);
		
		// mkdirs runs before saving, so setting a property on a model without a directory creates
		// that directory.
		new File(path1).mkdirs();
		faccess.saveProperties(path_properties, properties, "");
	}
	public static String getTemplate(String model, String template)
	{
		String content = "";
		
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/templates";
		if(new File(path1).exists() && isInside(path1, new File(path1 + "/" + template))) {
			String path2 = path1 + "/" + template;
			try {
				// A line end of CRLF is added after every line, the last included, so a two-line
				// file comes back as "a\r\nb\r\n" whatever its own line ends were. A missing
				// directory or a name outside templates gives "". A read error is logged and the
				// text read so far is returned.
				BufferedReader reader = new BufferedReader(new FileReader(new File(path2)));
				String line;
				while(null != (line=reader.readLine())) {
					content += line + "\r\n";
				}
				reader.close();
			} catch (Exception e) {
				Dump.out.error("", e);
			}
		}
		
		return content;
	}
	public static void setTemplate(String model, String template, String content)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/templates";
		new File(path1).mkdirs();

		// The templates directory is created before the name check; a name that resolves outside
		// it throws IOException and nothing is written.
		String path2 = path1 + "/" + template;
		if(!isInside(path1, new File(path2))) {
			throw new IOException("Invalid template name: " + template);
		}
		FileWriter writer = new FileWriter(new File(path2));
		writer.write(content);
		writer.close();
	}
	public static void deleteTemplate(String model, String template)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/templates";
		String path2 = path1 + "/" + template;
		// The file is deleted only when the name stays inside templates, but its pattern and
		// description keys are removed in either case.
		if(isInside(path1, new File(path2))) new File(path2).delete();
		
		removeProperty(model, "PatternTemplate", template);
		removeProperty(model, "DescriptionTemplate", template);
	}
	public static void removeProperty(String model, String section, String key)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		// With no properties file nothing is written, so no empty file is created.
		if(null == properties) return;
		properties.remove(section+"_"+key);
		faccess.saveProperties(path_properties, properties, "");
	}
	public static void deleteFirmware(String model, String firmware)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/firmwares";
		String path2 = path1 + "/" + firmware;
		// As with templates, the pattern key is removed even when the file name fails the check.
		if(isInside(path1, new File(path2))) new File(path2).delete();
		
		removeProperty(model, "PatternFirmware", firmware);
	}
	public static void setProperties(String model, Map settings) throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();
		
		Set sections = settings.keySet(); 
		for (Iterator iter = sections.iterator(); iter.hasNext();) {
			String section = (String) iter.next();
			
			Map map = (HashMap) settings.get(section);
			Set keys = map.keySet();
			for (Iterator iter2 = keys.iterator(); iter2.hasNext();) {
				String key = (String) iter2.next();
				// Keys are built as section_key, the format getProperties splits again.
				properties.put(section+"_"+key, map.get(key));
			}
		}
	
		new File(path1).mkdirs();
		faccess.saveProperties(path_properties, properties, "");
	}
	public static Map getProperties(String model)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();

		Map map = new HashMap();
		for(Iterator iter=properties.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String value = properties.getProperty(key, "");
			// Splits at the first underscore only, so a section name holds no underscore while a
			// key may; Setting_account_user1 becomes section Setting, key account_user1.
			String[] ids = key.split("_", 2);
			String section = ids[0];
			key = ids[1];
			
			Map s = (HashMap) map.get(section);
			if(null == s) s = new HashMap();
			s.put(key, value);
			map.put(section, s);
		}
		
		return map;
	}
	/**
	 * Returns "" when the section or the key is absent; a section value must be a HashMap.
	 */
	public static String getString(Map settings, String section, String key)
	throws IOException
	{
		String value = "";
		if(settings.containsKey(section)) {
			Map map = (HashMap) settings.get(section);
			if(map.containsKey(key)) value = (String) map.get(key);
		}
		return value;
	}
	
	/**
	 * Does not check that the file exists; a name outside firmwares throws
	 * IllegalArgumentException instead of returning a path.
	 */
	public static File getFirmware(String model, String name)
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8") + "/firmwares";
		String path2 = path1 + "/" + name;
		File f = new File(path2);
		if(!isInside(path1, f)) {
			throw new IllegalArgumentException("Invalid firmware name: " + name);
		}
		return f;
	}
	public static void copyModel(String id, String id_copy) {
		try {
			// Copies the whole model directory, settings and files, to the directory of the new
			// name. An IOException is printed and not passed to the caller.
			FileUtil.copyFolderOrFile(new File(Provisioning.path_models + "/" + FileUtil.encodeFileName(id, "UTF8")), new File(Provisioning.path_models + "/" + FileUtil.encodeFileName(id_copy, "UTF8")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static int checkModel(String modelName) {
		int rc = MODEL_UNKNOWN;
		modelName = FileUtil.encodeFileName(modelName, "UTF8");
		
		File dir = new File(Provisioning.path_models+"/"+modelName);
		
    	// The check runs on the encoded name: an empty one or one starting with "_" is invalid
    	// whether or not the directory exists.
    	if(modelName.startsWith("_") || modelName.equals("")) {
    		rc = MODEL_INVALID_NAME;
    	} else if(!dir.exists()) {
    		rc = MODEL_NOT_FOUND;
    	} else {
    		rc = MODEL_EXIST;
    	}
    	
    	return rc;
	}
	/**
	 * section and key are regular expressions applied through String.matches, which must match the
	 * whole part. With section "Setting" and key "account_.*", every Setting_account_ entry is
	 * removed. Removal goes through the key set's iterator, which also removes the entry from the
	 * Properties, and the file is saved even when nothing matched.
	 */
	public static void removeSetting(String model, String section, String key) throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();

		for(Iterator iter=properties.keySet().iterator(); iter.hasNext();) {
			String idKey = (String) iter.next();
			String[] ids = idKey.split("_", 2);
			String section2 = ids[0];
			String key2 = ids[1];
			
			if(section2.matches(section) && key2.matches(key)) {
				iter.remove();
			}
		}
	
		new File(path1).mkdirs();
		faccess.saveProperties(path_properties, properties, "");
	}

	public static List getAccounts(String model)
	throws IOException
	{
		String path1 = Provisioning.path_models + "/" + FileUtil.encodeFileName(model, "UTF8");
		String path_properties = path1 + "/settings.properties";
		
		Properties properties = null;
		if(new File(path1).exists()) {
			properties = faccess.loadPropertiesNullIfNotExist(path_properties);
		}
		if(null == properties) properties = new Properties();
		
		// Reads numbered pairs from 1 upward and stops at the first number missing either key:
		// with user1, password1 and user2 only, one account is returned.
		List accounts = new ArrayList();
		int count = 1;
		String user;
		while( (user=(String)properties.get("Setting_account_user"+count))!=null &&
			   (properties.get("Setting_account_password"+count))!=null ) {
			Map account = new HashMap();
			account.put("user", user);
			account.put("password", (String)properties.get("Setting_account_password"+count));
			accounts.add(account);
			count++;
		}
		
		return accounts;
	}
}
