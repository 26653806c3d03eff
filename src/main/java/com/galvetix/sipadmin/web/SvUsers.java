/*
 * Sets the check scope to "sipadmin" and does no processing of its own.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class SvUsers extends SipAdminBase {
	public SvUsers() {
		setCheckScope("sipadmin");
	}

	protected boolean exec() throws IOException {
		return true;
	}
}
