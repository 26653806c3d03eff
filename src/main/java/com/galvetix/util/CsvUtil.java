package com.galvetix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * CSV reading and writing: fields separated by ',', optionally in double quotes, where "" stands
 * for one quote and a quoted field may hold commas and line breaks. Blank lines are skipped.
 */
public class CsvUtil {

	/** Receives each parsed row. */
	public interface ParseInterface {
		void eventLine(String[] fields) throws IOException;
	}

	/** All rows as a List of String[]. */
	public static List parse(BufferedReader br) throws IOException {
		return parse(br, false);
	}

	/** All rows as a List of String[]; trim trims the fields. */
	public static List parse(BufferedReader br, boolean trim) throws IOException {
		final List rows = new ArrayList();
		parse(br, trim, new ParseInterface() {
			public void eventLine(String[] fields) {
				rows.add(fields);
			}
		});
		return rows;
	}

	public static void parse(BufferedReader br, ParseInterface handler) throws IOException {
		parse(br, false, handler);
	}

	/** Calls handler for each row; an IOException from it stops the parse. */
	public static void parse(BufferedReader br, boolean trim, ParseInterface handler) throws IOException {
		String line;
		while ((line = br.readLine()) != null) {
			// Only blank lines between rows are skipped; a blank line inside an open quoted field
			// is kept.
			if (line.trim().length() == 0) continue;
			// a quoted field left open continues on the next line
			while (openQuote(line)) {
				String next = br.readLine();
				// At end of input an unclosed quote ends the row with what was read.
				if (next == null) break;
				// Joined lines are separated by "\n", whatever line end the file used.
				line += "\n" + next;
			}
			handler.eventLine(parseLine(line, trim));
		}
	}

	private static boolean openQuote(String s) {
		boolean q = false;
		for (int i = 0; i < s.length(); i++) {
			// A doubled "" toggles twice and leaves the parity unchanged.
			if (s.charAt(i) == '"') q = !q;
		}
		return q;
	}

	/** The fields of one CSV line; trim trims the unquoted fields (quoted ones are kept as they are). */
	public static String[] parseLine(String line, boolean trim) {
		List fields = new ArrayList();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		boolean wasQuoted = false;
		for (int i = 0; ; i++) {
			// The end of the line closes the last field, so "a," gives "a" and "", and "" alone
			// gives one empty field.
			if (i == line.length() || (!quoted && line.charAt(i) == ',')) {
				String f = sb.toString();
				// Quoted fields are never trimmed; whitespace after their closing quote has
				// already been dropped.
				fields.add(trim && !wasQuoted ? f.trim() : f);
				if (i == line.length()) break;
				sb.setLength(0);
				wasQuoted = false;
				continue;
			}
			char c = line.charAt(i);
			if (quoted) {
				if (c != '"') {
					sb.append(c);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					sb.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"' && !wasQuoted && sb.toString().trim().length() == 0) {
				// Drops the whitespace read before the opening quote.
				sb.setLength(0);
				quoted = true;
				wasQuoted = true;
			} else if (!wasQuoted || !Character.isWhitespace(c)) {
				sb.append(c);
			}
		}
		return (String[]) fields.toArray(new String[fields.size()]);
	}

	/** One CSV line (no line break), every field quoted; null is written as an empty field. */
	public static String toCsvLine(String[] fields) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) sb.append(',');
			sb.append('"');
			if (fields[i] != null) sb.append(fields[i].replace("\"", "\"\""));
			sb.append('"');
		}
		return sb.toString();
	}

	/** Writes toCsvLine(fields) and a line break. */
	public static void writeLine(Writer w, String[] fields) throws IOException {
		w.write(toCsvLine(fields));
		// CRLF line ends on every platform.
		w.write("\r\n");
	}
}
