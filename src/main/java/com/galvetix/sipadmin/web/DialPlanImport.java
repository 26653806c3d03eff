/*
 * Replaces the dial plan rule table with an uploaded file. exec checks the page state and takes
 * the "uploadfile" upload. It then moves the upload to the rule file name with faccess.moveTo,
 * passing a ".bak" name for the old file, before reloading the dial plan and logging the change.
 * The uploaded file is deleted at the end whatever happened.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.io.NioUtil;
import com.galvetix.web.FileData;

import java.io.File;
import java.io.IOException;

public class DialPlanImport extends SipAdminBase
{

	public static int ERROR_MAX = 21 ;

	public static String INVALID_FILE = "Import failed. The file was invalid." ;
	public static String DELETE_FAILED = "Import failed. Delete failed for file: " ;
	public static String RENAME_FAILED = "Import failed. Rename failed for file: " ;
	public static String STR_SUCCESS = "Import succeeded." ;
	public static String STR_UNKNOWN_ERROR = "Unknown error." ;
	public static String STR_COMMENT = "Select a DialPlan Table file (.TBL)." ;


	public int firsterrorline = 0 ;
	public int errorcount = 0 ;
	public int successcount = 0 ;
	public boolean bSuccess = false ;

	public DialPlanImport()
	{
		setCheckScope("sipadmin") ;
		topic_number = TOPIC_DIAL_PLAN_IMPORT ;
	}



	protected boolean exec() throws IOException {
		// A session with a login domain is sent to the domain edit page and never reaches the
		// import.
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		if (message .length() > 0 ) {
			return true ;
		}
		if (strCriticalError .length() > 0 ) {
			message = strCriticalError ;
			return true ;
		}


		FileData fd = getFileDataParam("uploadfile", null) ;

		// Without an upload, the page renders with no import attempt.
		if (null == fd) {
			return true ;
		}

		File fileSubmit = fd .getFile();

		NioUtil.sync(fileSubmit);

		try {
			// A missing, non-regular or empty upload is rejected before the existing rule file is
			// touched.
			if (null == fileSubmit
				|| (false == fileSubmit .isFile() || 0 == fileSubmit .length())
			) {
				message = INVALID_FILE ;
				return true ;
			}


			String bakfile = getRuleFileName() + ".bak" ;
			File fbak = new File(bakfile) ;

			// An older backup is removed first, so the ".bak" name is free for moveTo.
			if (true == fbak .exists()) {
				fbak .delete() ;
			}

			String tblfile = getRuleFileName() ;
			File ftbl = new File(tblfile) ;
			if (false == faccess .moveTo(fileSubmit, ftbl, fbak)) {
				message = RENAME_FAILED + fd .getFileName() ;
				return true ;
			}

			// The flag and the reload happen only after a successful move. On a running server,
			// the message tells the user to apply the rules from the Dial Plan page.
			DialPlan .bChanged = true ;
			initDialPlan() ;
			SystemLog.out .info(SystemLog.SETTINGS_CHANGED+" (Dial Plan:Imported) - "+getLogString()) ;
			message = "Import was successful.  Old file was backed up to: "+bakfile ;
			if (isServerActive()) {
				message = message + "<br>To apply the new Dial Plan, please go to Dial Plan page and click on \"Apply Rules\" button." ;
			}
		}
		catch (Exception e) {
			// A message set before the exception is kept; otherwise the exception is logged and
			// its text shown.
			if (null == message || message .length() == 0) {
				Dump.out .error("", e);
				message = STR_UNKNOWN_ERROR + ": " +e.getMessage() ;
			}
		} finally {
			if ( fileSubmit != null ) fileSubmit.delete() ;
		}

		return true ;
	}


	/**
	 * Removes double-quote (") of the very beginning / end of the string if any.
	 * e.g. "&#64;192.168.1.1" -> &#64;192.168.1.1
	 */
	public static String escapeDquote(String str) {
		// Needs at least two characters with a quote at each end, so a lone quote is returned
		// unchanged. Only one outer pair is removed, e.g. ""a"" becomes "a".
		if ((str.length() > 1)
				&& (str.charAt(0) == '"')
				&& (str.charAt(str.length() - 1) == '"')) {
			return str.substring(1, str.length() - 1);
		} else {
			return str;
		}
	}

	@Override
	public String getMenu(int menuid)
	{
		if (menuid==1) return "sip_dialplan";
	    else return "import";
	}

}
