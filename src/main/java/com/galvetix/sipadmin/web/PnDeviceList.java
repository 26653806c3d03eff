/*
 * Lists push-notification devices from the dbPn store a page at a time, filtered by text,
 * application and type, and first acts on checked rows by deleting them or queuing a message to
 * them. Checkbox parameters carry the application id and the device token, which both row
 * operations parse the same way. The application drop-downs are rebuilt on each request from the
 * apn and gcm groups of the properties file.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.Pair;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Device List
 */
public class PnDeviceList extends SipAdminBase {
  
  static public int MAX_DEFAULT = 20;
  
  public String filter = "";
  public String filterAppId = "";
  public String filterType = "";
  public int max = MAX_DEFAULT;
  public int offset = 0;
  public int count = 0;
  
  /**
   * Filled by dbPn.select with the rows of the current page.
   */
  public List data = new ArrayList(50);
  
  public PnDeviceList() {
    super();
    setCheckScope("sipadmin");
  }
  
  /**
   * Pairs of ("apns:" + appid, name) and ("gcm:" + appid, name), and the prefix is parsed back
   * from filterAppId in exec.
   */
  public ArrayList aryIdNameApn = null;
  public ArrayList aryIdNameGcm = null;
  
  // execute request
  protected boolean exec() throws IOException {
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
    // Operations run before the query, so a page shown after a delete no longer lists the removed
    // rows.
    if ("deleteChecked".equals(operation)) {
      if (dbPn == null) {
        message = STR_ERR_DB_ERROR;
      } else {
        deleteChecked();
      }
    } else if ("sendChecked".equals(operation)) {
      sendChecked();
    }
    filter = getParam("filter", null);

    filterAppId = getParam("filterAppId", "");

    filterType = getParam("filterType", "");
    max = StringUtil.toInt(getParam("max", "20"), 20);
    offset = StringUtil.toInt(getParam("offset", "0"), 0);
    // No filter parameter means a first visit, so paging goes back to the defaults.
    if (filter == null) {
      filter = "";
      max = MAX_DEFAULT;
      offset = 0;
    }
    // Rounds offset down to a page boundary, so offset 45 with max 20 becomes 40.
    offset = offset / max * max;
    try {
      if (dbPn == null) {
        message = STR_ERR_DB_ERROR;
      } else {
        int noList = 0;
        String apptype = filterType;
        String appid;
        // The prefix fixes the type: "apns:com.x" with filterType "" gives apptype "1" and appid
        // "com.x", and "apns:" with filterType "2" conflicts, so nothing is listed and count
        // becomes 0.
        if (filterAppId.startsWith("apns:")) {
          if ("2".equals(filterType)) {
            noList = 1;
          } else {
            apptype = "1";
          }
          appid = filterAppId.substring(5);
        } else if (filterAppId.startsWith("gcm:")) {
          if ("1".equals(filterType)) {
            noList = 1;
          } else {
            apptype = "2";
          }
          appid = filterAppId.substring(4);
        } else {
          appid = "";
        }
        
        if (noList == 0) {
          // count comes from select, and data holds the page of rows.
          count = dbPn.select(data, filter, appid, apptype, offset, max);
        } else {
          count = 0;
        }
      }
    } catch (Exception e) {
      message = STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
    }

    aryIdNameApn = getAppIdAppNameMapApn();
    aryIdNameGcm = getAppIdAppNameMapGcm();
    
    return true;
  }
  
