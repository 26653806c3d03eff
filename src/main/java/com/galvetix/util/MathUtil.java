package com.galvetix.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Numeric helpers.
 */
public class MathUtil {

	/** A uniform random value in [min, max). */
	public static long random(long min, long max) {
		// Throws IllegalArgumentException unless min < max; random(1, 7) gives 1 to 6.
		return ThreadLocalRandom.current().nextLong(min, max);
	}
}
