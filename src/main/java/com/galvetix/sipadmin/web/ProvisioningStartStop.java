/*
 * Starts or stops provisioning and records the auto flag, then reads both back into public fields
 * for the page. Any non-empty operation rewrites auto: a non-empty auto parameter stores true, an
 * absent or empty one false.
 */
package com.galvetix.sipadmin.web;

import java.io.IOException;

public class ProvisioningStartStop extends Provisioning {
	public boolean is_active;
	public boolean is_auto;

	protected boolean exec() throws IOException {
		String operation = getParam("operation", "");
		String auto = getParam("auto", "");
		if (operation.equals("start")) {
			setConfig("active", "true");
		} else if (operation.equals("stop")) {
			setConfig("active", "false");
		}
		if (!operation.equals("")) {
			if (auto.equals("")) {
				setConfig("auto", "false");
			} else {
				setConfig("auto", "true");
			}
		}
		// Reading back after writing means the page shows stored values even when no operation was
		// sent.
		is_active = getConfig("active").equals("true");
		is_auto = getConfig("auto").equals("true");
		return true;
	}

	public String getMenu(int menuId) {
		if (menuId == 1) {
			return "provisioning";
		}
		return "startstop";
	}
}
