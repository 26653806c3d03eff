package com.galvetix.sipadmin.web;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;
import java.util.regex.Pattern;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.siptool.haman.HaManager;

/**
 * Test code only: runs the code behind the Advanced gates of the Redundancy tab (the licence stand-in refuses the
 * gate): run=autosync applies url/pattern to the live auto sync sites as SipAutoSync's save does; run=mirroring
 * does Redundancy's save/update_role (param operation) and answers the role and the server's mirroring lines;
 * run=ha_start starts the HA manager on ha.properties as startHaManager does, run=ha_stop stops it with
 * stopHaManager; both answer isHamanActive().
 */
public class RedundancyHarness extends Redundancy {
	protected boolean exec() throws IOException {
		String run = getParam("run", "");
		String answer = "";
		if ("autosync".equals(run)) {
			// Each of pattern and url applies only when given. An invalid regex throws
			// PatternSyntaxException before url is applied.
			if (getParam("pattern") != null) {
				primarysite.setRequesterPattern(Pattern.compile(getParam("pattern")));
			}
			if (getParam("url") != null) {
				secondarysite.setPrimaryURL(getParam("url"));
			}
		} else if ("mirroring".equals(run)) {
			String operation = getParam("operation", "");
			if ("save".equals(operation)) {
				save(false);
			} else if ("update_role".equals(operation)) {
				updateRole();
			}
			// Refreshes serverstatus, primary and pstatus after save or updateRole.
			getServerStatus();
			// The first line is "serverstatus,primary"; pstatus follows on the next.
			answer = serverstatus + "," + primary + "\n" + pstatus;
		} else if ("ha_start".equals(run)) {
			Properties props = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());
			// haOut and haman are set together under the SipAdminBase.class lock, the lock
			// TestSession's start path also takes.
			synchronized (SipAdminBase.class) {
				haOut = new FileOutputStream(getHaLogFileName());
				haman = new HaManager(props, new PrintStream(haOut));
				haman.start();
			}
			answer = String.valueOf(isHamanActive());
		} else if ("ha_stop".equals(run)) {
			stopHaManager();
			answer = String.valueOf(isHamanActive());
		}
		getResponse().setContentType("text/plain");
		getWriter().print(answer);
		return false;
	}
}
