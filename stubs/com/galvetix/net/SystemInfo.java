package com.galvetix.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the SIP server's library (not the maker's code): what the server logs about the host at start.
 */
public class SystemInfo {
	static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}

	/** Names files that list interfaces and gateways; the stand-in asks the JDK instead, so they are not read. */
	public static void init(String ifFile, String ifPattern, String gwFile, String gwPattern) {
	}

	/** The operating system's name and version, or null when disabled. */
	public static String getDistribution() {
		return enabled ? System.getProperty("os.name") + " " + System.getProperty("os.version") : null;
	}

	/** "name=address,…" for every interface that is up, or null when disabled or unreadable. */
	public static String getAddressInfo() {
		if (!enabled) return null;
		try {
			StringBuilder sb = new StringBuilder();
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp()) continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (sb.length() > 0) sb.append(' ');
					sb.append(ni.getName()).append('=').append(a.getHostAddress());
				}
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
