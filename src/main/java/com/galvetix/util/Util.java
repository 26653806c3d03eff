package com.galvetix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Miscellaneous helpers: array look-ups, plain (unlocked) properties files, ids and random text.
 */
public class Util {

	/** A shared empty Properties, not to be changed. */
	public static final Properties EMPRY_PROPERTIES = new Properties();

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String PASSWORD_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
	private static long lastId;

	/** Index of the first element equal to v, or -1. */
	public static int getArrayIndexOf(Object[] arr, Object v) {
		if (arr == null) return -1;
		for (int i = 0; i < arr.length; i++) {
			if (v == null ? arr[i] == null : v.equals(arr[i])) return i;
		}
		return -1;
	}

	/** Index of v in arr, or -1. */
	public static int getArrayIndexOf(int[] arr, int v) {
		return ArrayUtil.indexOf(arr, v);
	}

	/** Index of the first element equal to v ignoring case, or -1. */
	public static int getStringArrayIndexOfIgnoreCase(String[] arr, String v) {
		if (arr == null) return -1;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] != null && arr[i].equalsIgnoreCase(v)) return i;
		}
		return -1;
	}

	/** v clamped to [min, max]. */
	public static int range(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	/** The stack trace of t as text. */
	public static String getStackString(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** Loads a properties file; throws FileNotFoundException when it is missing. */
	public static Properties loadProperties(String path) throws IOException {
		Properties p = new Properties();
		loadProperties(path, p);
		return p;
	}

	/** Loads a properties file into p. */
	public static void loadProperties(String path, Properties p) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			p.load(in);
		} finally {
			in.close();
		}
	}

	/** Loads a properties file, or returns null when it does not exist. */
	public static Properties loadPropertiesNullIfNotExist(String path) throws IOException {
		return loadPropertiesNullIfNotExist(new File(path));
	}

	public static Properties loadPropertiesNullIfNotExist(File file) throws IOException {
		if (!file.isFile()) return null;
		try {
			return loadProperties(file.getPath());
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** Stores p in the file with the header comment. */
	public static void saveProperties(String path, Properties p, String header) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			p.store(out, header);
		} finally {
			out.close();
		}
	}

	/** Replaces token by replacement in every value of p. */
	public static void replaceValueString(Properties p, String token, String replacement) {
		for (Iterator it = p.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() instanceof String) {
				e.setValue(StringUtil.replace((String) e.getValue(), token, replacement));
			}
		}
	}

	/** A new id for an entry: the current time in ms, made unique and increasing within the process. */
	public static synchronized long getId() {
		long id = System.currentTimeMillis();
		if (id <= lastId) id = lastId + 1;
		lastId = id;
		return id;
	}

	/** A random password of length letters and digits (without look-alikes such as 0/O, 1/l). */
	public static String getRandomPassword(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(PASSWORD_CHARS.charAt(RANDOM.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}

	/** Copies the values of map into out (at least map.size() long), sorted by cmp. */
	public static void mapValueToArray(Map map, Object[] out, Comparator cmp) {
		Object[] v = map.values().toArray();
		Arrays.sort(v, cmp);
		System.arraycopy(v, 0, out, 0, v.length);
	}

	/** Orders objects by their toString() text (null first). */
	public static Comparator getStringComparator() {
		return new Comparator() {
			public int compare(Object a, Object b) {
				if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
				return a.toString().compareTo(b.toString());
			}
		};
	}
}
