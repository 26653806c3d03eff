package com.galvetix.util;

/**
 * Escaping of values written into HTML and into JavaScript string literals.
 */
public class HtmlUtil {

	/** For a JavaScript string literal: backslash-escapes \ " ' and line breaks; null gives "". */
	public static String escapeDq(String s) {
		if (s == null) return "";
		StringBuilder sb = null;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String r;
			switch (c) {
			case '\\': r = "\\\\"; break;
			case '"': r = "\\\""; break;
			case '\'': r = "\\'"; break;
			case '\n': r = "\\n"; break;
			case '\r': r = "\\r"; break;
			default: r = null;
			}
			if (r != null && sb == null) sb = new StringBuilder(s.length() + 16).append(s, 0, i);
			if (sb != null) {
				if (r != null) sb.append(r); else sb.append(c);
			}
		}
		return sb == null ? s : sb.toString();
	}

	/** HTML entities for & < > " and '; null gives "". */
	public static String escape(String s) {
		if (s == null) return "";
		StringBuilder sb = null;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			String r;
			switch (c) {
			case '&': r = "&amp;"; break;
			case '<': r = "&lt;"; break;
			case '>': r = "&gt;"; break;
			case '"': r = "&quot;"; break;
			case '\'': r = "&#39;"; break;
			default: r = null;
			}
			if (r != null && sb == null) sb = new StringBuilder(s.length() + 16).append(s, 0, i);
			if (sb != null) {
				if (r != null) sb.append(r); else sb.append(c);
			}
		}
		return sb == null ? s : sb.toString();
	}

	/** Escaped text for a table cell, each line break (CRLF, CR or LF) turned into "&#10;". */
	public static String toTableString(String s) {
		if (s == null) return "";
		return escape(s).replace("\r\n", "\n").replace('\r', '\n').replace("\n", "&#10;");
	}

	/** The same, cut to at most max characters (with "..." when cut) before escaping. */
	public static String toTableString(String s, int max) {
		if (s != null && s.length() > max) s = s.substring(0, max) + "...";
		return toTableString(s);
	}

	/** "&nbsp;" for null or "", otherwise s, so that a table cell does not collapse. */
	public static String spaceIfEmpty(String s) {
		return (s == null || s.length() == 0) ? "&nbsp;" : s;
	}
}
