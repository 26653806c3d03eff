/*
 * Lists system administrator accounts and handles their deletion, while new and display requests
 * are forwarded to SysAdminSettings. A deletion refuses the built-in login user and invalid names.
 * Otherwise it removes that account's folder, refreshes the cached administrator data and logs the
 * change.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.CharUtilEx;
import com.galvetix.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SysAdminList extends SipAdminBase
{
  static public String STR_ERR_UPDATE_FAILED = "Update failed.";
  public ArrayList<String> users = new ArrayList<String>();

  public SysAdminList()
  {
    this.setCheckScope("sipadmin");
  }

  protected boolean exec() throws IOException
  {
    if (message.length()>0) return true;
    if (strCriticalError.length()>0)
    {
      message = strCriticalError;
      return true;
    }

    // operation
    String op = this.getParam("operation", "");
    if ("new".equals(op) || "disp".equals(op))
    {
      this.go("sipadmin.web.SysAdminSettings");
      return false;
    }
    else if ("del".equals(op))
    {
      delete(getParam("user",""));
    }

    return true;
  }

  private void delete(String username) throws IOException
  {
    // The name is lowercased before the checks, so it matches Login.USERID and the folder path
    // regardless of case.
    username = username.toLowerCase();

    // check username
    if (Login.USERID.equals(username)) return;
    if (!isValidSysadminUserName(username)) return;

    File f = new File(getSysadminFolder(username));
    FileUtil.deleteDirOrFile(f);

    refreshSysAdminCache(username);

    SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (Sysadmin Settings:Deleted) - "+ getLogString() );
  }

  /**
   * Accepts names of 1 to 18 characters that pass CharUtilEx's letter, digit, underscore and
   * hyphen check.
   */
  public static boolean isValidSysadminUserName(String u)
  {
    if (!CharUtilEx.isHalfLetterOrDigitOrUnderScoreOrHyphen(u) || u.length()>18
      || u.length()==0)
      return false;
    return true;
  }

  public String getMenu(int nLevel)
  {
    return (1==nLevel) ? "sysadmin" : "sysadmin_list";
  }
}
