package com.galvetix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding of query and form values.
 */
public class NetUtil {

	/** URLEncoder.encode in the charset (a space becomes "+"); null gives "". */
	public static String encodeURLParam(String value, String charset) {
		if (value == null) return "";
		try {
			return URLEncoder.encode(value, charset);
		} catch (UnsupportedEncodingException e) {
			// Unchecked, with the unknown charset name as message, so callers need no try block.
			throw new IllegalArgumentException(charset, e);
		}
	}
}
