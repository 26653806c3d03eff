/*
 * Shows the daily counts of the push-notification log and lets the administrator set how many days
 * to keep and whether logging is on. The constructor takes the "pn" updater from lm, and exec
 * applies a "keepDays" operation before it reads the stored values back, so the page shows what
 * was just saved.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.Properties;

/**
 * Push Notification log selection
 */
public class PnLogSelect extends SipAdminBase {

  public LogManager.LogCountData[][] lcd = null;
  
  public int keepDays;
  public boolean enable;

  private static final String type = "pn";
  private LogManager.LogUpdator _Log;
  
  public PnLogSelect() {
    super();
    setCheckScope("sipadmin");
    topic_number = 40;
    
    _Log = lm.getLogUpdator(type);
  }
  
  // execute request
  protected boolean exec() throws IOException {
    // check auth
    if (!this.doCheckAuth()) return false;    
    
    String operation = getParam("operation", "");
    
    if ( "keepDays".equals(operation) ) 
      operationSettings();
 
    keepDays  = _Log.getKeepDays();
    lcd = _Log.collectLogCountsByProperties();
    
    enable  = "on".equals(getCurrentProperty("file.log.pn.enable", "on")); 
    return true;
  }

  /**
   * A login tied to a domain is sent to DomainEdit instead of this page.
   */
  private boolean doCheckAuth() throws IOException {
    // check auth
    if (null !=  this.getLoginDomain() ){
      go("sipadmin.web.DomainEdit");
      return false;
    }
    return true;
  }

  
  private void operationSettings() {
    // A missing parameter reads as "0" and keeps 0 days, a value that does not parse keeps 60, and
    // a negative value becomes 0.
    int iKeepDays = StringUtil.toInt(getParam("keepDays", "0"), 60);
    if( iKeepDays < 0 ) iKeepDays = 0;
    _Log.saveKeepDays(iKeepDays);

    Properties prop = new Properties();
    // The enable flag is saved as given, "on" when missing, and exec treats only "on" as enabled.
    prop.setProperty("file.log.pn.enable", getParam("enable", "on"));
    updateConfig(prop);
    
  }

  @Override
  public String getMenu(int i) {
    switch(i) {
    case 1:
      return "sip_log";
    default:
      return "sip_pnlogselect";
    }
  }
}
