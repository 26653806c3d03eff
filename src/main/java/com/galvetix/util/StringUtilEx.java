package com.galvetix.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * More string helpers: SQL LIKE matching, version comparison, a quoted comma split.
 */
public class StringUtilEx {

	/** Whether value matches the SQL LIKE pattern ('%' any run, '_' one char; case-sensitive). */
	public static boolean matchSqlWildcardString(String value, String likePattern) {
		StringBuilder re = new StringBuilder();
		StringBuilder lit = new StringBuilder();
		for (int i = 0; i < likePattern.length(); i++) {
			char c = likePattern.charAt(i);
			if (c == '%' || c == '_') {
				if (lit.length() > 0) re.append(Pattern.quote(lit.toString()));
				lit.setLength(0);
				re.append(c == '%' ? ".*" : ".");
			} else {
				lit.append(c);
			}
		}
		if (lit.length() > 0) re.append(Pattern.quote(lit.toString()));
		return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(value).matches();
	}

	/** a when it is neither null nor "", otherwise b. */
	public static String getOne(String a, String b) {
		return (a != null && a.length() > 0) ? a : b;
	}

	/** Compares dotted version numbers part by part as numbers ("2.10" > "2.9"); a missing part is 0. */
	public static int compareVersionNumber(String v1, String v2) {
		String[] a = StringUtil.separateToArrayWithTrim(v1, '.');
		String[] b = StringUtil.separateToArrayWithTrim(v2, '.');
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? StringUtil.toLong(a[i], 0) : 0;
			long y = i < b.length ? StringUtil.toLong(b[i], 0) : 0;
			if (x != y) return x < y ? -1 : 1;
		}
		return 0;
	}

	/**
	 * Splits a CSV line on the commas outside double quotes and adds the fields to out; the quotes
	 * are kept, and a backslash makes the next char plain text. An empty line adds nothing.
	 */
	public static void separateByCommaAndEscape(List out, String line) {
		if (line.length() == 0) return;
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '\\' && i + 1 < line.length()) {
				sb.append(line.charAt(++i));
			} else if (c == '"') {
				quoted = !quoted;
				sb.append(c);
			} else if (c == ',' && !quoted) {
				out.add(sb.toString());
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}
		out.add(sb.toString());
	}
}
