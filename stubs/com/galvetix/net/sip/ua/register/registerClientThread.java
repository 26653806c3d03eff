package com.galvetix.net.sip.ua.register;

import java.security.MessageDigest;

/**
 * Stand-in for the SIP server's library (not the maker's code): digest authorization (RFC 2617, MD5,
 * no qop) for REGISTER.
 */
public class registerClientThread {

	/** An Authorization value for a REGISTER to uri, with a nonce of its own instead of the server's. */
	public static String composeAuthWithoutChallenge(String user, String password, String realm, String uri)
			throws Exception {
		String nonce = Long.toHexString(System.currentTimeMillis());
		return "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
				+ "\", response=\"" + response(user, realm, password, "REGISTER", uri, nonce) + "\", algorithm=MD5";
	}

	/** MD5(MD5(user:realm:password):nonce:MD5(method:uri)) in hex. */
	public static String response(String user, String realm, String password, String method, String uri,
			String nonce) throws Exception {
		return md5(md5(user + ":" + realm + ":" + password) + ":" + nonce + ":" + md5(method + ":" + uri));
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(32);
		for (byte b : d) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
