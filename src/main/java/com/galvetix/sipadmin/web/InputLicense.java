/*
 * Handles a license form. It either records a license type of 1 to 3 and logs in, or joins three
 * key fields with hyphens and stores the result as a license key. On success it redirects to the
 * login page.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class InputLicense extends SipAdminBase {
	public static String WRONG_LICENSE       = "Invalid Produce ID.";
	
	protected boolean exec() throws IOException {
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            return true;
        }
		String sLicenType;
		bReenter = "true".equals(getParam("reenter","false"));
		sLicenType = getParam("licensetype","");
		// When the inherited licensetype is not -1 and reenter is not "true", the form is skipped
		// and the user goes straight to login.
		if(licensetype != -1
			&& bReenter == false)
		{
			go("sipadmin.web.Login");
			return false;
		}
		if(sLicenType.length() == 0) { return true; }
		// A non-numeric value becomes 0; like any value outside 1 to 3, or any re-entry, it falls
		// through to the key path.
		short	nLicenseType = StringUtil.toShort(sLicenType,(short)0);
		if(!bReenter && (nLicenseType == 1 || nLicenseType == 2 ||  nLicenseType == 3)) {
			saveLicenseType(nLicenseType);
			login("^^^^osslicense");
			go("sipadmin.web.Login");
			return false;
		}
		else {
			// Parts are joined even when empty, so keys "AB", "", "" give "AB--".
			String sLicense = getParam("licensekey1", "") + "-"
										+						getParam("licensekey2", "") + "-"
										+						getParam("licensekey3", "");
			if(!setLicenseKey(sLicense)) {
				message = WRONG_LICENSE;
				return true;
			}
			go("sipadmin.web.Login");
			return false;
		}
	}

	public boolean bReenter = true;
}
