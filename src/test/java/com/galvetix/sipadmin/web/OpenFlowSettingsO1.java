package com.galvetix.sipadmin.web;

import java.io.IOException;

/**
 * Test code only: OpenFlowSettings behind its O1 gate (the licence stand-in grants no option), so that the test
 * reaches the code behind it. Answers the bean's message as text.
 */
public class OpenFlowSettingsO1 extends OpenFlowSettings {
	protected boolean checkPermission() {
		return true;
	}

	/**
	 * Whatever super.exec() returns, the answer is only the bean's message as plain text.
	 */
	protected boolean exec() throws IOException {
		super.exec();
		getResponse().setContentType("text/plain");
		getWriter().print(message);
		return false;
	}
}
