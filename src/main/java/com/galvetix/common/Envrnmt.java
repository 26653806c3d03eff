package com.galvetix.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of a server or client: a Properties (field pr) with typed getters.
 */
public class Envrnmt {
	public Properties pr;

	/** Loads the settings from a properties file. */
	public Envrnmt(String file) throws IOException {
		pr = new Properties();
		// Properties.load with a stream reads ISO 8859-1.
		InputStream in = new FileInputStream(file);
		try {
			pr.load(in);
		} finally {
			in.close();
		}
	}

	public Envrnmt(Properties p) {
		// The given Properties is used as it is, so setStr writes into it.
		pr = p;
	}

	/** The value, or null when missing. */
	public String getStr(String key) {
		return pr.getProperty(key);
	}

	public String getStr(String key, String def) {
		return pr.getProperty(key, def);
	}

	/** The trimmed value, or null when missing. */
	public String getStrTrim(String key) {
		String s = pr.getProperty(key);
		return s == null ? null : s.trim();
	}

	public void setStr(String key, String value) {
		pr.setProperty(key, value);
	}

	/** The number, or def when missing or not a number. */
	public int getInt(String key, int def) {
		try {
			// A missing key throws inside the try and so also gives def. Spaces around the number
			// are allowed.
			return Integer.parseInt(pr.getProperty(key).trim());
		} catch (Exception e) {
			return def;
		}
	}

	public long getLong(String key, long def) {
		try {
			return Long.parseLong(pr.getProperty(key).trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** "true", "on", "yes" and "1" are true, "false", "off", "no" and "0" false; else def. */
	public boolean getFlag(String key, boolean def) {
		String s = getStrTrim(key);
		if (s == null) return def;
		// Case is ignored.
		s = s.toLowerCase();
		if (s.equals("true") || s.equals("on") || s.equals("yes") || s.equals("1")) return true;
		if (s.equals("false") || s.equals("off") || s.equals("no") || s.equals("0")) return false;
		return def;
	}

	/**
	 * The path set by key (def when missing or empty); a relative one is taken against the folder
	 * set by baseKey.
	 */
	public String getFilePath(String baseKey, String key, String def) {
		String p = getStrTrim(key);
		if (p == null || p.length() == 0) p = def;
		// Absolute paths, and an empty result, are returned as they are.
		if (p == null || p.length() == 0 || new File(p).isAbsolute()) return p;
		String base = getStrTrim(baseKey);
		// For example, base "/opt/app" and "logs/a.log" give "/opt/app/logs/a.log"; backslashes
		// become '/'.
		return base == null || base.length() == 0 ? p : new File(base, p).getPath().replace('\\', '/');
	}
}
