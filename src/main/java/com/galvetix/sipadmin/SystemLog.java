/*
 * Collects the fixed texts for system log entries and a shared log4j logger. format fits a message
 * onto one line of at most MESSAGE_MAXLENGTH characters.
 */
package com.galvetix.sipadmin;

import com.galvetix.util.StringUtil;

import org.apache.log4j.Logger;


public class SystemLog {

  public static int MESSAGE_MAXLENGTH    = 90;

  public static String WEBSERVER_START           = "Web server initializing.";
  public static String WEBSERVER_TERMINATED      = "Web server is terminating.";
  public static String SIPSV_STARTING            = "SIP server is starting.";
  public static String SIPSV_TERMINATING         = "SIP server is terminating.";
  public static String SIPSV_STARTED             = "SIP server successfully started.";
  public static String SIPSV_FAILED_TO_START     = "SIP server failed to start.";
  public static String SIPSV_TERMINATED          = "SIP server terminated.";

  public static String DATABASE_OPEN_ERROR       = "Can not open database.";

  public static Logger out = Logger.getLogger("com.galvetix.sipadmin.log.SIPADMIN");

  public static String SETTINGS_CHANGED          = "Setting has been updated.";
  public static String SIPSERVER_UPDATED         = "SIP server was updated.";

  public static String DISCONNECT_COMMAND        = "The session was disconnected from Admintool.";
  /**
   * Texts such as this one contain $CODE$, $SIPURI$ and $IPADDR$ tokens, which format does not
   * replace.
   */
  public static String UA_RAGISTER_FAILED        = "Register failed.(Code:$CODE$) - UA:$SIPURI$($IPADDR$)";
  public static String UA_SUBSCRIBE_FAILED       = "Subscribe failed.(Code:$CODE$) - UA:$SIPURI$($IPADDR$)";
  public static String COMMAND                   = "Command Issued.";
  public static String LOGIN                     = "Log in. ";
  public static String LOGIN_FAILED              = "Failed to log in.";
  public static String LOGOUT                    = "Log out. ";
  
  public static String LICENSE_AUTO_ACTIVATED    = "License was successfully updated.";
  public static String LICENSE_STOP              = "License is invalid. System has been terminated.";
  public static String LICENSE_INVALID           = "License is invalid.";

  public static String format( String msg ){
    // Truncation happens before line breaks are replaced, so a CRLF counts as two characters
    // toward the limit but ends up as one space.
    if (msg.length()>MESSAGE_MAXLENGTH) {
      msg = msg.substring(0,MESSAGE_MAXLENGTH);
    }

    String ret = msg;
    // CRLF is replaced first; replacing LF alone first would leave a stray CR before the space.
    ret = StringUtil.replace(ret, "\r\n", " ");
    ret = StringUtil.replace(ret, "\n", " ");
    
    return ret;
  }
}
