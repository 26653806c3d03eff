package com.galvetix.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Helpers for prefixed and numbered property entries, such as ha1.id, ha2.onfail1.class,
 * pn.apn.app3.appname: entry n of prefix P with separator S is every key starting with P + n + S.
 */
public class PropertiesUtil {

	/** As Util.loadPropertiesNullIfNotExist, with a read error thrown as UncheckedIOException. */
	public static Properties loadPropertiesNullIfNotExist(String path) {
		try {
			return Util.loadPropertiesNullIfNotExist(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Scans n = start, start+1, ... while prefix+n+suffix exists and returns the first n whose value
	 * equals value, or -1.
	 */
	public static int lookupNumberEntries(Properties p, String prefix, String suffix, String value, int start) {
		// n never reaches start - 1, so no entry is skipped.
		return lookupNumberEntries(p, prefix, suffix, value, start, start - 1);
	}

	/** The same, skipping index skipIndex. */
	public static int lookupNumberEntries(Properties p, String prefix, String suffix, String value, int start, int skipIndex) {
		// Stops at the first missing n: with ha1, ha2 and ha4, entry 4 is never compared.
		for (int n = start; ; n++) {
			String v = p.getProperty(prefix + n + suffix);
			if (v == null) return -1;
			if (n != skipIndex && v.equals(value)) return n;
		}
	}

	/** One past the last n of the unbroken run start, start+1, ... that has prefix+n+suffix. */
	public static int getNextOfLastNumberEntries(Properties p, String prefix, String suffix, int start) {
		// E.g. ha1, ha2 and ha4 with start 1 give 3.
		int n = start;
		while (p.getProperty(prefix + n + suffix) != null) n++;
		return n;
	}

	public static void removePrefixEntries(Properties p, String prefix) {
		for (Iterator it = p.keySet().iterator(); it.hasNext();) {
			// The prefix is matched literally: "ha1" also takes "ha10.id", so pass "ha1." to take
			// entry 1 only.
			if (((String) it.next()).startsWith(prefix)) it.remove();
		}
	}

	/** Copies the src entries whose key starts with prefix into dst, with the prefix cut off when strip. */
	public static void putPrefixEntries(Properties dst, Properties src, String prefix, boolean strip) {
		putPrefixEntries(dst, src, prefix, strip ? "" : prefix);
	}

	/** Copies the src entries whose key starts with fromPrefix into dst, with toPrefix in its place. */
	public static void putPrefixEntries(Properties dst, Properties src, String fromPrefix, String toPrefix) {
		for (Iterator it = src.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String k = (String) e.getKey();
			if (k.startsWith(fromPrefix)) dst.put(toPrefix + k.substring(fromPrefix.length()), e.getValue());
		}
	}

	/** dst gets prefix+key for every entry of src. */
	public static void putEntriesWithAddingPrefix(Properties dst, Properties src, String prefix) {
		for (Iterator it = src.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			dst.put(prefix + e.getKey(), e.getValue());
		}
	}

	/** The entries of p whose key starts with prefix, cut off when strip, and taken out of p when remove. */
	public static Properties pulloutPrefixEntries(Properties p, String prefix, boolean strip, boolean remove) {
		Properties r = new Properties();
		putPrefixEntries(r, p, prefix, strip);
		if (remove) removePrefixEntries(p, prefix);
		return r;
	}

	/** Removes entry n and renumbers the higher entries one down. */
	public static void removeAndShiftNumberEntries(Properties p, String prefix, int n, String sep) {
		pullAndShiftNumberEntries(p, prefix, n, sep);
	}

	/** Removes entry n and returns it (keys unchanged), renumbering the higher entries one down. */
	public static Properties pullAndShiftNumberEntries(Properties p, String prefix, int n, String sep) {
		Properties item = new Properties();
		List moved = new ArrayList();
		// Changed entries are taken out first and put back after the loop. Adding during iteration
		// would break the iterator, and a renumbered key could overwrite an entry not yet visited.
		for (Iterator it = p.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			int idx = indexOf((String) e.getKey(), prefix, sep);
			// E.g. n 2 with entries 1, 2 and 3: entry 2 is returned, 3 becomes 2, and 1 stays.
			if (idx == n) {
				item.put(e.getKey(), e.getValue());
				it.remove();
			} else if (idx > n) {
				moved.add(new Object[] {e.getKey(), e.getValue(), Integer.valueOf(idx - 1)});
				it.remove();
			}
		}
		putMoved(p, prefix, sep, moved);
		return item;
	}

	/** Renumbers every entry numbered n or more by delta. */
	public static void shiftLargerOrEqualNumberEntries(Properties p, String prefix, int n, String sep, int delta) {
		List moved = new ArrayList();
		for (Iterator it = p.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Keys without a number give -1 and so stay when n is 0 or more; delta may be
			// negative.
			int idx = indexOf((String) e.getKey(), prefix, sep);
			if (idx >= n) {
				moved.add(new Object[] {e.getKey(), e.getValue(), Integer.valueOf(idx + delta)});
				it.remove();
			}
		}
		putMoved(p, prefix, sep, moved);
	}

	/** The n of a key prefix + n + sep + ..., or -1. */
	private static int indexOf(String key, String prefix, String sep) {
		if (!key.startsWith(prefix)) return -1;
		int i = prefix.length();
		// At most 9 digits are read, so parseInt cannot overflow. With prefix "ha" and sep ".",
		// "ha12.id" gives 12, while "ha.id" and "hax.id" give -1.
		int j = i;
		while (j < key.length() && j - i < 9 && Character.isDigit(key.charAt(j))) j++;
		// A longer number fails here, since a digit follows instead of sep.
		if (j == i || !key.startsWith(sep, j)) return -1;
		return Integer.parseInt(key.substring(i, j));
	}

	private static void putMoved(Properties p, String prefix, String sep, List moved) {
		for (int i = 0; i < moved.size(); i++) {
			Object[] m = (Object[]) moved.get(i);
			String k = (String) m[0];
			// The rest starts at the first sep after the prefix: "ha3.onfail1.class" with new
			// number 2 becomes "ha2.onfail1.class".
			String rest = k.substring(k.indexOf(sep, prefix.length()));
			p.put(prefix + m[2] + rest, m[1]);
		}
	}
}
