/*
 * Resolves the log file for the requested ymd under the log manager's root directory. It then
 * either downloads that file as CSV or lets the page render.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;

import java.io.File;
import java.io.IOException;

public class LogViewer	extends SipAdminBase {
	public static String DL_CONTENTTYPE = "application/csv";
	public String ymd;
	public String file;
	
	protected boolean exec() throws IOException {
		String operation = getParam("operation", "html");
				ymd = getParam("ymd");
				file = LogManager.getFileName(lm.getRootdir(), ymd, lm.getPrefix());
		// Canonical paths resolve ".." and links, so a ymd that leads outside the root gets a 404.
		if(!isInsideDir(new File(String.valueOf(lm.getRootdir())), new File(file))) {
			sendError(404);
			return false;
		}
		if("csv".equals(operation)) {
			File f = new File(file);
			HttpUtil.downloaded(getResponse(), f, f.getName(), DL_CONTENTTYPE);
			return false;
		}
		return true;
	}

	private static boolean isInsideDir(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator stops a sibling such as "/logs2" from matching the root "/logs".
		if(!base.endsWith(File.separator)) { base += File.separator; }
		return f.getCanonicalPath().startsWith(base);
	}
}
