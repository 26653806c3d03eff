/*
 * Holds a shared log4j logger and a cached debug-enabled flag, both replaced together through
 * setLogger.
 */
package com.galvetix.sipadmin.web;

import org.apache.log4j.Logger;

public class Dump{
    static Logger out;
    static boolean DEBUG=false;
    static {
        out = com.galvetix.util.Dump.getLogger();
        DEBUG=out.isDebugEnabled();
    }
    public static void setLogger(Logger logger){
        out=logger;
        DEBUG=out.isDebugEnabled();
    }
}
