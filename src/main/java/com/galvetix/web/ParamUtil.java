package com.galvetix.web;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Request parameter helpers: the folder uploads are stored in, and parsing of "a=b&c=d" strings.
 */
public class ParamUtil {
	private static File tempFileDir;

	public static void setTempFileDir(File dir) {
		tempFileDir = dir;
	}

	public static File getTempFileDir() {
		// Without setTempFileDir, uploads are stored in the JVM's temporary folder.
		return tempFileDir != null ? tempFileDir : new File(System.getProperty("java.io.tmpdir"));
	}

	/** Parses a URL-encoded query string into out (name to String value). */
	public static void stringToHashParam(String query, HashMap out, String charset) throws UnsupportedEncodingException {
		if (query == null) {
			return;
		}
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			// Skips the empty pieces left by "a=1&&b=2" or a trailing "&".
			if (pairs[i].length() == 0) {
				continue;
			}
			int eq = pairs[i].indexOf('=');
			// A pair without "=" gets an empty value: "a&b=2" gives a="" and b="2". A repeated
			// name keeps its last value, and decoding turns "+" into a space.
			String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
			out.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
		}
	}
}
