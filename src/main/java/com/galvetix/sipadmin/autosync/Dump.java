/*
 * Holds the logger shared by the autosync classes, plus a debug flag kept in step with it.
 */
package com.galvetix.sipadmin.autosync;

import org.apache.log4j.Logger;

public class Dump {

	static Logger out = com.galvetix.util.Dump.getLogger();
	static boolean DEBUG = false;

	static {
		DEBUG = out.isDebugEnabled();
	}

	public static void setLogger(Logger out) {
		Dump.out = out;
		// DEBUG is a snapshot, so it is re-read here whenever the logger is replaced.
		DEBUG = out.isDebugEnabled();
	}
}