  /**
   * Walks pn.apn.app.1, 2, and so on, skipping groups whose disabled is "true"; the walk ends at
   * the first enabled index without appname. On an error the pairs collected so far are returned.
   */
  protected ArrayList getAppIdAppNameMapApn() {
    ArrayList ary = new ArrayList();
    // get application data

    // get property file
    String fn = getPnPropFileName();

    try {
      Properties prop = faccess.loadPropertiesNullIfNotExist(fn);
      if (prop == null) {
        return ary;
      }
      
      int idx = 1;
      while(true) {
        String pre = "pn.apn.app." + idx;
        if (!"true".equals(prop.getProperty(pre + ".disabled"))) {
          String name = prop.getProperty(pre + ".appname");
          if (name == null) {
            break;
          }
          String id = prop.getProperty(pre + ".appid");
          if (id != null && id.length() >= 0) {
            ary.add(new Pair("apns:" + id, name));
          }
        }
        idx++;
      }
    } catch (Exception e) {
      Dump.out.error("", e); 
    } 
    return ary;
  }
  /**
   * Same walk as the apn version, over pn.gcm.app. with the "gcm:" prefix.
   */
  protected ArrayList getAppIdAppNameMapGcm() {
    ArrayList ary = new ArrayList();
    // get application data

    // get property file
    String fn = getPnPropFileName();

    try {
      Properties prop = faccess.loadPropertiesNullIfNotExist(fn);
      if (prop == null) {
        return ary;
      }
      
      int idx = 1;
      while(true) {
        String pre = "pn.gcm.app." + idx;
        if (!"true".equals(prop.getProperty(pre + ".disabled"))) {
          String name = prop.getProperty(pre + ".appname");
          if (name == null) {
            break;
          }
          String id = prop.getProperty(pre + ".appid");
          if (id != null && id.length() >= 0) {
            ary.add(new Pair("gcm:" + id, name));
          }
        }
        idx++;
      }
    } catch (Exception e) {
      Dump.out.error("", e); 
    } 
    return ary;
  }
  
  /**
   * A checkbox named cb_<appid>_<token> is split at its last underscore, so cb_com_app_ab12
   * deletes token ab12 of appid com_app. A name without an underscore is skipped, and the first
   * failing delete stops the loop and sets the error message.
   */
  protected void deleteChecked() {
    // remove check box
    
    Iterator ite = getParams().keySet().iterator();
    boolean bLogged = false;
    try {
      while(ite.hasNext()) {
        String key = (String)ite.next();
        // cb_all is the select-all box and carries no row.
        if (!key.startsWith("cb_") || key.equals("cb_all")) {
          continue;
        }
        String param = key.substring(3);
        int pos = param.lastIndexOf( '_' );
        if (pos < 0 ) {
          continue;
        }
        String appid = param.substring(0, pos);
        String devtok = param.substring(pos + 1);
        dbPn.delete( devtok, appid);
        bLogged = true;
      }
      // At most one log line is written per request, however many rows were deleted.
      if (bLogged) {
        SystemLog.out.info(SystemLog.SETTINGS_CHANGED + 
            " (Push Notification Device:Deleted) - " + 
            getLogString());
      }
    } catch (Exception e) {
      Dump.out.error("", e);
      message = STR_ERR_DB_ERROR + toAdditionalInfo(e);
    }
  }

  /**
   * Parses the checked rows as deleteChecked does and sends each one the "text" body through the
   * async pnsendmsgdevice command, with errors logged and not shown.
   */
  protected void sendChecked() {

    String body = getParam("text", "");
    
    Iterator ite = getParams().keySet().iterator();
    try {
      while(ite.hasNext()) {
        String key = (String)ite.next();
        if (!key.startsWith("cb_") || key.equals("cb_all")) {
          continue;
        }
        String param = key.substring(3);
        int pos = param.lastIndexOf( '_' );
        if (pos < 0 ) {
          continue;
        }
        String appid = param.substring(0, pos);
        String devtok = param.substring(pos + 1);

        // The capacity of 5 covers the four quotes and one space, so token ab12 and appid com.x
        // give "ab12" "com.x", with inner quotes escaped as \".
        StringBuilder sb = new StringBuilder(5 + appid.length() + devtok.length());
        sb.append('"');
        sb.append(StringUtil.replace(devtok, "\"", "\\\""));
        sb.append("\" \"");
        sb.append(StringUtil.replace(appid, "\"", "\\\""));
        sb.append('"');
        
        SipAdminBase.sendCommandAsync("pnsendmsgdevice ", sb.toString(), body);
      }
    } catch (Exception e) {
      Dump.out.error("", e);
    }
  }

  @Override
  public String getMenu(int i) {
    // Menu level 1 selects the push-notification section and any other level selects the device
    // list.
    switch(i) {
    case 1:
      return "sip_pn";
    default:
      return "sip_pndevice";
    }
  }
}
