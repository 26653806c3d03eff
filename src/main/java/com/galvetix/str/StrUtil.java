package com.galvetix.str;

/**
 * Small string helpers for the table files.
 */
public class StrUtil {

	/**
	 * Removes c from both ends of s (quotes around a value); whitespace outside the quotes is kept
	 * out of the test, so callers can trim afterwards.
	 */
	public static String leaveOut(char c, String s) {
		int b = 0, e = s.length();
		while (b < e && Character.isWhitespace(s.charAt(b))) b++;
		while (e > b && Character.isWhitespace(s.charAt(e - 1))) e--;
		// Each end loses at most one c, and only next to the whitespace-stripped edge; '  "a b" '
		// gives "a b", and a lone '"' gives "".
		if (b < e && s.charAt(b) == c) b++;
		if (e > b && s.charAt(e - 1) == c) e--;
		return s.substring(b, e);
	}

	/** Replaces every literal occurrence of from with to. */
	public static String replaceAll(String s, String from, String to) {
		return s.replace(from, to);
	}
}
