/*
 * Shared constant naming the user-record kind of sync identifier.
 */
package com.galvetix.sipadmin.autosync;

public interface SipAutoSync {

	public static final String USER_DIR = "sud";

}
