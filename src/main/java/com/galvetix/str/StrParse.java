package com.galvetix.str;

import java.util.ArrayList;

/**
 * Splitting of table lines: separators inside "..." and characters escaped by a backslash do not
 * count.
 */
public class StrParse {

	/** Index of the first c outside quotes and not escaped, or -1. */
	public static int seek(String s, char c) {
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// An escaped quote does not toggle quoted, and an escaped c does not split.
			if (ch == '\\') i++;
			else if (ch == '"') quoted = !quoted;
			else if (ch == c && !quoted) return i;
		}
		return -1;
	}

	/** Splits at every c found by seek; the parts are not trimmed and keep their quotes. */
	public static String[] separate(String s, char c) {
		return separate(s, c, true);
	}

	/** Without quotes, splits at every c found by StrEscape.seek, inside "..." too (StrEscape.split). */
	static String[] separate(String s, char c, boolean quotes) {
		ArrayList list = new ArrayList();
		int pos;
		while ((pos = quotes ? seek(s, c) : StrEscape.seek(s, c)) >= 0) {
			list.add(s.substring(0, pos));
			s = s.substring(pos + 1);
		}
		// The text after the last separator is always added, so n separators give n+1 parts: ""
		// gives one empty part, "a," gives "a" and "".
		list.add(s);
		return (String[]) list.toArray(new String[list.size()]);
	}
}
