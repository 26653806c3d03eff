/*
 * Serves the primary side of user sync by answering a data request for a comma-separated
 * identifier. An identifier of the form "sud,username" is answered with that user's record as one
 * UTF-8 CSV line, sent as a text attachment through the bean's response. returnData returns false
 * for identifiers of any other kind. It returns true once it has answered or logged a malformed
 * user identifier. Lookup failures and missing or expired users are reported as HTTP status codes
 * through the bean instead of data.
 */
package com.galvetix.sipadmin.autosync;

import com.galvetix.admintool.autosync.PrimaryGetDataBean;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class SipPrimaryGetData implements PrimaryGetDataBean.PrimaryReturnDataInterface,
        SipAutoSync {

    public static String ENCODE = "UTF8";

    public static String MIME_TEXT = "text/plain";

    public static String MIME_AUDIO = "application/x-compress";

    /**
     * Constructor
     */
    public SipPrimaryGetData() {
    }

    /**
     * Splits udid on commas with trimming, so "sud, alice" becomes ["sud","alice"] and
     * returnUserDir is called with "alice". A bare "sud" is logged and reported as handled (true)
     * without sending any response.
     */
    public boolean returnData(String udid, String date_ms, PrimaryGetDataBean bean)
            throws IOException {
        String[] udidArray = StringUtil.separateToArrayWithTrim(udid, ',');
        if (udidArray.length == 0)
            return false;
        if (udidArray[0].equals(USER_DIR)) {
            if (udidArray.length < 2) {
                Dump.out.error("BackupSite.returnFile() user properties udid=" + udid);
                return true;
            }
            returnUserDir(udid, udidArray[1], bean);
            return true;
        } else {
            return false;
        }
    }

    /* User entry */
    protected static void returnUserDir(String udid, String username, PrimaryGetDataBean bean)
            throws IOException {
        OutputStream out = null;

        try {
            // read user record
            UserRecord u = null;
            if (username != null) {
                try {
                    // Only the username is given, with empty strings for the other three
                    // arguments. Any Throwable becomes a 500 response rather than propagating.
                    u = SipAdminBase.dbUsers.lookup(username, "", "", "");
                } catch (Throwable ex) {
                    Dump.out.error("", ex);
                    bean.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    return;
                }
            }
            // A timeexpire of 0 counts as never expiring. A missing record, or a nonzero expiry
            // already in the past, is answered with 410 Gone.
            if (u == null
                    || (u.timeexpire < System.currentTimeMillis() && u.timeexpire != 0L)) {
                bean.sendError(HttpServletResponse.SC_GONE);
                return;
            }
            // The field order is uid, username, longname, password, email, desc, gid, timeexpire,
            // timemake. SipSecondary.updateUserDir reads fields by these same positions, so both
            // must change together.
            byte[] data = CsvUtil.toCsvLine(new String[] { String.valueOf(u.uid),
                    u.username, u.longname, u.password,
                    u.email, u.desc, String.valueOf(u.gid),
                    String.valueOf(u.timeexpire), String.valueOf(u.timemake) }).getBytes(
                    "UTF8");

            // response
            HttpServletResponse resp = bean.getResponse();
            resp.setContentType(MIME_TEXT);
            resp.setHeader("Content-Disposition", "attachment; filename=\"userdir.txt\"");
            // The length is taken from the encoded byte array, not the character count, so
            // multi-byte UTF-8 text is measured correctly.
            resp.setContentLength(data.length);
            out = resp.getOutputStream();
            out.write(data);

        } finally {
            // Runs on every exit, including the early returns where out is still null.
            IOUtil.flushAndClose(out);
        }
    }

}
