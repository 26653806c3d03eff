/*
 * Backing bean for the support page. Domain logins go to the domain editor, and a pending message
 * or critical error is shown. Otherwise the page renders, with the script root and start URL
 * suffix available as static values.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class Support extends SipAdminBase
{
	public static String REMOTEWEB_JS_ROOT_URL = "http://203.0.113.10:8070/remoteweb/js/client";
	/**
	 * Query string that opens the frame bean with Configuration as its go page.
	 */
	public static String START_URL_SUFFIX = "bean=sipadmin.web.SipFrame&go=sipadmin.web.Configuration";
	
	// ------------------------------------------
	// Process HTTP request
	protected boolean exec() throws IOException
	{
		if (null!=getLoginDomain()){
			go("sipadmin.web.DomainEdit");
			return(false);			
		}
		
		if (message.length() > 0)
			return true;
		if (strCriticalError.length() > 0)
		{
			message = strCriticalError;
			return true;
		}
		return true;
	}

	public Support()
	{
		setCheckScope("sipadmin");
	}
	
	public String getMenu(int level) {
		
		return level == 1 ? "software" : "sip_support";
	}	
}
