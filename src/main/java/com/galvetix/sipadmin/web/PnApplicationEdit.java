/*
 * Backs the admin page that creates, saves and shows one push-notification application, stored as
 * a numbered group of keys in the shared push-notification properties file. exec checks the
 * license, makes sure the key directory exists, then either starts an empty form for "new" or, for
 * "save", validates the request under a file lock, moves uploaded key files, writes the group and
 * reloads it for display. service_id "2" selects the pn.gcm.app. prefix and drops all keystore
 * fields and files, and any other value uses pn.apn.app. The page reads its result from the public
 * fields prop and bNewData.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.secure.Crypt;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.CharUtilEx;
import com.galvetix.util.FileUtil;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.web.FileData;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Edit Push Notification Application
 */
public class PnApplicationEdit extends SipAdminBase {
  // encoding of CSV file
  static public String CSV_ENCODE="UTF8";
  
  // password display
  static public String DISP_PW="******";
  
  /**
   * getFromParam clamps the requested connection.noc into MIN..MAX and uses the default when the
   * parameter does not parse as a number.
   */
  static public int MIN_CONNECTION_NOC = 2;
  static public int MAX_CONNECTION_NOC = 100;
  static public int DEFAULT_CONNECTION_NOC = 10;
  /**
   * 24 * 60 * 60 * 1000 is one day in milliseconds, 86,400,000.
   */
  static public int MAX_FEEDBACK_FREQUENCY = 24 * 60 * 60 * 1000;
  static public int DEFAULT_FEEDBACK_FREQUENCY = 24 * 60 * 60 * 1000;
  static public int MIN_FEEDBACK_FREQUENCY = 0;

  /**
   * The APPID, SOUND, IMAGE and DESC limits cut the trimmed request values in getFromParam.
   */
  static public int MAXLEN_APPID = 256;
  static public int MAXLEN_SOUND = 256;
  static public int MAXLEN_IMAGE = 256;
  static public int MAXLEN_DESC = 4096;
  static public int MAXLEN_APIKEY = 100;
  
  /**
   * exec sets this from the request before it calls storeFiles or getFromParam, and both of them
   * branch on it.
   */
  public String service_id = null; 
  
  /**
   * Holds the fields of one application for the page: empty for "new", the request values after a
   * failed check, or the stored group copied from the file.
   */
  public Properties prop=null;
  public boolean bNewData = true;
  public int max;
  
  public PnApplicationEdit() {
    super();
    setCheckScope("sipadmin");
  }
  
  /**
   * Get file name of private key file for apple push notification service.
   * @param appName application name
   * @return file name of private key file for apple push notification service
   */
  static public String getPrivateKeyFileName(String appName) {
    return getKeyCertFileName(appName, ".key");
  }

  /**
   * Get file name of certificate file for apple push notification service.
   * @param appName application name
   * @return file name of certificate file for apple push notification service
   */
  static public String getCertFileName(String appName) {
    return getKeyCertFileName(appName, ".crt");
  }

  /**
   * Get file name of java keystore file.
   * @param appName application name
   * @return file name of java keystore file
   */
  static public String getJksFileName(String appName) {
    return getKeyCertFileName(appName, ".jks");
  }

  /**
   * Get file name of pkcs12 keystore file.
   * @param appName application name
   * @return file name of pkcs12 keystore file
   */
  static public String getP12FileName(String appName) {
    return getKeyCertFileName(appName, ".p12");
  }

  /**
   * get file name of private key, certificate, ...
   * 
   */
  static private String getKeyCertFileName(String appName, String suffix) {
    // Builds <key dir>/pn/apn/_<encoded name><suffix>, so each application gets one .key, .crt,
    // .jks and .p12 path.
    return getKeyfileDir() + "/pn/apn/_" + 
    FileUtil.encodeFileName(appName, "UTF8") + suffix;
  }

  /**
   * get file name keyed with appName
   */
  static public String getRunningFileName(String appName, String suffix) {
    // appName is inserted as given, so "demo" with suffix ".run" gives <key
    // dir>/pn/apn/app.demo.run.
    return getKeyfileDir() + "/pn/apn/app."+
    appName + suffix;
  }
  
  /**
   * The flag is set before mkdirs, so the directory check runs at most once per class load.
   */
  static public boolean bInitStatic = false;
  protected static void initStatic() {
    // Locking on the class keeps two first requests from both passing the flag test.
    synchronized(PnApplicationEdit.class) {
      if (bInitStatic) {
        return;
      }
      bInitStatic = true;
      // mkdirs
      String pnDir = getKeyfileDir() + "/pn/apn";
      File fDir = new File(pnDir);
      if (!fDir.isDirectory()) {
        fDir.mkdirs();
      }
    }
  }
  
