/*
 * Shows or downloads one day's blocked log. The ymd parameter is resolved to a log file path;
 * operation=csv then streams that file as a download, and any other operation renders the viewer
 * page with a start time and row limit.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class BlockedLogViewer extends SipAdminBase {

	public static String DL_CONTENTTYPE = "application/csv";

	public String ymd;

	public String file;

	public int maxcount = 500;

	public String startTime = "00:00";

	public BlockedLogViewer() {
		super();
		setCheckScope( "sipadmin" );
		this.topic_number = 40;
	}


	protected boolean exec() throws IOException {
		if( null != getLoginDomain() ) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		LogManager.LogUpdator _Log = lm.getLogUpdator( "blocked" );
		if (Dump.out.isDebugEnabled()) Dump.out.debug( "log=" +_Log );
		ymd = getParam( "ymd" );
		// A ymd that contains a slash, a backslash or ".." is refused with 400 before it reaches
		// the path lookup.
		if( null != ymd && !isPlainName( ymd ) ) {
			sendError( HttpServletResponse.SC_BAD_REQUEST );
			return false;
		}
		file = _Log.getLogFilepath( ymd );

		if( "csv".equals( getParam( "operation", "html" ) ) ) {
			return doCsv();
		} else {
			return doJsp();
		}
	}

	private static boolean isPlainName( String s ) {
		return s.indexOf( '/' ) < 0 && s.indexOf( '\\' ) < 0 && !s.contains( ".." );
	}

	private boolean doJsp() throws IOException {
		startTime = getParam("startTime", "00:00");
		maxcount = StringUtil.toInt(getParam("maxcount", null), maxcount);
		return true;
	}

	private boolean doCsv() throws IOException {
		File f = new File(file);
		HttpUtil.downloaded(getResponse(), f, f.getName(), DL_CONTENTTYPE);
		// Returns false, as every path here does once it has written the response itself.
		return false;
	}



}
