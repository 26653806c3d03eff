package com.galvetix.sipadmin.management.plugin;

import com.galvetix.net.sip.management.ManagementThread;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.web.ParamUtil;

import java.util.HashMap;

/**
 * SIPAdmin alert plugin <br>
 * category and subject are taken from the parameters, the message from the content.
 */
public class alert extends 	ManagementThread {

	public static String CHARSET = "UTF8";    // パラメータの解析に使う文字セット

	public String pluginMain(String[] param) throws Exception {
  		HashMap h = new HashMap(4);
  		// param[0] must be present. A missing category or subject key leaves that value null, and
  		// it is passed to the alert as is.
  		ParamUtil.stringToHashParam(param[0], h, CHARSET);

		String category = (String)h.get("category");
  		String subject  = (String)h.get("subject");
  		String message  = getContent().toString();

  		SipAdminBase.alert(category, subject, message);

		return "OK";
	}

}
