/*
 * Settings page with no action of its own: exec always succeeds and getMenu puts it under
 * "provisioning" with "settings" selected.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class ProvisioningSettings extends SipAdminBase {
	protected boolean exec() throws IOException {
		return true;
	}

	public String getMenu(int menuId) {
		if (menuId == 1) {
			return "provisioning";
		}
		return "settings";
	}
}
