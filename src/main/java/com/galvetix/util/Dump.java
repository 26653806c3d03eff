package com.galvetix.util;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * The shared log4j logger of the tool (category "com.galvetix.util.Dump") and its run-time settings.
 */
public class Dump {

	public static final String CATEGORY = "com.galvetix.util.Dump";

	public static Logger getLogger() {
		// log4j returns the same logger for the category on every call, so settings made here are
		// shared by all callers.
		return Logger.getLogger(CATEGORY);
	}

	/**
	 * Sets each category to DEBUG (or INFO) and the maximum size of its rolling log files to sizeMB
	 * megabytes.
	 */
	public static void updateDebugLevelAndFileSize(boolean debug, int sizeMB, String[] categories) {
		for (int i = 0; i < categories.length; i++) {
			Logger log = Logger.getLogger(categories[i]);
			log.setLevel(debug ? Level.DEBUG : Level.INFO);
			// Only the logger's own appenders are listed, not those it inherits from parent
			// categories.
			for (Enumeration e = log.getAllAppenders(); e.hasMoreElements();) {
				Appender a = (Appender) e.nextElement();
				// sizeMB 0 or less leaves the size unchanged; 1024L keeps the product in long, so
				// 4096 MB does not overflow int.
				if (a instanceof RollingFileAppender && sizeMB > 0) {
					((RollingFileAppender) a).setMaximumFileSize(sizeMB * 1024L * 1024L);
				}
			}
		}
	}
}
