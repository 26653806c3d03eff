/*
 * Lists the push-notification applications from the shared properties file and handles two
 * operations first. "disp" hands the request to PnApplicationEdit, and "delete" removes the named
 * application's numbered group under a file lock, saves the file and, for apn, deletes its key and
 * certificate files. After either operation, or none, the whole file is reloaded into prop for the
 * page, or prop is null when the file does not exist.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.SimpleFileLock;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * List of Push Notification applications
 */
public class PnApplicationList extends SipAdminBase {
  // encoding of CSV file
  static public String CSV_ENCODE="UTF8";
  
  public Properties prop=null;
  public int max;

  public PnApplicationList() {
    super();
    setCheckScope("sipadmin");
  }
  
  // execute request
  protected boolean exec() throws IOException {
    // A message set before exec ends processing, and a critical error other than a database-open
    // error does too.
    if (message.length() > 0) {
      return true;
    }

    if (strCriticalError.length() > 0) {
      message = strCriticalError;
      if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
        return true;
      }
    }
    
    // check enable license (Upgrade required to use this feature)
    if(!isPnEnabled()){
       message="Upgrade required to use this feature.";
       return true;
    }
    
    String operation = getParam("operation", "");

    String fn = getPnPropFileName();

    if ("disp".equals(operation)) {
      go("sipadmin.web.PnApplicationEdit");
      return false;
    } else if ("delete".equals(operation)) {
      // appname and service_id are read without defaults and trimmed.
      String appName = getParam("appname").trim();
      String service_id = getParam("service_id").trim();
      SimpleFileLock mfl = null;
      try {
        mfl = faccess.waitLockEx(fn);
        Properties allprop = faccess.loadPropertiesNullIfNotExistInLock(fn);
        // remove from properties
        String pre = "2".equals(service_id) ?  "pn.gcm.app." : "pn.apn.app.";

        if (allprop != null) {
          // A lookup result below 1 means the name is not stored for this service, so nothing is
          // saved or logged.
          int n = PropertiesUtil.lookupNumberEntries(allprop, pre, ".appname", appName, 1);
          if (n > 0) {
            // Removes group n and renumbers the higher groups, so the entries are found again by
            // their new indexes on the next load.
            PropertiesUtil.removeAndShiftNumberEntries(allprop, pre, n, ".");
            faccess.savePropertiesInLock(fn, allprop, "", true);
            message = "Your Push Notification settings " +
            "were changed. Please restart the SIP Server to effect changes.";
            // log
            SystemLog.out.info(SystemLog.SETTINGS_CHANGED + 
                " (Push Notification Appliation:Deleted) - " + 
                getLogString());
          }
        }

        // remove files
        if (! "2".equals(service_id)) {
          (new File(PnApplicationEdit.getJksFileName(appName))).delete();
          (new File(PnApplicationEdit.getP12FileName(appName))).delete();
          (new File(PnApplicationEdit.getPrivateKeyFileName(appName))).delete();
          (new File(PnApplicationEdit.getCertFileName(appName))).delete();
        }
      } finally {
        // The lock also spans the file deletions, which run for apn even when no group matched the
        // name.
        faccess.unlock(mfl);
      }
    }
    
    // get application data
    
    // get property file
    prop = faccess.loadPropertiesNullIfNotExist(getPnPropFileName());
    
    return true;
  }
  
  @Override
  public String getMenu(int i) {
    switch(i) {
    case 1:
      return "sip_pn";
    default:
      return "sip_application";
    }
  }

}
