package com.galvetix.secure;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The project's own reversible encoding of the passwords stored as "crypt.*" values: AES-128-CBC
 * with a built-in key and a random IV, written as Base64 of IV + cipher text. It hides the text in
 * the settings files; it is not a protection against anyone who has this code.
 */
public class Crypt {
	/**
	 * Null until init; set once under the class lock.
	 */
	private static SecretKeySpec key;

	/** Sets up the key; calling it again does nothing. */
	public static synchronized void init() {
		if (key != null) return;
		try {
			// The first 16 bytes of the SHA-256 digest of the built-in text give the 128-bit AES
			// key.
			byte[] d = MessageDigest.getInstance("SHA-256").digest("sipadmin.crypt.v1".getBytes("UTF-8"));
			key = new SecretKeySpec(d, 0, 16, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Encodes s; "" stays "". */
	public static String crypt(String s) throws Exception {
		// A null s throws NullPointerException here, unlike decrypt.
		if (s.length() == 0) return "";
		init();
		byte[] iv = new byte[16];
		// A fresh random IV each call, so the same text encodes differently every time; decrypt
		// reads the IV back from the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] enc = c.doFinal(s.getBytes("UTF-8"));
		byte[] all = new byte[16 + enc.length];
		System.arraycopy(iv, 0, all, 0, 16);
		System.arraycopy(enc, 0, all, 16, enc.length);
		return Base64.getEncoder().encodeToString(all);
	}

	/** Decodes a value made by crypt; null or "" gives ""; anything else that is not one throws. */
	public static String decrypt(String s) throws Exception {
		if (s == null || s.trim().length() == 0) return "";
		init();
		byte[] all = Base64.getDecoder().decode(s.trim());
		// 16 bytes of IV plus at least one 16-byte block; a one-character text gives 32 bytes, 44
		// Base64 characters.
		if (all.length < 32) throw new IllegalArgumentException("not an encoded value");
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
		return new String(c.doFinal(all, 16, all.length - 16), "UTF-8");
	}
}
