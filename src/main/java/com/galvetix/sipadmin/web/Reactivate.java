/*
 * Page limited to the "sipadmin" check scope. A user with a login domain is redirected to
 * DomainEdit and exec returns false; any other user gets the page.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class Reactivate extends SipAdminBase {
	public Reactivate() {
		super();
		setCheckScope("sipadmin");
	}
	protected boolean exec() throws IOException {
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		return true;
	}

	public String getMenu(int menuId) {
		if (menuId == 1) {
			return "software";
		}
		return "sip_reactivate";
	}
}
