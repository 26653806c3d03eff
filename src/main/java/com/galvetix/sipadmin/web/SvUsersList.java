/*
 * Lists SIP users page by page with a filter, and handles the list page's actions. A display
 * request is redirected to the edit page, and one user or all checked users can be deleted. The
 * directory can also be exported to a CSV file for download. Deletions run before the list is
 * loaded, so the page already shows their result. The login domain is passed to the read and
 * export calls, and its suffix is removed from the names shown.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.Dirs;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class SvUsersList extends SipAdminBase
{
  /**
   * Charset for the CSV export here and for the reader in SvUsersImport.
   */
  public static String CSV_ENCODE = "UTF8";

  public UserRecord[] ur;
  public String filter="";
  public int max=20;
  public int offset = 0;
  public int count = 0;
  public String field = "username";
  static public String STR_ERR_UPDATE_FAILED = "Update failed.";

  public SvUsersList()
  {
    this.setCheckScope("sipadmin");
    this.topic_number = TOPIC_USERS;
  }

  /**
   * Builds the export path as etc/users.csv under the root that StringUtilEx.getOne picks from the
   * settings root and the server work path.
   */
  public static String getExportFileName()
  {
    String sudir = getServerWorkPath();
    return StringUtilEx.getOne(Dirs.SIPSV_SETTING_ROOT, sudir) + "/etc/users.csv";
  }

  public static String getExportBackupFileName()
  {
    return getExportFileName()+"_back";
  }

  /**
   * Writes the export to fn and returns the row count the directory reports. When the directory is
   * not running, the file is created empty and 0 is returned. Errors are only logged, so the
   * caller still sends whatever was written.
   */
  private int createUsersFile(String fn) throws IOException
  {
    int cnt = 0;
    FileOutputStream fos = null;
    PrintWriter pw = null;
    try
    {
      fos = new FileOutputStream(fn);
      pw = new PrintWriter(new OutputStreamWriter(fos, CSV_ENCODE));

      if (dbUsers.isRunning()) {
        cnt = dbUsers.export(pw, getLoginDomain());
      }
    }
    catch (Exception e)
    {
      Dump.out.error("", e);
    }
    finally
    {
      IOUtil.flushAndClose(pw);
      IOUtil.flushAndClose(fos);
    }
    return cnt;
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
    if ("disp".equals(op))
    {
      super.go("sipadmin.web.SvUsersEdit");
      return false;
    }
    else if ("deleteChecked".equals(op))
    {
      deleteChecked();
    }
    else if ("delete".equals(op))
    {
      delete(getParam("uid",""));
    }

    // download
    if ("export".equals(op))
    {
      // After the database settings change, export is refused until the SIP server is active
      // again.
      if (bChangedDb && !isServerActive()) {
        message = "Database settings have changed. Please start the SIP Server before continuing.";
        return true;
      }
      String fn = getExportFileName();
      createUsersFile(fn);

      File f = new File(fn);

      HttpUtil.downloaded(this.getResponse(), f, f.getName(), "application/csv");
      // Returns false because the response already carries the download, so no page is rendered.
      return false;
    }

    if (bChangedDb && !isServerActive()) return true;

    // check param
    this.filter=getParam("filter",null);
    this.max=StringUtil.toInt(getParam("max","20"),20);
    this.field=getParam("field","username");
    this.offset = StringUtil.toInt(getParam("offset","0"),0);

    if (this.filter==null)
    {
      this.filter="";
      this.max=20;
      this.field="username";
      this.offset = 0;
    }
    // Snaps offset down to a page boundary; for example, offset 45 with max 20 becomes 40.
    this.offset = (this.offset/this.max)*this.max;

    // load users
    ArrayList<UserRecord> new_ur = new ArrayList<UserRecord>();
    String domain = getLoginDomain();

    try
    {
      if (dbUsers == null) {
        message = STR_ERR_DB_ERROR;
        return true;
      }
      // The % wildcards on both sides make the filter a substring match on the chosen field.
      count = dbUsers.readByUserLike3(new_ur, "%"+filter+"%", field, domain, offset, max);
      if (!dbUsers.isRunning())
      {
        message = STR_ERR_DB_ERROR + " : " + dbUsers.getError();
        return true;
      }
      ur = new UserRecord[new_ur.size()];
      new_ur.toArray(ur);

      if (domain!=null)
      {
        for (int i=0; i<ur.length; i++)
        {
          ur[i].username = StringUtil.removeBack(ur[i].username, "@"+domain);
        }
      }
    }
    catch(Exception e)
    {
      message = STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
    }

    return true;
  }

  private long uid(String uids) throws IOException
  {
    long uid=0L;
    try
    {
      uid = java.lang.Long.parseLong(uids);
    }
    catch(NumberFormatException e)
    {
      super.sendError(404);
    }
    return uid;
  }

  /**
   * Qualifies a bare name with the login domain, removes the user, and then notifies and logs the
   * deletion. Failures only set message, so the list still loads afterwards.
   */
  private void delete(String username) throws IOException
  {
    try
    {
      String domain = getLoginDomain();
      if (domain!=null)
      {
        if (!username.endsWith("@"+domain))
          username = username + "@" + domain;
      }
      dbUsers.remove(username);
      updatedNotify("d-sud," + username);
      SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (User Authentication:Deleted) - "+ getLogString() );
    }
    catch(NumberFormatException e)
    {
      super.sendError(404);
      return;
    }
    catch(Exception e)
    {
      message = STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      return;
    }
    if (!dbUsers.isRunning())
      message = STR_ERR_DB_ERROR + " : " + dbUsers.getError();
  }

  /**
   * Each checkbox parameter named cb_<name> deletes that user, so cb_alice deletes alice; cb_all
   * is the select-all box and is skipped.
   */
  private void deleteChecked() throws IOException
  {
    Set keys = getParams().keySet();
    Iterator it = keys.iterator();

    while (it.hasNext()){
      String key = (String)it.next();
      if (key.startsWith("cb_"))
      {
        if (!key.equals("cb_all"))
        {
          delete( key.substring(3) );
        }
      }
    }
  }

  /**
   * Level 1 selects the SIP users section; any other level selects the "users" item.
   */
  public String getMenu(int nLevel)
  {
    return (1==nLevel) ? "sip_users" : "users";
  }
}
