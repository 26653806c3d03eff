package com.galvetix.str;

/**
 * Backslash escaping for quoted values in the dial-plan table and the user files: a backslash makes
 * the next character literal.
 */
public class StrEscape {

	/** Puts a backslash before '\\', '"' and '#' (the comment mark of the table files). */
	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// '#' is escaped so a value holding it is not cut off as a comment.
			if (c == '\\' || c == '"' || c == '#') sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/** The inverse of escape: each "\x" becomes "x"; a lone trailing backslash stays. */
	public static String remind(String s) {
		if (s.indexOf('\\') < 0) return s;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The escaped character is consumed, so two backslashes give one, and that one is not
			// read as an escape again.
			if (c == '\\' && i + 1 < s.length()) c = s.charAt(++i);
			sb.append(c);
		}
		return sb.toString();
	}

	/** Index of the first c that is not escaped by a backslash, or -1. */
	public static int seek(String s, char c) {
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// The character after a backslash is skipped, so an escaped c never matches; a
			// trailing backslash just ends the loop.
			if (ch == '\\') i++;
			else if (ch == c) return i;
		}
		return -1;
	}

	/** Splits at every c not escaped by a backslash; the parts keep their escapes and quotes. */
	public static String[] split(String s, char c) {
		// quotes=false: quoting is ignored, so c inside "..." still splits.
		return StrParse.separate(s, c, false);
	}
}
