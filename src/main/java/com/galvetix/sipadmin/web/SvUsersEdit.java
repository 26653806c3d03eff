/*
 * Handles the admin page that shows, creates, updates and deletes one SIP user record in the user
 * directory the base class holds as dbUsers. exec reads the list's filter parameters and then
 * dispatches on the operation parameter. The delete, new and update operations must first pass the
 * sync-token check, disp loads a record, and any other value prepares a blank form unless the user
 * limit is reached. Each branch leaves its result in rc, in operation (the action the form offers
 * next) and in message. When a login domain is set, names are stored with "@domain" appended and
 * shown on the page without it.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SipAdminUtil;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.sipadmin.plugins.SqlUserDir;
import com.galvetix.util.StringUtil;
import com.galvetix.util.proptool.PasswordPropertyInfo;

import java.io.IOException;
import java.util.Properties;

public class SvUsersEdit extends SipAdminBase
{
  public String filter="";
  public String max = "100";
  public String field = "username";

  public static String PW_NOT_MATCH = PasswordPropertyInfo.PW_NOT_MATCH(new Properties());
  /**
   * Action the rendered form offers next; every path sets it to either "new" or "update".
   */
  public String operation = "";
  /**
   * Set when the stored user count has reached MAX_AUTH_USER; a negative MAX_AUTH_USER turns the
   * limit check off.
   */
  public boolean bMaxAuthUser = false;
  public UserRecord rc;
  static public String STR_EXPIRED_DATA = "The record has been deleted or expired.";
  static public String STR_ERR_UPDATE_FAILED = "Update failed.";
  static public String STR_SUCCESS = "Update succeeded.";
  static public String INVALID_NAME = "Invalid characters were entered.";
  static public String USER_EXIST1 = "User '";
  static public String USER_EXIST2 = "' already exist.";
  /**
   * Placeholder shown in place of the stored password; if it comes back unchanged, update() tells
   * the directory not to rewrite the password.
   */
  static public String DISP_PW = "**********";

  /**
   * Last uid handed out by getUid or getUidS; it is static, so all requests share it.
   */
  private static long lastid=0L;

  public SvUsersEdit()
  {
    this.setCheckScope("sipadmin");
    this.topic_number = TOPIC_USERS_EDIT;
  }

  protected boolean exec() throws IOException
  {
    // An earlier stage has already set a message, so the page is rendered as it is.
    if (message.length()>0) return true;
    if (strCriticalError.length()>0)
    {
      message = strCriticalError;
      return true;
    }

    // check param
    this.filter=getParam("filter",null);
    this.max=getParam("max","100");
    this.field=getParam("field","username");

    // With no filter parameter, the list settings carried back to the list page are reset together
    // to their defaults.
    if (this.filter==null)
    {
      this.filter="";
      this.max="100";
      this.field="username";
    }

    // load rc

    String op = this.getParam("operation", "");
    if ("delete".equals(op))
    {
      // Operations that change data need a valid sync token; returning false stops the normal page
      // output.
      if(false == checkSyncToken() ) return false;
      delete();
    }
    else if ("new".equals(op))
    {
      if(false == checkSyncToken() ) return false;
      newdata();
    }
    else if ("update".equals(op))
    {
      if(false == checkSyncToken() ) return false;
      update();
    }
    else if ("disp".equals(op))
    {
      read();
    }
    else
    {
      // check max count
      try
      {
        // For example, with MAX_AUTH_USER 100 and 100 stored users, the page is flagged as full
        // and no blank form is prepared.
        if (MAX_AUTH_USER>=0 && MAX_AUTH_USER<=dbUsers.getCount())
        {
          this.bMaxAuthUser = true;
          return true;
        }
      }
      catch(Exception e)
      {
        // A failed count is reported, but the code still falls through to a blank new-user form.
        message = SvUsersEdit.STR_ERR_DB_ERROR + toAdditionalInfo(e);
        Dump.out.error("", e);
      }

      this.operation = "new";
    }

    // Paths that leave rc null (a failed or foreign read, a blank form) get an empty record so the
    // page can render its fields.
    if (rc==null)
    {
      rc = new UserRecord();
      initRc(rc);
    }

    return true;
  }

  /**
   * Builds a new rc from the form fields with the given uid and validates it, setting message and
   * returning false at the first failure. rc is replaced even when validation fails, so the form
   * shows the entered values again. gid falls back to 0 when it is missing or unparsable, and
   * timeexpire is always reset to 0.
   */
  private boolean getFromParam(long uid) throws IOException
  {
    rc = new UserRecord();
    rc.uid = uid;
    rc.username = getParam("username").trim();
    rc.longname = this.getParam("longname");
    rc.email = this.getParam("email");
    rc.password = getParam("password").trim();
    rc.desc = this.getParam("desc");
    rc.gid = StringUtil.toLong(this.getParam("gid","0"),0L);
    rc.timeexpire = 0L;

    String pw2 = getParam("password2").trim();
    // The character check runs on the name with every '@' removed, so a "user@domain" name can
    // pass it; an empty name is rejected.
    String t = rc.username;
    t = StringUtil.replace(t, "@", "");
    if (
           false == SipAdminUtil.isUser(t) ||
           t.length()>rc.username.length()+1 ||  // skip 1 for '@'
           rc.username.length()==0
        )
    {
      message = SvUsersEdit.INVALID_NAME + " (User Name)";
      return false;
    }
    // Both password fields are compared after trimming, before the password's own characters are
    // checked.
    if (false == pw2.equals(rc.password))
    {
      message = PW_NOT_MATCH;
      return false;
    }
    if (false == SipAdminUtil.isPw(rc.password))
    {
      message = SvUsersEdit.INVALID_NAME + " (Password)";
      return false;
    }
    return true;
  }

  private void read() throws IOException
  {
    try
    {
      rc = null;
      String domain = getLoginDomain();
      String username = getParam("username");
      if (domain!=null)
      {
        if (!username.endsWith("@"+domain))
          username = username + "@" + domain;
      }
      if (username!=null)
        rc = dbUsers.lookup(username, "", "", "");
      // A timeexpire of 0 means the record never expires; otherwise it must not yet have passed.
      if ( rc != null && (rc.timeexpire >= System.currentTimeMillis() || rc.timeexpire==0L) )
      {
        this.operation = "update";
      }
      else
      {
        message = SvUsersEdit.STR_EXPIRED_DATA;
        rc = null;
        this.operation = "new";
      }
      if (domain!=null && rc!=null)
      {
        if (!rc.username.endsWith("@"+domain))
        {
          rc = null;
          this.operation = "new";
        }
        else
          rc.username = com.galvetix.util.StringUtil.removeBack(rc.username, "@"+domain);
      }
    }
    catch(Throwable e)
    {
      message = SvUsersEdit.STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      return;
    }
    // Checked after the lookup because the directory may report a failure through isRunning rather
    // than by throwing.
    if (!dbUsers.isRunning())
      message = SvUsersEdit.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
  }

  /**
   * Produces a new uid; it is synchronized on the class because lastid is shared. If the SQL
   * directory reports a positive maximum uid, the result is that maximum plus one, so a maximum of
   * 41 gives 42. Otherwise lastid is seeded from the clock on first use, or else incremented. If
   * the query or the cast fails, lastid is seeded from the clock when still 0 and then
   * incremented.
   */
  public static synchronized long getUid()
  {
    try
    {
      long max = ((SqlUserDir)dbUsers).getMaxUid();
      if (max>0)
      {
        lastid = max + 1;
      }
      else if(lastid == 0)
      {
        lastid = (int)(System.currentTimeMillis()/1000L - 946652400L);
      }
      else
      {
        lastid ++;
      }
      return lastid;
    }
    catch (Exception e)
    {
      Dump.out.error("", e);
    }
    if(lastid == 0)
    {
      lastid = (int)(System.currentTimeMillis()/1000L - 946652400L);
    }
    lastid ++;
    return lastid;
  }

  /**
   * Used for each imported row: only the first call goes through getUid and the directory, and
   * later calls just increment lastid in memory.
   */
  public static long getUidS()
  {
    if(lastid == 0) return getUid();
    lastid ++;
    return lastid;
  }

  /**
   * Creates a user from the form; a uid is taken before validation runs. The new user is refused
   * if the user limit is reached, the domain does not match, or the name already exists. On
   * success the record is read back, the form switches to update, and a change notification and a
   * system log entry are written.
   */
  private void newdata() throws IOException
  {
    if ( getFromParam( getUid() ) == false )
    {
      this.operation = "new";
      return;
    }
    try
    {
      // check max count
      if (MAX_AUTH_USER>=0 && MAX_AUTH_USER<=dbUsers.getCount())
      {
        this.bMaxAuthUser = true;
        return;
      }

      String domain = getLoginDomain();
      if (domain != null && !rc.username.endsWith("@"+domain))
      {
        if (rc.username.indexOf('@')>=0)
        {
          message = SvUsersEdit.INVALID_NAME;
          this.operation = "new";
          return;
        }
        rc.username = rc.username + "@" + domain;
      }
      if ( dbUsers.lookup(rc.username, "", "", "") != null)
      {
        message = USER_EXIST1 + rc.username + USER_EXIST2;
        this.operation = "new";
        return;
      }
      if (!dbUsers.append(rc))
      {
        message = SvUsersEdit.STR_ERR_UPDATE_FAILED;
        Dump.out.error(dbUsers.getError());
        this.operation = "new";
      }
      else
      {
        // Read back so that rc holds the values as the directory stored them.
        rc = dbUsers.lookup(rc.username, "", "", "");
        this.operation = "update";
        message = SvUsersEdit.STR_SUCCESS;
        updatedNotify("u-sud," + rc.username);
        SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (User Authentication:Created) - "+ getLogString() );
      }
      // The domain is stripped so the form shows the bare name, whether or not the append
      // succeeded.
      if (domain != null)
        rc.username = com.galvetix.util.StringUtil.removeBack(rc.username, "@"+domain);
      if (!dbUsers.isRunning())
        message = SvUsersEdit.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
    }
    catch(Throwable e)
    {
      message = SvUsersEdit.STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      return;
    }
  }

  /**
   * Saves form changes to the user with the uid parameter, using 0 when it is missing or
   * unparsable. A zero result from dbUsers.update counts as failure. Every outcome leaves the form
   * in update mode.
   */
  private void update() throws IOException
  {
    if ( getFromParam( StringUtil.toLong(this.getParam("uid","0"),0L) ) == false )
    {
      this.operation = "update";
      return;
    }
    try
    {
      boolean newpw = !DISP_PW.equals(rc.password);

      String domain = getLoginDomain();
      if (domain != null && !rc.username.endsWith("@"+domain))
      {
        if (rc.username.indexOf('@')>=0)
        {
          message = SvUsersEdit.INVALID_NAME;
          operation = "update";
          return;
        }
        this.rc.username = rc.username + "@" + domain;
      }
      int r = dbUsers.update(rc,newpw);
      if (r == 0)
      {
        message = SvUsersEdit.STR_ERR_UPDATE_FAILED;
        this.operation = "update";
      }
      else
      {
        rc = dbUsers.lookup(rc.username, "", "", "");
        message = SvUsersEdit.STR_SUCCESS;
        this.operation = "update";
        updatedNotify("u-sud," + rc.username);
        SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (User Authentication:Modified) - "+ getLogString() );
      }
      if (domain != null)
        rc.username = com.galvetix.util.StringUtil.removeBack(rc.username, "@"+domain);

      if (!dbUsers.isRunning())
        message = SvUsersEdit.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
    }
    catch(Throwable e)
    {
      message = SvUsersEdit.STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      return;
    }
  }

  /**
   * Removes the named user after qualifying it with the login domain, then notifies and logs the
   * deletion; afterwards the form offers a new record. A NumberFormatException answers 404, and
   * other failures keep the form in update mode with a database error message.
   */
  private void delete() throws IOException
  {
    try
    {
      String domain = getLoginDomain();
      String username = getParam("username");
      if (domain!=null)
      {
        if (!username.endsWith("@"+domain))
          username = username + "@" + domain;
      }
      dbUsers.remove(username);
      this.operation = "new";
      updatedNotify("d-sud," + username);
      SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (User Authentication:Deleted) - "+ getLogString() );
    }
    catch(NumberFormatException e)
    {
      super.sendError(404);
      this.operation = "update";
      return;
    }
    catch(Exception e)
    {
      message = SvUsersEdit.STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      this.operation = "update";
      return;
    }
    if (!dbUsers.isRunning())
      message = SvUsersEdit.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
  }

  /**
   * Blanks the text fields and the uid so a new-user form shows empty values; gid and timeexpire
   * are left untouched.
   */
  private void initRc(UserRecord rc)
  {
    rc.desc = "";
    rc.email = "";
    rc.longname = "";
    rc.password = "";
    rc.username = "";
    rc.uid = 0L;
  }

  /**
   * Level 1 selects the SIP users section; any other level selects the "users" item.
   */
  public String getMenu(int nLevel)
  {
    return (1==nLevel) ? "sip_users" : "users";
  }
}
