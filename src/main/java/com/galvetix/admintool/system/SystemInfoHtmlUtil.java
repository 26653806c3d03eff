package com.galvetix.admintool.system;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes status text as the rows of a two-column table: each line "key: value" becomes a row with the key in
 * keyStyle and the value in valueStyle; a line starting with "!" is a warning and one starting with "!!" an
 * error (the marks are not shown), whose value takes warnStyle or errorStyle. A line without ':' fills the row.
 */
public class SystemInfoHtmlUtil {

	public static void writeStatusTableContents(Writer out, String info, String keyStyle, String valueStyle,
			String warnStyle, String errorStyle) throws IOException {
		if (info == null) return;
		// Takes both "\n" and "\r\n" line ends.
		String[] lines = info.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			String style = valueStyle;
			// "!!" is tested first, since a "!!" line also starts with "!".
			if (line.startsWith("!!")) {
				style = errorStyle;
				line = line.substring(2);
			} else if (line.startsWith("!")) {
				style = warnStyle;
				line = line.substring(1);
			}
			// Blank lines, including ones holding only a mark, give no row.
			if (line.trim().length() == 0) continue;
			// The first colon splits the line: "time: 12:30" gives key "time" and value "12:30".
			int colon = line.indexOf(':');
			if (colon < 0) {
				out.write("<tr><td colspan=\"2\" style=\"" + style + "\">" + escape(line.trim()) + "</td></tr>\n");
			} else {
				out.write("<tr><td style=\"" + keyStyle + "\">" + escape(line.substring(0, colon).trim())
						+ "</td><td style=\"" + style + "\">" + escape(line.substring(colon + 1).trim()) + "</td></tr>\n");
			}
		}
	}

	/**
	 * Covers text and double-quoted attributes. The style arguments are written without escaping.
	 */
	private static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '&': b.append("&amp;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