  // execute request
  protected boolean exec() throws IOException {
    // check enable license (Upgrade required to use this feature)
    if(!isPnEnabled()){
       message="Upgrade required to use this feature.";
       // The operation is removed so the list page does not act on this page's operation value.
       removeParam("operation");
       go("sipadmin.web.PnApplicationList");
       return false;
    }

    initStatic();

    String fn = getPnPropFileName();

    // A message set before exec ends processing, and the page shows it.
    if (message.length() > 0) {
      return true;
    }

    // Any critical error other than STR_ERROR_DATABASE_OPEN stops here, and a database-open error
    // is shown while the properties work goes on.
    if (strCriticalError.length() > 0) {
      message = strCriticalError;
      if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
        return true;
      }
    }
    
    String operation = getParam("operation", "");

    String appName = getParam("appname", null);

    service_id = getParam("service_id");
    // Service "2" reads and writes the gcm groups, and anything else, including a missing
    // service_id, uses the apn groups.
    String pre = "2".equals(service_id) ?  "pn.gcm.app." : "pn.apn.app.";

    if (appName != null) {
      appName = appName.trim();
    }

    // A missing appname is handled like "new", so bNewData stays true and nothing is read from the
    // file.
    if ("new".equals(operation) || appName == null) {
      // "new" case
      prop = new Properties();
    } else {
      if ("save".equals(operation)) {
        // Fails for an empty name or one that CharUtilEx rejects, and the form is refilled from
        // the request.
        if (!checkAppName(appName)) {
          message = "Invalid Application Name.";
          prop = getFromParam();
          return true;
        }
        SimpleFileLock mfl = null;
        try {
          // The lock covers the load, the duplicate checks, the file moves and the save, and the
          // finally block releases it on every early return.
          mfl = faccess.waitLockEx(fn);
          Properties allprop = faccess.loadPropertiesNullIfNotExistInLock(fn);

          int n = 1;
          // For a new entry the name must be unused in both the gcm and the apn groups, and a
          // negative lookup result means no match.
          if ("true".equals(getParam("newdata", null)) && allprop != null) {
            // the new app name must not be in use yet
            int dup = PropertiesUtil.lookupNumberEntries(allprop, "pn.gcm.app.", ".appname", appName, 1);
            if (dup < 0) {
              dup = PropertiesUtil.lookupNumberEntries(allprop, "pn.apn.app.", ".appname", appName, 1);
            }

            if (dup >= 0 ) {
              // already used
              message = "The application name is already in use.";
              prop = getFromParam();
              return true;
            }
          }

          // get index, allocate new index if not found
          if (allprop != null) {
            // An entry that already has this name keeps its index, and an unknown name gets the
            // index that getNextOfLastNumberEntries reports.
            int i = PropertiesUtil.lookupNumberEntries(allprop, pre, ".appname", appName, 1);
            if (i > 0) {
              n = i;
            } else {
              n = PropertiesUtil.getNextOfLastNumberEntries(allprop, pre, ".appname", 1);
            }
          } else {
            // With no file yet, n stays 1, so the first application is written under pre + "1.".
            allprop = new Properties();
          }
          
          // extract value
          String pref = pre + n + ".";
          Properties curprop = getFromParam();

          // check whether appid is duplicated or not
          String appid = curprop.getProperty("appid");
          // check exist
          if (appid.length() == 0) {
            message = "Application ID is required.";
            prop = getFromParam();
            return true;
          } else {
            // check duplicate
            int idx = PropertiesUtil.lookupNumberEntries(allprop, pre, ".appid", appid, 1, n);
            if (idx >= 0) {
              message = "Application ID already exists.";
              prop = getFromParam();
              return true;
            }
          }

          // "file" operation
          String type = curprop.getProperty("keystore.file.type");
          // Files are moved inside the lock and before the properties are written.
          this.storeFiles(appName, type);

          // getFromParam leaves out keystore.password.crypt when the password field shows ******,
          // so this put does not write over the stored password under that key.
          PropertiesUtil.putEntriesWithAddingPrefix(allprop, curprop, pref);
          
          faccess.savePropertiesInLock(fn, allprop, "", true);
          // log
          SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Push Notification Application:Modified) - " + 
              getLogString());
          // The success text is set only when no earlier step left a message.
          if (message.length() == 0) {
            message = "Your Push Notification settings " +
                "were changed. Please restart the SIP Server to effect changes.";
          }
        } finally {
          faccess.unlock(mfl);
        }

      }
      
      // get application data

      // get property file
      Properties prop = faccess.loadPropertiesNullIfNotExist(fn);
      // After a save, and for a plain view, the file is read again without the lock, and a missing
      // or empty file gives 404.
      if (prop == null || prop.size() == 0) {
        // no file
        sendError(404);
        return false;
      }

      // get instance
      int nInd;
      // get property
      nInd = PropertiesUtil.lookupNumberEntries(prop, pre, ".appname", appName, 1); 
      // The lookup uses the name and this service's prefix, so an apn name asked for with
      // service_id "2" gives 404.
      if (nInd < 1) {
        // no entry
        sendError(404);
        return false;
      }
      
      // get property of index
      this.prop = new Properties();
      // Copies the group at index nInd into this.prop, and the local variable prop above hides the
      // field, which is why this. is used.
      PropertiesUtil.putPrefixEntries(this.prop, prop, pre + nInd + ".",true);
      
      // Marks the page as editing a stored entry rather than a new one.
      bNewData = false;
    }
    
    return true;
  }
  
  /**
   * exec calls it only with a trimmed, non-null name, and an empty name fails before the character
   * check.
   */
  public static boolean checkAppName(String name) { 
    if (name.length() == 0) {
      return false;
    }
    return CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrSpaceOrHyphenOrDot(name);
  }
  
  /**
   * gcm has no files; JKS and P12 move one keystore each, and any other type moves the key and the
   * certificate separately. An upload is moved only when it is non-empty, so an empty file field
   * keeps the file already stored.
   */
  protected void storeFiles(String appName, String type) throws IOException {
    if ("2".equals(service_id)) {
      return;
    }
    if ("JKS".equals(type)) {
      FileData fileData = this.getFileDataParam("keystore.jks.file", null);
      if ((fileData != null) && (fileData.getFile() != null) && (fileData.getFile().length() > 0)) {
        File destination = new File(getJksFileName(appName));
        FileUtil.move(fileData.getFile(), destination);
      }
    } else if ("P12".equals(type)) {
      FileData fileData = this.getFileDataParam("keystore.p12.file", null);
      if ((fileData != null) && (fileData.getFile() != null) && (fileData.getFile().length() > 0)) {
        File destination = new File(getP12FileName(appName));
        FileUtil.move(fileData.getFile(), destination);
      }
    } else {
      FileData fileKey = this.getFileDataParam("keystore.key.file", null);
      if ((fileKey != null) && (fileKey.getFile() != null) && (fileKey.getFile().length() > 0)) {
        File destination = new File(getPrivateKeyFileName(appName));
        FileUtil.move(fileKey.getFile(), destination);
      }
      FileData fileCert = this.getFileDataParam("keystore.cert.file", null);
      if ((fileCert != null) && (fileCert.getFile() != null) && (fileCert.getFile().length() > 0)) {
        File destination = new File(getCertFileName(appName));
        FileUtil.move(fileCert.getFile(), destination);
      }
    }
  }
  
  /**
   * Builds the prefix-free keys of one application from the request, trimming text and cutting it
   * to the MAXLEN limits; a "disabled" checkbox of "on" is stored as "true", anything else as
   * "false".
   */
  protected Properties getFromParam() throws IOException {
    Properties prop = new Properties();
    
    prop.setProperty("appname", this.getParam("appname").trim());
    prop.setProperty("disabled", "on".equals(this.getParam("disabled", "")) ? "true" : "false");

    prop.setProperty("appid", StringUtil.maxlen(this.getParam("appid").trim(), MAXLEN_APPID));

    prop.setProperty("desc", StringUtil.maxlen(this.getParam("desc").trim(), MAXLEN_DESC));
    
    if (! "2".equals(service_id)) {
      prop.setProperty("image", StringUtil.maxlen(this.getParam("image").trim(), MAXLEN_IMAGE));
      prop.setProperty("sound", StringUtil.maxlen(this.getParam("sound").trim(), MAXLEN_SOUND));

      // connection gateway enable
      {
        // The checkbox is stored as "on" or "off", never left out.
        String val = "on".equals(this.getParam("connection.gateway")) ? "on" : "off";
        prop.setProperty("connection.gateway", val);
      }
      
      // keystore.file.type
      {
        String type = this.getParam("keystore.file.type", null);
  
        // A missing or unknown type becomes "DER", so storeFiles takes its key-plus-certificate
        // branch.
        if (!"JKS".equals(type) && !"P12".equals(type)) {
          type = "DER";
        }
        prop.setProperty("keystore.file.type", type);
      }

      // keystore password
      {
        String pw = this.getParam("keystore.password", null);
        // The masked value ****** means "keep", so no password key is set; any other value is
        // stored only as Crypt output, and if encryption throws, the error is logged and the key
        // is left out.
        if (!DISP_PW.equals(pw)) {  // Don't change password if ******
          try {
            pw = Crypt.crypt(pw);
            prop.setProperty("keystore.password.crypt", pw);
          } catch (Exception e) {
            Dump.out.error("", e);
          }
        }
      }
    } else {
      // dry_run
      {
        // The dry_run parameter defaults to "off" when missing, so only "on" enables it.
        String val = "on".equals(this.getParam("dry_run", "off")) ? "on" : "off";
        prop.setProperty("dry_run", val);
      }
      
      // apikey
      {
        prop.setProperty("apikey", this.getParam("apikey", "").trim());
      }
    }
    
    // For example "500" is stored as 100 and "1" as 2, while a value that does not parse falls
    // back to 10 before clamping.
    prop.setProperty("connection.noc", 
        String.valueOf(Util.range(
            StringUtil.toInt(this.getParam("connection.noc"), DEFAULT_CONNECTION_NOC), 
            MIN_CONNECTION_NOC, MAX_CONNECTION_NOC)));
    
    return prop;
  }
  
  @Override
  public String getMenu(int i) {
    // Menu level 1 selects the push-notification section and any other level selects the
    // application entry.
    switch(i) {
    case 1:
      return "sip_pn";
    default:
      return "sip_application";
    }
  }

}
