package com.galvetix.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * General string helpers: tolerant number parsing, splitting and joining, cutting and replacing.
 * The split methods return an empty array for null or "" and otherwise keep empty parts.
 */
public class StringUtil {

	/**
	 * Zero-length, so it can be shared without being copied.
	 */
	public static final String[] EMPTY_STR_ARRAY = new String[0];

	// ---- numbers and booleans

	/** s as an int, or def when s is null, blank or not a number. */
	public static int toInt(String s, int def) {
		if (s == null) return def;
		try {
			// The text is trimmed, so " 42 " gives 42; out-of-range values also give def.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long toLong(String s, long def) {
		if (s == null) return def;
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static short toShort(String s, short def) {
		if (s == null) return def;
		try {
			return Short.parseShort(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** true for true/on/yes/1, false for false/off/no/0 (any case), def otherwise. */
	public static boolean toBoolean(String s, boolean def) {
		if (s == null) return def;
		s = s.trim();
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("on") || s.equalsIgnoreCase("yes") || s.equals("1")) return true;
		if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("off") || s.equalsIgnoreCase("no") || s.equals("0")) return false;
		return def;
	}

	/** Long.parseLong of the trimmed text; throws NumberFormatException when it is not a number. */
	public static long parseLong(String s) {
		return Long.parseLong(s.trim());
	}

	/** Parses s.substring(begin, end), trimmed, as a long; throws NumberFormatException. */
	public static long substrParseLong(String s, int begin, int end) {
		return Long.parseLong(s.substring(begin, end).trim());
	}

	public static int substrParseInt(String s, int begin, int end) {
		return Integer.parseInt(s.substring(begin, end).trim());
	}

	/** The number made of the digits from pos on (up to the first non-digit), or -1 when there is none. */
	public static int parseIntAsLongAsDigit(String s, int pos) {
		// At most 9 digits are read, so parseInt cannot overflow. "1234567890" from 0 gives
		// 123456789, and "ab12c" from 2 gives 12.
		int end = pos;
		while (end < s.length() && end - pos < 9 && s.charAt(end) >= '0' && s.charAt(end) <= '9') end++;
		return end == pos ? -1 : Integer.parseInt(s.substring(pos, end));
	}

	// ---- cutting

	/** The part before the first sep, or s when sep is absent. */
	public static String getLeft(String s, String sep) {
		int i = s.indexOf(sep);
		return i < 0 ? s : s.substring(0, i);
	}

	/** The first n chars of s (all of s when shorter). */
	public static String getLeft(String s, int n) {
		return s.length() <= n ? s : s.substring(0, n);
	}

	/** The part after the first sep, or "" when sep is absent. */
	public static String getRight(String s, String sep) {
		int i = s.indexOf(sep);
		return i < 0 ? "" : s.substring(i + sep.length());
	}

	/** The part before the last sep, or s when sep is absent. */
	public static String getLeftLastOf(String s, String sep) {
		int i = s.lastIndexOf(sep);
		return i < 0 ? s : s.substring(0, i);
	}

	/** The part after the last sep, or s when sep is absent. */
	public static String getRightLastOf(String s, String sep) {
		int i = s.lastIndexOf(sep);
		// Unlike getRight, which gives "" when sep is absent.
		return i < 0 ? s : s.substring(i + sep.length());
	}

	public static String removeHead(String s, String prefix) {
		return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
	}

	public static String removeBack(String s, String suffix) {
		return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
	}

	public static String substrTrim(String s, int begin, int end) {
		return s.substring(begin, end).trim();
	}

	/** s cut to at most max chars. */
	public static String maxlen(String s, int max) {
		// null passes through unchanged.
		return (s == null || s.length() <= max) ? s : s.substring(0, max);
	}

	// ---- replacing

	/** Replaces every literal occurrence of from. */
	public static String replace(String s, String from, String to) {
		return s.replace(from, to);
	}

	/** Replaces every literal occurrence of from inside sb. */
	public static void replace(StringBuilder sb, String from, String to) {
		// The search resumes after the inserted text, so a to that contains from is not replaced
		// again: "a" to "aa" in "a" gives "aa".
		for (int i = sb.indexOf(from); i >= 0; i = sb.indexOf(from, i + to.length())) {
			sb.replace(i, i + from.length(), to);
		}
	}

	/** Replaces the first literal occurrence of from. */
	public static String replaceFirst(String s, String from, String to) {
		int i = s.indexOf(from);
		return i < 0 ? s : s.substring(0, i) + to + s.substring(i + from.length());
	}

	// ---- splitting and joining

	private static List split(String s, String sep, boolean trim) {
		List l = new ArrayList();
		// Empty parts are kept: "a,,b" gives a, "" and b, and "," gives two empty parts.
		if (s == null || s.length() == 0) return l;
		int from = 0;
		for (int i; (i = s.indexOf(sep, from)) >= 0; from = i + sep.length()) {
			l.add(trim ? s.substring(from, i).trim() : s.substring(from, i));
		}
		// The part after the last sep is always added, even when empty.
		l.add(trim ? s.substring(from).trim() : s.substring(from));
		return l;
	}

	private static String[] toArray(List l) {
		return (String[]) l.toArray(new String[l.size()]);
	}

	public static String[] separateToArray(String s, char sep) {
		return toArray(split(s, String.valueOf(sep), false));
	}

	public static String[] separateToArray(String s, String sep) {
		return toArray(split(s, sep, false));
	}

	/** Splits on sep and trims each part. */
	public static String[] separateToArrayWithTrim(String s, char sep) {
		return toArray(split(s, String.valueOf(sep), true));
	}

	public static String[] separateToArrayWithTrim(String s, String sep) {
		return toArray(split(s, sep, true));
	}

	/** Splits on sep and parses each trimmed part as an int (a part that is not a number gives 0). */
	public static int[] separateToIntArray(String s, char sep) {
		String[] a = separateToArrayWithTrim(s, sep);
		int[] r = new int[a.length];
		// "1, x,3" gives 1, 0, 3.
		for (int i = 0; i < a.length; i++) r[i] = toInt(a[i], 0);
		return r;
	}

	/** Splits s on sep and adds the parts to dst, trimmed, without empty parts and without duplicates as asked. */
	public static void separateAndPutInList(List dst, String s, String sep, boolean trim, boolean skipEmpty, boolean unique) {
		for (Iterator it = split(s, sep, trim).iterator(); it.hasNext();) {
			String p = (String) it.next();
			if (skipEmpty && p.length() == 0) continue;
			// Items already in dst count as duplicates too, not just parts from this call.
			if (unique && dst.contains(p)) continue;
			dst.add(p);
		}
	}

	/**
	 * Splits on sep, where a backslash escapes the next char (as written by escape): the parts come
	 * back unescaped; optionally trimmed, and without empty parts.
	 */
	public static String[] separateToArrayWithEscape(String s, char sep, boolean trim, boolean skipEmpty) {
		List l = new ArrayList();
		if (s == null || s.length() == 0) return EMPTY_STR_ARRAY;
		StringBuilder sb = new StringBuilder();
		// One step past the end, a virtual sep flushes the last part.
		for (int i = 0; i <= s.length(); i++) {
			char c = i < s.length() ? s.charAt(i) : sep;
			// A backslash as the last char has nothing to escape and is kept literally, unless it
			// is sep.
			if (c == '\\' && i + 1 < s.length()) {
				sb.append(unescapeChar(s.charAt(++i)));
			} else if (c == sep) {
				// Trimming happens after unescaping: "a\,b, c" with trim gives "a,b" and "c".
				String p = trim ? sb.toString().trim() : sb.toString();
				if (!skipEmpty || p.length() > 0) l.add(p);
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}
		return toArray(l);
	}

	/** Backslash-escapes \ , and line breaks, so that the text splits safely on ',' or a newline. */
	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case ',': sb.append("\\,"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** The inverse of escape. */
	public static String unescape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				sb.append(unescapeChar(s.charAt(++i)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static char unescapeChar(char c) {
		// Only n and r are mapped; any other escaped char stands for itself, so "\," gives "," and
		// "\\" gives one backslash.
		return c == 'n' ? '\n' : c == 'r' ? '\r' : c;
	}

	public static String join(Object[] a, String sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length; i++) {
			if (i > 0) sb.append(sep);
			// A null element appears as "null"; an empty array gives "".
			sb.append(a[i]);
		}
		return sb.toString();
	}

	public static String join(Collection c, String sep) {
		return join(c.toArray(), sep);
	}

	/** The items in their first-seen order, without duplicates. */
	public static String[] removeDuplicatedItems(String[] a) {
		LinkedHashSet set = new LinkedHashSet();
		// Keeps the first occurrence of each item; null is allowed.
		for (int i = 0; i < a.length; i++) set.add(a[i]);
		return (String[]) set.toArray(new String[set.size()]);
	}
}
