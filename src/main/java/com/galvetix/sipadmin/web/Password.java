/*
 * Handles the SIP password settings page. Domain logins are redirected to the domain editor, and
 * every other path returns true to render the page, showing strCriticalError whenever one is set.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.proptool.PasswordPropertyInfo;

import java.io.IOException;
import java.util.Properties;

/** sip passwordのSettings画面の処理を行う<br> */
public class Password extends SipAdminBase
{
	public static String PW_NOT_MATCH = PasswordPropertyInfo.PW_NOT_MATCH(new Properties());
	public static String DEFAULT_PW_DISPLAY = PasswordPropertyInfo.DEFAULT_PW_DISPLAY;

	public Password(){
		setCheckScope("sipadmin");
		topic_number = 28;
	}

	@Override
	protected boolean exec() throws IOException
	{
		if (null != getLoginDomain())
		{
			go("sipadmin.web.DomainEdit");
			return false;
		}
		// A database-open error does not stop processing here, so a critical error below can still
		// replace it.
		if (0 < message.length() && !message.equals(STR_ERROR_DATABASE_OPEN)) return true;
		if (0 < strCriticalError.length())
		{
			message = strCriticalError;
			if (!message.equals(STR_ERROR_DATABASE_OPEN)){
				return true;
			}
		}
		return true;
	}

	@Override
	public String getMenu(int level)
	{
		if (level == 1)return "software";
		return "sip_password";
	}
}
