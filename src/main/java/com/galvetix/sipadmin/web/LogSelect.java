/*
 * Sends every request straight to the session log selection page and renders nothing itself.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class LogSelect extends SipAdminBase {

	protected boolean exec() throws IOException {
		go("sipadmin.web.SessionLogSelect");
		return false;
	}
}
