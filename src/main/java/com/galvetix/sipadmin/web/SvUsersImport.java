/*
 * Imports SIP users from an uploaded CSV file into the user directory. exec reads the upload and
 * the overwrite and initdelete checkboxes, optionally removes the existing users first, and then
 * streams the file through CsvUtil.parse. The parser calls GetOneLine once per row. Each row
 * becomes a UserRecord through toRecord and is stored by overwrite or nooverwrite. Those methods
 * update the shared counters that the final message reports. The uploaded temporary file is
 * deleted in the finally block.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.web.FileData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SvUsersImport extends SipAdminBase
{
  public static int ERROR_MAX = 21;

  static public String INVALID_FILE = "Import failed. The file was invalid.";
  static public String STR_SUCCESS    = "Import succeeded.";
  static public String STR_UNKNOWN_ERROR = "Unknown error.";
  static public String STR_COMMENT    =
      "Select a CSV file." +
      " <BR><BR> File format: &nbsp;&nbsp;User,[Password],[Name],[Email Address],[Description]";

  public boolean overwrite;
  public boolean initdelete;
  /**
   * Filled in by GetOneLine while parsing; firsterrorline counts from 1.
   */
  public int firsterrorline=0;
  public int errorcount=0;
  public int successcount=0;
  public boolean bSuccess=false;

  /**
   * Login domain captured in exec before parsing and used by toRecord to qualify each row's name.
   */
  private String domain;

  public SvUsersImport()
  {
    this.setCheckScope("sipadmin");
    this.topic_number = TOPIC_USERS_IMPORT;
  }

  protected boolean exec() throws IOException
  {
    if (message.length()>0) return true;
    if (strCriticalError.length()>0)
    {
      message = strCriticalError;
      return true;
    }

    FileData _fdf = getFileDataParam("uploadfile",null);
    this.overwrite = "on".equals(getParam("overwrite",null));
    this.initdelete=  "on".equals(getParam("initdelete",null));

    // No upload means the page is only being shown, so there is nothing to import.
    if (_fdf==null) return true;

    File f = _fdf.getFile();
    FileInputStream fis=null;
    BufferedReader br = null;
    domain = getLoginDomain();
    try
    {
      if ( f==null
           || !f.isFile()
           || f.length()==0 )
      {
        message = INVALID_FILE;
      }
      else
      {
        // The removal runs before the file is opened, so it takes effect even if reading or
        // parsing fails later.
        if (initdelete)
          deleteAll();

        // read

        fis = new FileInputStream(f);
        br = new BufferedReader(new InputStreamReader(fis, SvUsersList.CSV_ENCODE ));

        String line = null;
        int cnt=0;

        if (!dbUsers.isRunning()) {
          message = SvUsersList.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
          return true;
        }

        CsvUtil.parse(br, true, new GetOneLine());
        SystemLog.out.info( SystemLog.SETTINGS_CHANGED+" (User Authentication:Imported) - "+ getLogString() );
        if (!dbUsers.isRunning())
        {
          message = SvUsersList.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
          return true;
        }

        // For example, 5 stored rows and 2 failures, the first on row 3, give "updated 5; error 2.
        // First error line no. 3".
        message = STR_SUCCESS + " -- updated " + successcount + "; error " + errorcount +
                  ((errorcount>0) ? ". First error line no. "+firsterrorline : ".");
      }
    }
    catch(Throwable e)
    {
      // A message already set, such as the one deleteAll sets before rethrowing, is kept in place
      // of the generic error text.
      if (message==null || message.length()==0)
      {
        Dump.out.error("", e);
        message = STR_UNKNOWN_ERROR + ": " + e.getMessage();
      }
    }
    finally
    {
      if (f!=null)
        f.delete();
      IOUtil.close(fis);
      IOUtil.close(br);
    }

    return true;
  }

  /**
   * Per-row callback for CsvUtil. A row counts as an error when the chosen store method returns
   * false. Row numbers start at 1, so failures on rows 3 and 7 give firsterrorline 3 and
   * errorcount 2.
   */
  class GetOneLine implements CsvUtil.ParseInterface
  {
    public int line = 0;
    public void eventLine(String[] tokens)
    {
      boolean success = true;
      int len = tokens.length;

      if (success)
      {
        if(overwrite)
        {
          success = overwrite( tokens );
        }
        else
        {
          success = nooverwrite( tokens );
        }
      }
      line++;
      if (!success)
      {
        if (errorcount==0)
        {
          firsterrorline = line;
        }
        errorcount++;
      }
    }
  }

  /**
   * With a login domain, only that domain's users are removed, otherwise all users; the
   * notification string names the scope. Any failure is recorded in message and rethrown so that
   * exec stops the import.
   */
  private void deleteAll() throws Exception
  {
    try
    {
      if (domain!=null)
      {
        dbUsers.removeAll(domain);
        updatedNotify("d-sud,," + domain);
      }
      else
      {
        dbUsers.removeAll();
        updatedNotify("d-sud");
      }

      if (!dbUsers.isRunning())
        message = SvUsersList.STR_ERR_DB_ERROR + " : " + dbUsers.getError();
    }
    catch(Exception e)
    {
      message = SvUsersList.STR_ERR_DB_ERROR + toAdditionalInfo(e);
      Dump.out.error("", e);
      throw new Exception(message);
    }
  }

  /**
   * Strips one pair of enclosing double quotes, so "\"alice\"" becomes alice; strings shorter than
   * 2 characters come back unchanged.
   */
  public static String escapeDquote(String t)
  {
    if (t.length()>1 && t.charAt(0)=='"' && t.charAt(t.length()-1)=='"')
      return t.substring(1,t.length()-1);
    return t;
  }

  /**
   * Maps the columns in the order user, password, name, email, description, and missing trailing
   * columns stay empty. Returns null for a row with no columns, an empty name, or a name carrying
   * a domain other than the login domain. Only the name is unquoted. A uid is drawn from getUidS
   * before the empty-name check.
   */
  public static UserRecord toRecord(String[] w, String domain)
  {
    if (w.length==0)
      return null;

    UserRecord r = new UserRecord();
    r.username = escapeDquote(w[0]);
    if (domain!=null)
    {
      if (!r.username.endsWith("@"+domain))
      {
        if (r.username.indexOf('@')>=0)
          return null;
        r.username = r.username + "@" + domain;
      }
    }
    r.email = "";
    r.longname = "";
    r.password = "";
    r.desc = "";
    r.uid = SvUsersEdit.getUidS();

    if (r.username.length()==0) return null;
    if (w.length==1) return r;
    r.password = w[1];
    if (w.length==2) return r;
    r.longname = w[2];
    if (w.length==3) return r;
    r.email = w[3];
    if (w.length==4) return r;
    r.desc = w[4];
    return r;
  }

  /**
   * Replaces any existing user by removing it and then appending the row. Rows that toRecord
   * rejects are skipped but reported as success.
   */
  public boolean overwrite(String[] w)
  {
    UserRecord r = toRecord(w, domain);
    if (r==null) return true;

    try {
      dbUsers.remove(r.username);
      if (!dbUsers.append(r))
      {
        return false;
      }
      successcount++;
      updatedNotify("u-sud," + r.username);
    }
    catch(Exception e)
    {
      Dump.out.error("", e);
      return false;
    }
    return true;
  }

  /**
   * Adds the row only if no user has that name. An existing user is left unchanged and still
   * counts as success, while rows that toRecord rejects count as errors.
   */
  public boolean nooverwrite(String[] w)
  {
    UserRecord r = toRecord(w, domain);
    if (r==null) return false;

    try {
      UserRecord tr = dbUsers.lookup(r.username, "", "", "");
      if (tr==null)
      {
        if (!dbUsers.append(r))
        {
          return false;
        }
        successcount++;
        updatedNotify("u-sud," + r.username);

        return true;
      }
    }
    catch(Throwable e)
    {
      Dump.out.error("", e);
      return false;
    }
    return true;
  }

  /**
   * Level 1 selects the SIP users section; any other level selects the "import" item.
   */
  public String getMenu(int nLevel)
  {
    return (1==nLevel) ? "sip_users" : "import";
  }
}
