/*
 * A management plugin that returns a system-information string for either the running process or
 * the Java runtime. pluginMain works out whether its listener is a server or a client and calls
 * initStatic, which runs once per JVM. It then passes the requested category to makeInfo, which
 * reads the shared SystemInfo instance si. On the server path, initialization first sets up
 * LicenseClient from a nativelib directory that sits beside the work directory.
 */
package com.galvetix.net.sip.management.plugins;

import com.galvetix.common.Envrnmt;
import com.galvetix.license.LicenseClient;
import com.galvetix.net.sip.common.SIPlistener;
import com.galvetix.net.sip.management.ManagementThread;
import com.galvetix.net.sip.sv.SIPsvListener;
import com.galvetix.net.sip.ua.SIPuaListener;
import com.galvetix.util.system.SystemInfo;

import java.io.File;
import java.util.Properties;

public class exinfo extends ManagementThread {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_CLIENT = 2;

    /**
     * Init state: 0 not tried, 1 ready, 2 failed. Any nonzero value makes initStatic return at
     * once, so a failure is never retried.
     */
    protected static byte bInit = 0;
    public static SystemInfo si;

    protected static synchronized void initStatic(boolean bServer) {
	if (bInit != 0) return;
	try {
	    if (bServer) {
		File workFile =
		    new File(SIPsvListener.listener.env.getStr("path.work"));
		workFile = workFile.getAbsoluteFile();
		File parentFile = workFile.getParentFile();
		// For example, a path.work of "/opt/sv/work" gives "/opt/sv/nativelib".
		LicenseClient.initialize(parentFile.getAbsolutePath() + "/nativelib", new Properties(), null, null);
	    }
	    si = new SystemInfo(null);
	    bInit = 1;
	} catch(Exception e) {
	    SIPsvListener.listener.log.print("exinfo: initialize failed.");
	    SIPsvListener.listener.log.print(e);
	    bInit = 2;
	}
    }

    public String pluginMain(String[] args) throws Exception {
	try {
	    String ret = null;
	    int nType = TYPE_UNKNOWN;
	    if (listener instanceof SIPsvListener) {
		nType = TYPE_SERVER; //  Server.
	    } else if (listener instanceof SIPuaListener) {
		nType = TYPE_CLIENT; //  Client.
	    }
	    initStatic(nType == TYPE_SERVER);
	    if (bInit != 1) {
		return "failed:Coule not initialize SystemInfo.";
	    }
	    String objClass = "process";
	    // The first argument picks the category; with no arguments it defaults to "process".
	    if (args != null && args.length > 0) {
		objClass = args[0];
	    }
	    return makeInfo(listener, env, nType, objClass);
	} catch(Exception e) {
	    return "failed";
	}
    }

    /**
     * Reads si, so it needs a successful initStatic first; any category other than "process" or
     * "java" gets an error string.
     */
    public static String makeInfo(SIPlistener l, Envrnmt env, int nType, String objClass)
	throws Exception {
	if ("process".equals(objClass)) {
	    return si.getProcessInfo().getInfoString(null);
	} else if ("java".equals(objClass)) {
	    return si.getJavaInfo().getInfoString(null);
	}
	return "failed:Unknown category";
    }
}
