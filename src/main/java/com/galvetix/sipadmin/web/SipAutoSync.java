/*
 * Serves the auto-sync redundancy settings page. Domain logins and PBX mode are redirected, and a
 * pending message, critical error or disabled feature ends processing with a message. On "save"
 * the primary URL and the remote address pattern are read and the pattern is compiled. Both are
 * applied to the running secondary and primary site objects and then stored as properties. The
 * current values are then read from currentprop for the form.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;

import java.io.IOException;
import java.util.Properties;
import java.util.regex.Pattern;

public class SipAutoSync extends SipAdminBase{

	public String str = "";

	public static String ENCODE = "UTF8";
	
	public String sync_source_url = "";
	
	public String remote_pattern = "";
	
	protected boolean exec() throws IOException{
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);
		}
		if (bPbx) {
			go("sipadmin.web.Redundancy");
			return false;
		}
		if (message.length() > 0)
			return(true);
		
		if (strCriticalError.length() > 0){
			message = strCriticalError;
			return(true);
		}
		
		if (!isEnabledAutoSync()){
			message = "Advanced Edition Only";
			return(true);				
		}
		
		String cmd = getParam("operation", "");
		if ("save".equals(cmd))
		{
			Properties p = new Properties();

			String sourceurl = getParam("sipadmin.autosync.primary.url").trim();
			p.setProperty("sipadmin.autosync.primary.url", sourceurl);

			String pattern = getParam("sipadmin.autosync.remote.ipaddr.pattern").trim();
			p.setProperty("sipadmin.autosync.remote.ipaddr.pattern", pattern); 
			Pattern requesterPattern = null;
			// An empty pattern becomes null; an invalid pattern is reported and the settings are
			// not saved.
			try {
				if (pattern.length() > 0) {
					requesterPattern = Pattern.compile(pattern);
				}
			} catch (Exception e) {
				message = "Invalid requester pattern: " + e.getMessage();
				return(true);
			}
			// The live objects are changed only after the pattern compiled, and before the
			// properties are stored.
			secondarysite.setPrimaryURL(sourceurl);
			// Null is passed on for an empty pattern.
			primarysite.setRequesterPattern(requesterPattern);

			addProperties(p);
			
			SystemLog.out.info(
					SystemLog.SETTINGS_CHANGED+
					" ("+"Auto Sync"+":Modified) - "+getLogString()
			);
		}
		
		Properties prop = SipAutoSync.currentprop;
		// Both form fields default to empty when their property is absent.
		sync_source_url = prop.getProperty("sipadmin.autosync.primary.url","");
		
		remote_pattern = prop.getProperty("sipadmin.autosync.remote.ipaddr.pattern", "");
		
		return(true);
	}

	// ------------------------------------------
	public SipAutoSync()
	{
		super();
		setCheckScope("sipadmin");
	}
	
	public String getMenu(int level) {
		
		// A level of 1 selects the "redundancy" menu; any other value selects "sip_autosync".
		return level == 1 ? "redundancy" : "sip_autosync";
	}	
}
