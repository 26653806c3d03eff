package com.galvetix.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * This project's own reversible encoding for the passwords the tool stores: "~" followed by the
 * URL-safe Base64 of the UTF-8 bytes XORed with a fixed key. It is an obfuscation, not a cipher.
 * Values not in this form (including any other program's encodings) are returned unchanged.
 */
public class EasyCryptoUtil {

	private static final String MARK = "~";
	private static final byte[] KEY = "sipadmin-easy".getBytes(StandardCharsets.US_ASCII);

	private static byte[] mix(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			// Adding i makes each repeat of the key differ; XOR undoes itself, so the same
			// in-place mix both encodes and decodes.
			b[i] ^= KEY[i % KEY.length] + i;
		}
		return b;
	}

	/** Encodes s; "" and null come back as they are. */
	public static String enc(String s) {
		if (s == null || s.length() == 0) return s;
		// URL-safe Base64 without padding, so the result holds only letters, digits, '-' and '_'
		// after the mark.
		return MARK + Base64.getUrlEncoder().withoutPadding().encodeToString(mix(s.getBytes(StandardCharsets.UTF_8)));
	}

	/** Decodes a value made by enc; anything else (e.g. "") is returned unchanged. */
	public static String dec(String s) {
		// Only the "~" prefix marks an encoded value; text after it that is not valid Base64 is
		// returned unchanged.
		if (s == null || !s.startsWith(MARK)) return s;
		try {
			return new String(mix(Base64.getUrlDecoder().decode(s.substring(MARK.length()))), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
