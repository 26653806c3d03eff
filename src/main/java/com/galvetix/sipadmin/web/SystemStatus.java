/*
 * Prepares the system status page: domain-scoped logins are redirected to the domain editor, a
 * pending message or critical error is shown as it is, and otherwise the comma-separated
 * diskinfo.path setting from the current user config is split and trimmed into the folder list
 * handed to sysinfo.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;

public class SystemStatus extends SipAdminBase {

    public SystemStatus() {
        setCheckScope("sipadmin");
    }
    
    /**
     * Executes this screen.
     * 
     * @return Return true to proceed to the next screen. Return false to stop.
     */
    protected boolean exec() throws IOException {

        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        // An existing message ends processing here so it is not replaced by the critical error or
        // the disk setup.
        if (message.length() > 0) {
            return true;
        }

        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            return true;
        }

        String diskInfo = getCurrentUserConfigProperties().getProperty("diskinfo.path");

        String[] diskInfoArray = null;

        if (diskInfo != null) {
            // For example "/data, /var" becomes the two entries "/data" and "/var".
            diskInfoArray = StringUtil.separateToArrayWithTrim(diskInfo, ',');
            sysinfo.setCheckFolders(diskInfoArray);
        } else {
            sysinfo.setCheckFolders(null);
        }

        return true;
    }

    public String getMenu(int no) {
        if(no == 1)
            return "status";
        else
            return "system_status";
    }
}
