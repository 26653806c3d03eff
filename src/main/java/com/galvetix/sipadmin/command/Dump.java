/*
 * Holds this package's logger and a cached debug-enabled flag. setLogger replaces the logger and
 * refreshes the flag to match.
 */
package com.galvetix.sipadmin.command;

import org.apache.log4j.Logger;

/**
 * <p>Title: Dump (Log)</p>
 *
 * <p>Description: Dump (Log)</p>
 */
public class Dump {
	static Logger out = com.galvetix.util.Dump.getLogger();

    static boolean DEBUG = false;
    static {
    	DEBUG = out.isDebugEnabled ();
    }

    public static void setLogger (Logger logger) {
    	Dump.out = logger;
        Dump.DEBUG = Dump.out.isDebugEnabled ();
    }
}
