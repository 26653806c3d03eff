/*
 * Keeps provisioning devices as properties files under path_devices plus a shared in-memory index
 * of their Information sections. createCache builds the index lazily from a recursive scan and
 * keeps it sorted by id then domain, so existsById, getProperties, update and deleteDevice find
 * entries by binary search, while setProperties and deleteDevice change files and index together.
 * A device file sits under two four-character directories taken from its MAC, or under
 * nomac/<domain or $> named by its phone id. Writing a device also creates or updates the SIP
 * users named by the model's account tags.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.usrdir.UserRecord;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class ProvisioningDeviceManager extends Provisioning
{
	/**
	 * Null until the first createCache; each entry is a map of Information fields, and the list
	 * must stay sorted with ComparatorCache for the binary searches to work.
	 */
	public static ArrayList cache = null;
	
	private static class ComparatorCache implements Comparator
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Map m1 = (Map)o1;
			String id1 = (String)m1.get("id");
			String domain1 = (String)m1.get("domain");
			
			Map m2 = (Map)o2;
			String id2 = (String)m2.get("id");
			String domain2 = (String)m2.get("domain");
			
			// Orders by id, then by domain for equal ids: ("100","b") comes before ("101","a"),
			// and ("100","a") before ("100","b").
			return (id1.equals(id2)) ? domain1.compareTo(domain2) : id1.compareTo(id2);
		}
	}
	
	/**
	 * Total matches of the last select, read by getCount; being static, it is shared by all
	 * callers.
	 */
	private static int count_select;
	public static Map[] select(Map select, int offset, int limit) throws IOException
	{
		createCache();
		
		/** Prepare patterns first. **/
		
		Map patterns = new HashMap();
		String key;
		for (Iterator i = select.keySet().iterator(); i.hasNext(); )
		{
			key = (String)i.next();
			// Each select value is compiled as a regular expression that must match the whole
			// field, so "T.*" selects every model starting with T.
			patterns.put(key, Pattern.compile((String)select.get(key)));
		}
		
		ArrayList al = new ArrayList();
		int row = 0;
		for (int i = 0; i < cache.size(); i++)
		{
			Map m = (HashMap)cache.get(i);
			boolean ok = true;
			for (Iterator j = patterns.keySet().iterator(); j.hasNext(); )
			{
				key = (String)j.next();
				Pattern pat = (Pattern)patterns.get(key);
				// A key the cached entry lacks is not tested, so it does not exclude the entry.
				if (!m.containsKey(key)) { continue; }
				ok &= pat.matcher((String)m.get(key)).matches();
			}
			if (ok)
			{
				row++;
				// row counts matches from 1; limit 0 returns all of them, otherwise only rows
				// offset+1 to offset+limit, so offset 20 and limit 10 keep matches 21 to 30 while
				// row still counts every match.
				if (0 == limit || (row > offset && row <= offset + limit))
					{ al.add(m); }
			}
		}
		count_select = row;
		
		return (Map[])al.toArray(new Map[al.size()]);
	}
	
	public static int getCount() { return count_select; }
	
	public static void createCache() throws IOException
	{
		// Built only once; later changes reach it through update and deleteDevice.
		if (null != cache) { return; }
		cache = new ArrayList();
		String path_base = path_devices;
		scanPath(path_base);
		
		/* Sort with demanded rules */
		
		Comparator comp = new ComparatorCache();
		Collections.sort(cache, comp);
		
		/* debug-dump */
		Dump.out.debug("Devices cache created.");
	}
	
	private static void scanPath(String path) throws IOException
	{
		File dir = new File(path);
		if (!dir.exists()) { return; }
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isDirectory())
			{
				// Recurses into every subdirectory, so both MAC-based and nomac files are indexed.
				scanPath(files[i].getAbsolutePath());
			}
			else
			{
				/* Use only [Information] section */
				
				Properties prop = faccess.dartyReadPropertiesNullIfNotExist(files[i]);
				Map m = new HashMap();
				// Only Information_ keys are read, and absent ones become "" so the comparator and
				// select never see null.
				String pre = "Information_";
				m.put("tenant", prop.getProperty(pre + "tenant", ""));
				m.put("domain", prop.getProperty(pre + "domain", ""));
				m.put("mac", prop.getProperty(pre + "mac", ""));
				m.put("id", prop.getProperty(pre + "id", ""));
				m.put("model", prop.getProperty(pre + "model", ""));
				m.put("ip", prop.getProperty(pre + "ip", ""));
				m.put("version", prop.getProperty(pre + "version", ""));
				m.put("update", prop.getProperty(pre + "update", ""));
				m.put("info", prop.getProperty(pre + "info", ""));
				cache.add(m);
			}
		}
	}
	
	public static boolean existsById(String domain, String id) throws IOException
	{
		createCache();
		Map m = new HashMap();
		m.put("domain", domain);
		m.put("id", id);
		// Only domain and id are set because ComparatorCache reads nothing else.
		return (0 <= Collections.binarySearch(cache, m, new ComparatorCache()));
	}
	
	/**
	 * A MAC such as "001122334455" maps to path_devices/0011/2233/001122334455.properties; the MAC
	 * needs at least eight characters.
	 */
	public static boolean existsByMac(String mac) throws IOException
	{
		/* DEVICE_ID */
		
		String dir = path_devices + "/" + mac.substring(0, 4) + "/" + mac.substring(4, 8);
		
		/* Properties file */
		
		String file = dir + "/" + mac + ".properties";
		
		/* Check device file */
		
		return isInsideDevices(file) && new File(file).exists();
	}
	
	private static boolean isInsideDevices(String path)
	{
		try
		{
			// Both paths are canonicalised, so ".." segments are resolved before the prefix test;
			// the trailing separator keeps a sibling such as "devices2" from passing, and the
			// devices directory itself does not count as inside.
			String base = new File(path_devices).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	public static void setProperties(Map prop) throws IOException
	{
		String domain = getString(prop, "Information", "domain");
		String phone_id = getString(prop, "Information", "id");
		
		String dir = null;
		String file = null;
		String mac = getString(prop, "Information", "mac");
		
		/* DEVICE_ID (device_id) */
		
		if (!mac.equals(""))
		{
			dir = path_devices + "/" + mac.substring(0, 4) + "/" + mac.substring(4, 8);
			
			/* Generate path-file from DEVICE_ID */
			
			file = dir + "/" + mac + ".properties";
		}
		else
		{
			dir = path_devices + "/" + "nomac" + "/";
			// Devices without a MAC go to nomac/<domain>, or nomac/$ for an empty domain, in a
			// file named by phone id.
			dir += (!domain.equals("")) ? domain : "$";
			/* Generate path-file from PHONE_ID */
			file = dir + "/" + phone_id + ".properties";
		}
		
		// Both the directory and the file must resolve inside path_devices before the cache or any
		// file is changed.
		if (!isInsideDevices(dir) || !isInsideDevices(file))
		{
			throw new IOException("Invalid device path: " + file);
		}
		
		/* Update cache data */
		
		if (null != cache) { update((Map)prop.get("Information")); }
		
		/* Store value */
		
		Properties prop_orig = null;
		// The existing file is loaded so keys not present in prop are kept.
		if (new File(dir).exists()) { prop_orig = faccess.loadPropertiesNullIfNotExist(file); }
		if (null == prop_orig) { prop_orig = new Properties(); }
		
		/* Update sip users */
		
		Map prop_t = generateTags(prop);
		// generateTags turns tag names into values; each model account names the tags holding a
		// SIP user and password, and the user gets "@domain" when a domain is set, so tag value
		// "100" in domain d1 becomes "100@d1".
		List accounts = ProvisioningModelManager.getAccounts((String)prop_t.get("MODEL_ID"));
		for (int i = 0; i < accounts.size(); i++)
		{
			Map account = (Map)accounts.get(i);
			String key_user = (String)account.get("user");
			String key_password = (String)account.get("password");
			String val_user = (prop_t.containsKey(key_user)) ? (String)prop_t.get(key_user) : "";
			String val_password = (prop_t.containsKey(key_password)) ? (String)prop_t.get(key_password) : "";
			if (!domain.equals("")) { val_user += "@" + domain; }
			updateSipUser(val_user, val_password);
		}
		
		/* Generate element */
		
		String key;
		String name;
		Map section;
		for (Iterator i = prop.keySet().iterator(); i.hasNext(); )
		{
			name = (String)i.next();
			section = (Map)prop.get(name);
			for (Iterator j = section.keySet().iterator(); j.hasNext(); )
			{
				key = (String)j.next();
				// Sections are flattened to Section_key, so Information/model becomes
				// Information_model, the form getProperties splits again.
				prop_orig.put(name + "_" + key, section.get(key));
			}
		}
		
		/* Save device */
		
		new File(dir).mkdirs();
		// Directories are created only just before saving.
		faccess.saveProperties(file, prop_orig, "");
	}
	
	private static Map getSipUser(String name)
	{
		UserRecord ur = null;
		// Any failure is logged and yields an empty map.
		try { ur = dbUsers.lookup(name , "", "", ""); }
		catch(Throwable e) { Dump.out.error("", e); }
		Map map = new HashMap();
		if (null != ur)
		{
			map.put("SIP_PASSWORD", ur.password);
			map.put("SIP_NAME", ur.longname);
			map.put("SIP_EMAIL", ur.email);
			map.put("SIP_DESC", ur.desc);
		}
		return map;
	}
	
	public static Map getProperties(String device_id, String domain, String phone_id) throws IOException
	{
		/**
		 * device_id also can be blank string
		 */
		
		/**
		 * Resolve device_id from the cache when the device is cached.
		 */
		
		if (null != cache)
		{
			Map m = new HashMap();
			m.put("domain", domain);
			m.put("id", phone_id);
			// A device found in the cache uses its cached MAC, overriding the device_id passed in.
			int i = Collections.binarySearch(cache, m, new ComparatorCache());
			if (0 <= i) { device_id = (String)((Map)cache.get(i)).get("mac"); }
		}
		
		String dir = null;
		String file = null;
		if (!device_id.equals(""))
		{
			dir = path_devices + "/" + device_id.substring(0, 4) + "/" + device_id.substring(4, 8);
			
			/* Generate path-file from device_id */
			
			file = dir + "/" + device_id + ".properties";
		}
		else
		{
			dir = path_devices + "/" + "nomac" + "/";
			domain = (!domain.equals("")) ? domain : "$";
			dir += domain;
			
			/* Generate path-file from PHONE_ID */
			
			file = dir + "/" + phone_id + ".properties";
		}
		Dump.out.debug(file);
		
		Properties prop = null;
		if (isInsideDevices(file) && new File(dir).exists()) { prop = faccess.loadPropertiesNullIfNotExist(file); }
		
		if (null == prop) { prop = new Properties(); }
		Map result = new HashMap();
		String key;
		String value;
		for (Iterator i = prop.keySet().iterator(); i.hasNext(); )
		{
			key = (String)i.next();
			value = prop.getProperty(key, "");
			// Split at the first underscore only, so Fixed_SIP_USER gives section Fixed and key
			// SIP_USER.
			String[] split = key.split("_", 2);
			String name = split[0];
			String title = split[1];
			
			Map section = (HashMap)result.get(name);
			if (null == section) { section = new HashMap(); }
			section.put(title, value);
			result.put(name, section);
		}
		
		/* Merge USERDB property. Only available for the case both SIP_USER and "username@domain" can match user-id. */
		
		String sip_user = getString(result, "Fixed", "SIP_USER");
		String sip_domain = getString(result, "Information", "domain");
		// The user database is looked up by SIP_USER plus "@domain" when the device has a domain.
		String sip_account = sip_user + ((sip_domain.equals("")) ? "" : "@" + sip_domain);
		
		if (result.containsKey("Fixed") && !sip_user.equals(""))
		{
			Map fixed = (Map)result.get("Fixed");
			Map user = getSipUser(sip_account);
			
			boolean update = false;
			for (Iterator i = user.keySet().iterator(); i.hasNext(); )
			{
				key = (String)i.next();
				// Any user field that differs from Fixed triggers a refresh; the new modified
				// stamp is set in the returned map only and nothing is saved here.
				if (!user.get(key).equals(fixed.get(key)))
				{
					update = true;
					break;
				}
			}
			
			if (update)
			{
				fixed.putAll(getSipUser(sip_account));
				/* Update modified date */
				putString(result, "Information", "modified",
					(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US))
					.format(new Date()));
			}
		}
		
		return result;
	}
	
	/* Update cache only */
	
	public static void update(Map m) throws IOException	
	{
		/* Search if exists */
		
		int i = Collections.binarySearch(cache, m, new ComparatorCache());
		
		// Requires a built cache; a found entry gets the given fields copied in, otherwise the map
		// itself is added, and the list is re-sorted in both cases so binary search keeps working.
		if (0 <= i)
		{
			Map m_orig = (Map)cache.get(i);
			String key;
			for (Iterator j = m.keySet().iterator(); j.hasNext(); )
			{
				key = (String)j.next();
				m_orig.put(key, (String)m.get(key));
			}
		}
		else
		{
			cache.add(m);
		}
		
		/* Sort with demanded rules */
		
		Comparator comp = new ComparatorCache();
		Collections.sort(cache, comp);
	}
	
	/* Delete file and cache data */
	
	public static void deleteDevice(String device_id, String domain, String id)
	{
		String file = null;
		
		if (null != cache)
		{
			Map m = new HashMap();
			m.put("domain", domain);
			m.put("id", id);
			int i = Collections.binarySearch(cache, m, new ComparatorCache());
			if (0 <= i)
			{
				// The cached MAC replaces the given device_id, so the file actually stored for
				// this domain and id is deleted even when the caller passed "" or another MAC.
				device_id = (String)((Map)cache.get(i)).get("mac");
				cache.remove(i);
			}
		}
		
		/* DEVICE_ID (device_id) */
		
		if (!device_id.equals(""))
		{
			String dir = path_devices + "/" + device_id.substring(0, 4) + "/" + device_id.substring(4, 8);
			
			/* Properties file */
			
			file = dir + "/" + device_id + ".properties";
		}
		else
		{
			String dir = path_devices + "/" + "nomac" + "/";
			domain = (!domain.equals("")) ? domain : "$";
			dir += domain;
			
			/* Properties file */
			
			file = dir + "/" + id + ".properties";
		}
		
		// Nothing is deleted for a path outside path_devices, and the result of delete is not
		// checked.
		if (!isInsideDevices(file)) { return; }
		
		new File(file).delete();
	}
	
	/* Utils */
	
	public static void updateSipUser(String sip_user, String sip_password)
	{
		// An empty user name is ignored.
		if (sip_user.equals("")) { return; }
		
		UserRecord ur = appendSipUser(sip_user);
		
		boolean flag_password_change = false;
		
		// The password is replaced, and the change flagged, only for a non-empty value; a newly
		// created user keeps the random one from appendSipUser.
		if (!sip_password.equals(""))
		{
			flag_password_change = true;
			ur.password = sip_password;
		}
		
		/* Save user record */
		
		try
			{ dbUsers.update(ur, flag_password_change); }
		catch(Exception e)
			{ Dump.out.error("", e); }
	}
	
	private static String generatePassword(int len)
	{
		String chars = "";
		chars += "0123456789";
		chars += "A\u0042\u0043\u0044\u0045\u0046\u0047\u0048\u0049\u004a\u004b\u004c\u004d\u004e\u004f\u0050\u0051\u0052\u0053\u0054\u0055\u0056\u0057\u0058\u0059\u005a";
		chars += "a\u0062\u0063\u0064\u0065\u0066\u0067\u0068\u0069\u006a\u006b\u006c\u006d\u006e\u006f\u0070\u0071\u0072\u0073\u0074\u0075\u0076\u0077\u0078\u0079\u007a";
		SecureRandom random = new SecureRandom();
		String digit = "";
		int digit_i;
		for (int i = 1; i <= len; i++)
		{
			// Each of the len characters is drawn by SecureRandom from the pool built above.
			digit_i = random.nextInt(chars.length());
			digit += chars.charAt(digit_i);
		}
		return digit;
	}
	
	public static UserRecord appendSipUser(String sip_user)
	{
		UserRecord ur = null;
		try
		{
			ur = dbUsers.lookup(sip_user, "", "", "");
			// Only an unknown user is created, with a uid from SvUsersEdit.getUid, empty
			// descriptive fields and a random 24-character password; failures are logged and can
			// leave null to return.
			if (null == ur)
			{
				ur = new UserRecord();
				ur.uid     = SvUsersEdit.getUid();
				ur.username = sip_user;
				ur.longname = "";
				ur.email    = "";
				ur.password = generatePassword(24);
				ur.desc     = "";
				dbUsers.append(ur);
			}
		}
		catch(Throwable e)
			{ Dump.out.error("", e); }
		
		return ur;
	}
	
	public static Map generateTags(Map prop)
		throws IOException
	{
		Map result = new HashMap();
		
		/* Generate tag element */
		
		String model = getString(prop, "Information", "model");
		List tag_settings = ProvisioningTagManager.getSetting(model, "local");
		Map p_tag = new HashMap();
		if (prop.containsKey("Tag")) { p_tag.putAll((Map)prop.get("Tag")); }
		for (int j = 0; j < tag_settings.size(); j++)
		{
			Map m_tag = (Map)tag_settings.get(j);
			// Only tags marked visible in the model's local settings and present in the Tag
			// section are copied, and the four ID keys below are always added.
			if (m_tag.get("visible").equals("true"))
			{
				String tagname = (String)m_tag.get("name");
				if (p_tag.containsKey(tagname)) { result.put(tagname, p_tag.get(tagname)); }
			}
		}
		
		result.put("PHONE_ID", getString(prop, "Information", "id"));
		result.put("DEVICE_ID", getString(prop, "Information", "mac"));
		result.put("MODEL_ID", model);
		result.put("TENANT_ID", getString(prop, "Information", "tenant"));
		
		return result;
	}
}
