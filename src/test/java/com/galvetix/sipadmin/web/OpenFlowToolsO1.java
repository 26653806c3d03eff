package com.galvetix.sipadmin.web;

import java.io.IOException;

/**
 * Test code only: the operations of OpenFlowTools behind its O1 gate (the licence stand-in grants no option):
 * "download", else the diagnostics.
 */
public class OpenFlowToolsO1 extends OpenFlowTools {
	protected boolean exec() throws IOException {
		// Any other operation, including a missing one, runs start_diagnostics.
		if ("download".equals(getParam("operation", ""))) {
			download();
		} else {
			start_diagnostics();
		}
		return false;
	}
}
