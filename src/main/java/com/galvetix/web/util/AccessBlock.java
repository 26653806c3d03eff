/*
 * Counts failed logins per address and refuses an address once its count reaches the limit, until
 * the block time has passed since its last failure.
 */
package com.galvetix.web.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocks an IP address for a while after repeated failed logins from it.
 */
public class AccessBlock {
	private final int maxFailures;
	private final long blockMillis;
	private final Map failures = new HashMap();	// ip -> long[]{count, time of last failure}

	public AccessBlock() {
		this(5, 5 * 60 * 1000L);
	}

	public AccessBlock(int maxFailures, long blockMillis) {
		this.maxFailures = maxFailures;
		this.blockMillis = blockMillis;
	}

	public synchronized boolean canAccess(String ip) {
		long[] f = (long[]) failures.get(ip);
		if (f == null || f[0] < maxFailures) {
			return true;
		}
		// With the defaults, five failures block the address for 5 minutes after the latest one;
		// expiry removes the entry, so counting restarts at zero.
		if (System.currentTimeMillis() - f[1] >= blockMillis) {
			failures.remove(ip);
			return true;
		}
		return false;
	}

	public synchronized void ok(String ip) {
		failures.remove(ip);
	}

	public synchronized void ng(String ip) {
		long[] f = (long[]) failures.get(ip);
		if (f == null) {
			failures.put(ip, f = new long[2]);
		}
		f[0]++;
		f[1] = System.currentTimeMillis();
	}
}
