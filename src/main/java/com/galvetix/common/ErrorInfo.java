package com.galvetix.common;

/**
 * Settings of the server's error record: how many of the last errors it keeps.
 */
public class ErrorInfo {
	static int size = 5;

	/** Sets how many errors are kept. */
	public static void init(int n) {
		// Static, so the last call sets it for every user of this class.
		size = n;
	}
}
