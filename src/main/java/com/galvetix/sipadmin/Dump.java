/*
 * Holds the shared log4j logger for this package and caches whether debug output is enabled for
 * it.
 */
package com.galvetix.sipadmin;

import org.apache.log4j.Logger;

public class Dump {
    static Logger out;
    static boolean DEBUG = false;

    static {
        out = com.galvetix.util.Dump.getLogger();
        DEBUG = out.isDebugEnabled();
    }
    
    public static void setLogger(Logger _out) {
        // DEBUG is only a snapshot, so a later change to the logger's level is not seen until
        // setLogger is called again.
        out = _out;
        DEBUG = out.isDebugEnabled();
    }
}
