/*
 * Runs an administrator command on the server from a web console request. A logged-in domain is
 * sent to the domain editor. With no cmd parameter the method returns true; with one, it sends the
 * command to a port chosen by the target parameter and writes the reply straight to the response
 * as UTF-8.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;

import java.io.IOException;
import java.io.OutputStream;

public class CommandConsole extends SipAdminBase
{
	public static String ENCODE = "UTF8";

	public CommandConsole()
	{
		setCheckScope("sipadmin");
	}

	protected boolean exec() throws IOException
	{
		// if some domain have logined, go to DomainEdit
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		String strMessage = "";
		String strCmd = getParam("cmd", null);
		if (strCmd != null) {
			if (false == isServerActive()) {
				strMessage = "Server is inactive.";
			} else {
				String param = StringUtil.getRight(strCmd, " ");
				String cmd = StringUtil.getLeft(strCmd, " ");

				String target = getParam("target", null);
				// The port defaults to the server's own local port. The target "ms" or "pbx"
				// switches to the matching inbound port of pbxBean, and any other target keeps the
				// default.
				int port = serverlocalport;
				if ("ms".equals(target)) {
					port = pbxBean.getPortMsIn();
				} else if ("pbx".equals(target)) {
					port = pbxBean.getPortPbxIn();
				}

				try {
					Dump.out.info("cmd:" + cmd + "; param:" + param);
					SystemLog.out.info(SystemLog.COMMAND + " ("+cmd+") - " + this.getLogString());
					strMessage = sendCommandAsync(cmd, param, "", port);
				} catch (Exception e) {
					// A failed send returns the stack trace text to the console as the message,
					// not an error status.
					strMessage = Util.getStackString(e);
				}
			}
			OutputStream ost = getResponse().getOutputStream();
			ost.write(strMessage.getBytes("UTF8"));
			ost.flush();
			ost.close();
			return false;
		}
		return true;
	}

	@Override
	public String getMenu(int mode) {
		if (mode == 1) {
			return "tools";
		}
		return "conf_ex";
	}
}
