package com.galvetix.sipadmin.web;

import java.io.IOException;

import com.galvetix.sipadmin.SipAdminBase;

/**
 * Test code only (loaded into the test's web app from target/test-classes): answers, as text, the reason the
 * last start of the SIP server gave (the text ServerInvoker shows after a failed start).
 */
public class StartReason extends SipAdminBase {
	protected boolean exec() throws IOException {
		getResponse().setContentType("text/plain");
		// If the field is null, PrintWriter.print writes the text "null".
		getWriter().print(strReasonOfServerNotLive);
		return false;
	}
}
