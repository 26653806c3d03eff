package com.galvetix.util;

/**
 * Escaping of values written into HTML and into JavaScript string literals.
 */
public class HtmlUtil {

	/**
	 * Kept index-aligned with DQ_WITH; HTML_CHARS and HTML_WITH must stay aligned the same way.
	 */
	private static final String DQ_CHARS = "\\\"'\n\r";
	private static final String[] DQ_WITH = {"\\\\", "\\\"", "\\'", "\\n", "\\r"};
	private static final String HTML_CHARS = "&<>\"'";
	private static final String[] HTML_WITH = {"&amp;", "&lt;", "&gt;", "&quot;", "&#39;"};

	/** For a JavaScript string literal: backslash-escapes \ " ' and line breaks; null gives "". */
	public static String escapeDq(String s) {
		return replaceChars(s, DQ_CHARS, DQ_WITH);
	}

	/** HTML entities for & < > " and '; null gives "". */
	public static String escape(String s) {
		return replaceChars(s, HTML_CHARS, HTML_WITH);
	}

	/** s with each character found in chars replaced by the string at its index in with. */
	private static String replaceChars(String s, String chars, String[] with) {
		if (s == null) return "";
		StringBuilder sb = null;
		for (int i = 0; i < s.length(); i++) {
			int k = chars.indexOf(s.charAt(i));
			// The builder is made only at the first match and starts with the text before it.
			// Input with nothing to escape comes back as the same instance.
			if (k >= 0 && sb == null) sb = new StringBuilder(s.length() + 16).append(s, 0, i);
			if (sb != null) {
				if (k >= 0) sb.append(with[k]); else sb.append(s.charAt(i));
			}
		}
		return sb == null ? s : sb.toString();
	}

	/** Escaped text for a table cell, each line break (CRLF, CR or LF) turned into "&#10;". */
	public static String toTableString(String s) {
		if (s == null) return "";
		// Line breaks become "&#10;" only after escaping, so its '&' is not escaped again. CRLF
		// goes first, so "a\r\nb" gives one break: "a&#10;b".
		return escape(s).replace("\r\n", "\n").replace('\r', '\n').replace("\n", "&#10;");
	}

	/** The same, cut to at most max characters (with "..." when cut) before escaping. */
	public static String toTableString(String s, int max) {
		// The text is cut before escaping, so max counts raw characters and an entity is never
		// split.
		if (s != null && s.length() > max) s = s.substring(0, max) + "...";
		return toTableString(s);
	}

	/** "&nbsp;" for null or "", otherwise s, so that a table cell does not collapse. */
	public static String spaceIfEmpty(String s) {
		return (s == null || s.length() == 0) ? "&nbsp;" : s;
	}
}
