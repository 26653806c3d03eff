package com.galvetix.util.security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Process-wide HTTPS defaults for the outgoing connections (HA remote actions, auto sync).
 */
public class HttpsUtil {

	/**
	 * Uses TLS 1.2 or later with the JDK's own trust store and host-name check for every
	 * HttpsURLConnection. Certificates are checked as usual.
	 */
	public static void initDefault() {
		// A value already set at launch is kept.
		if (System.getProperty("https.protocols") == null) System.setProperty("https.protocols", "TLSv1.2,TLSv1.3");
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null arguments select the JDK's default key managers, trust store and SecureRandom.
			ctx.init(null, null, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		} catch (Exception e) {
			// keep the JDK default
		}
	}
}
