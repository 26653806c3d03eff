/*
 * Holds the package-wide log4j logger that PnDb uses as Dump.out, with DEBUG cached from its
 * level; setLogger replaces both.
 */
package com.galvetix.sipadmin.pn;

import org.apache.log4j.Logger;

public class Dump {
	static Logger out;
	static boolean DEBUG = false;
	static {
		out = com.galvetix.util.Dump.getLogger();
		DEBUG = out.isDebugEnabled();
	}
	public static void setLogger(Logger l) {
		out = l;
		DEBUG = out.isDebugEnabled();
	}
}
