/*
 * Serves the session log viewer. Domain logins go to the domain editor, and the requested day name
 * is checked. Filter and paging parameters are stored in public fields for the view, and the log
 * file path for that day is resolved. With operation=csv the file is sent as a download instead of
 * rendering the page.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

// 共通ログビュアー
public class SessionLogViewer extends SipAdminBase {
	
	public static String DL_CONTENTTYPE = "application/csv";
	
	// ------------------------------------------
	// プロパティ
	// ------------------------------------------

	public String file;
	public String ymd;
	public String fromUrlFilter = "";
	public String toUrlFilter = "";
	public int maxcount = 500;
	public String starttime = "00:00";

	// ------------------------------------------
	public SessionLogViewer()
	{
		super();
		setCheckScope("sipadmin");
		topic_number = 40;
	}

	// ------------------------------------------
	// Process HTTP request
	protected boolean exec() throws IOException
	{
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);
		}
		
		String op = getParam("operation", "html");
		
		ymd = getParam("ymd");
		// A null ymd is passed on to getLogFilepath. A value containing a slash, a backslash,
		// "..", or NUL gets 404 before it is used to build a path.
		if (ymd != null && !isPlainName(ymd)) {
			sendError(404);
			return(false);
		}
		
		fromUrlFilter = getParam("fromurlfilter", "");
		toUrlFilter = getParam("tourlfilter", "");
		starttime = getParam("starttime", "00:00");
		// A missing or unparsable maxcount keeps the current value, which is 500 by default.
		maxcount = StringUtil.toInt(getParam("maxcount", null), maxcount);
		
		this.file = lm.getLogUpdator("session").getLogFilepath(ymd);
		
		if ("csv".equals(op)) {
			File log = new File(this.file);
			HttpUtil.downloaded(getResponse(), log, log.getName(), DL_CONTENTTYPE);
			// Returns false, as after the redirects, since the response already carries the file.
			return false;
		}
		
		return(true);
	}

	private static boolean isPlainName(String name) {
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf("..") < 0 && name.indexOf('\0') < 0;
	}
}
