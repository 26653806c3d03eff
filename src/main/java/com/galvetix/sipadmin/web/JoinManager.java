/*
 * Joins two calls, each named by a numeric sid and taken from its source or destination side, and
 * reports success or failure in message. Missing parameters reset the form fields to empty sids
 * and "src" sides. After a join attempt the fields are reset the same way and bExec is set.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class JoinManager extends SipAdminBase {
	public JoinManager() {
		setCheckScope("sipadmin");
	}

	public static String	STR_SID_NUMBER = "The sid must be number";
	public static String	STR_JOIN_SUCCESS = "Join success";
	public static String	STR_JOIN_FAIL = "Join failed.";

	public String side1 = "";
	public String side2 = "";
	public String sid1 = "";
	public String sid2 = "";
	public boolean bExec = false;

	public static final int	SIDE_CALL_SOURCE = 0;
	public static final int	SIDE_CALL_DESTINATION = 1;

	protected boolean exec() throws IOException {
		// A message left by earlier processing is shown as is and stops the join.
		if(message.length() > 0) { return true; }
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            return true;
        }
		sid1 = getParam("sid1", null);
		sid2 = getParam("sid2", null);
		side1 = getParam("side1", null);
		side2 = getParam("side2", null);

		// If any one parameter is missing, no form was submitted, so the defaults are set and
		// nothing is joined.
		if(sid1 == null || sid2 == null || side1 == null || side2 == null) {
			sid1 = "";
			sid2 = "";
			side1 = "src";
			side2 = "src";
			return true;
		}

		// Sides default to source, and only the exact string "dst" selects destination, so "DST"
		// or "x" stays source.
		int	nSid1, nSid2, nSide1 = SIDE_CALL_SOURCE, nSide2 = SIDE_CALL_SOURCE;

		try {
			// Both sids are parsed before any join, so sid1 "12" with sid2 "a" fails without
			// joining.
			nSid1 = Integer.parseInt(sid1);
			nSid2 = Integer.parseInt(sid2);
		}
		catch(NumberFormatException ex) {
			message = STR_SID_NUMBER;
			return true;
		}

		if(side2.equals("dst")) {
			nSide2 = SIDE_CALL_DESTINATION;
		}
		if(side1.equals("dst")) {
			nSide1 = SIDE_CALL_DESTINATION;
		}

		boolean bResult = join(nSid1, nSide1, nSid2, nSide2);
		bExec=true;
		sid1 = "";
		sid2 = "";
		side1 = "src";
		side2 = "src";

		message = (bResult?STR_JOIN_SUCCESS: STR_JOIN_FAIL);
		return true;
	}
}
