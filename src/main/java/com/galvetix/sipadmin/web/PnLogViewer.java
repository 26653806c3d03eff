/*
 * Serves one day of the push-notification log, chosen by ymd, either as a CSV download or as
 * filter values for the viewer page. ymd is checked before it is turned into a file path, and a
 * failed check gives 404. Domain-bound logins are redirected to DomainEdit.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

/*
 * logViewer
 */
public class PnLogViewer extends SipAdminBase {

  public static String DL_CONTENTTYPE = "application/csv";

  public String file;
  public String ymd;
  public String userFilter = "";
  public String filterType = "";
  public int maxcount = 500;
  public String startTime = "00:00";

  public PnLogViewer() {
    super();
    setCheckScope("sipadmin");
    topic_number = 40; 
  }

  // execute request
  @Override
  protected boolean exec() throws IOException {
    // check auth
    if (null != this.getLoginDomain()) {
      go("sipadmin.web.DomainEdit");
      return false;
    }

    LogManager.LogUpdator log = lm.getLogUpdator("pn");

    ymd = this.getParam("ymd");
    if (!isPlainName(ymd)) {
      sendError(404);
      return false;
    }
    file = log.getLogFilepath(ymd);

    // Any operation other than "csv", including a missing one, takes the page path.
    String operation = getParam("operation", "html");
    if ("csv".equals(operation)) {
      return this.doCsv();
    }

    return this.doJsp();
  }

  private boolean doJsp() throws IOException {

    userFilter = getParam("userFilter", "");
    filterType = getParam("filterType", "");
    startTime = getParam("startTime", "00:00");

    // A missing or unparsable maxcount keeps 500.
    maxcount = StringUtil.toInt(getParam("maxcount", null), maxcount);
    return true;
  }

  /**
   * Rejects null and any value with '/', '\\', ".." or NUL, so "../x" gives 404 before it reaches
   * getLogFilepath.
   */
  private static boolean isPlainName(String s) {
    return s != null && s.indexOf('/') < 0 && s.indexOf('\\') < 0
        && s.indexOf("..") < 0 && s.indexOf('\0') < 0;
  }

  /**
   * Returns false because HttpUtil has already written the file to the response.
   */
  private boolean doCsv() throws IOException {

    File f = new File(file);

    String fname = f.getName();
    HttpUtil.downloaded(getResponse(), f, fname, DL_CONTENTTYPE);
    return false;
  }
}
