package com.galvetix.sipadmin;

import java.io.IOException;

import com.galvetix.license.LicenseClient;

/**
 * Test code only (loaded into PushIT's web app from target/test-classes): gives this web app's licence client the
 * option code P1, so that the code behind the push notification gate can be run; the licence itself stays refused.
 */
public class PushITOption extends SipAdminBase {
	protected boolean exec() throws IOException {
		final LicenseClient refusing = sw.lic;
		sw.lic = new LicenseClient("", "", "10", "", false, "") {
			public String getOptionCode() {
				return refusing.getOptionCode() + "P1";
			}
		};
		getWriter().print("P1");
		return false;
	}
}
