package com.galvetix.str;

import java.util.UUID;

/**
 * Unique identifiers (SIP Call-IDs).
 */
public class StrID {

	/** A new random unique string. */
	public static String uniqID() {
		// A random version-4 UUID, 36 characters including hyphens.
		return UUID.randomUUID().toString();
	}
}
