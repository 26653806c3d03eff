/*
 * Applies, on a secondary site, the user changes a primary announces. primaryUpdated splits a
 * notification at its first hyphen. Code "u" downloads the entry through
 * SipAdminBase.secondarysite and writes the CSV user record into SipAdminBase.dbUsers. Code "d"
 * removes one user, all users, or all users of a domain, depending on how many comma fields the
 * identifier has. While the static bEnabled flag is false, both kinds are acknowledged with true
 * but not applied. Most failures are logged and still answered with true.
 */
package com.galvetix.sipadmin.autosync;

import com.galvetix.admintool.autosync.SecondarySite;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class SipSecondary implements SipAutoSync,
        SecondarySite.SecondaryUpdateInterface {

    public static String ENCODE = "UTF8";

    /**
     * Static, so setEnabled on any instance switches behaviour for every instance.
     */
    public static boolean bEnabled = false;

    /**
     * constructor
     */
    public SipSecondary() {
    }

    public void setEnabled(boolean b) {
        bEnabled = b;
    }

    // primary -> secondary = updated
    protected static void updateUserDir(String udid, File tmpFile, String username)
            throws IOException {
        // The whole file is read as UTF-8, trimmed and parsed as a single CSV line. At least nine
        // fields are expected, in the order SipPrimaryGetData writes them. A shorter line throws
        // ArrayIndexOutOfBoundsException, which updated() catches and logs.
        String data = IOUtil.readStringFromFile(tmpFile, "UTF8").trim();
        // write database
        String[] array = CsvUtil.parseLine(data, true);
        UserRecord user = new UserRecord();
        user.uid = StringUtil.toLong(array[0], 0L);
        user.username = array[1];
        user.longname = array[2];
        user.password = array[3];
        user.email = array[4];
        user.desc = array[5];
        // Numeric fields are parsed with 0L passed as the fallback value.
        user.gid = StringUtil.toLong(array[6], 0L);
        user.timeexpire = StringUtil.toLong(array[7], 0L);
        user.timemake = StringUtil.toLong(array[8], 0L);
        try {
            // When update returns 0, the record is replaced instead by removing the username and
            // appending the new record. Only a failed append is logged.
            if (SipAdminBase.dbUsers.update(user, true) == 0) {
                SipAdminBase.dbUsers.remove(user.username);
                if (!SipAdminBase.dbUsers.append(user)) {
                    Dump.out.error("SipSecondary.updateUserDir() failed to update the user data. "
                            + udid);
                }
            }
        } catch (Exception ex) {
            Dump.out.error("", ex);
        }
    }

    // primary -> secondary = deleted
    protected static void deleteUserDir(String udid, String username) throws IOException {
        // With no username nothing is deleted, and two error lines are logged.
        if (username == null || username.length() == 0) {
            Dump.out.error("UserManager=null;udid=" + udid);
            Dump.out.error("Error<Mirror-Delete>:" + udid);
            return;
        }

        try {
            SipAdminBase.dbUsers.remove(username);
        } catch (Exception ex) {
            Dump.out.error("", ex);
        }
    }

    // primary -> secondary = deleted
    protected static void deleteAllUserDir(String udid) throws IOException {
        try {
            SipAdminBase.dbUsers.removeAll();
        } catch (Exception ex) {
            Dump.out.error("", ex);
        }
    }

    protected static void deleteAllUserDirInDomain(String udid, String domainname)
            throws IOException {
        try {
            SipAdminBase.dbUsers.removeAll(domainname);
        } catch (Exception ex) {
            Dump.out.error("", ex);
        }
    }

    /**
     * update file
     */
    protected static boolean updated(String udid) {
        String[] udidArray = StringUtil.separateToArrayWithTrim(udid, ',');
        if (udidArray.length == 0)
            return false;
        File backupFile = null;
        File updateFile = null;
        try {
            // The download happens before the kind is checked, so every identifier fetches a file;
            // the finally block deletes it.
            backupFile = SipAdminBase.secondarysite.downloadFile(udid, "");

            if (udidArray[0].equals(USER_DIR)) {
                if (udidArray.length < 2) {
                    Dump.out.error("BackupSite.updated() user properties udid=" + udid);
                }
                updateUserDir(udid, backupFile, udidArray[1]);
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            Dump.out.error("Error<Mirror-Update>:" + udid);
            Dump.out.error("", ex);
            return true;
        } catch (Exception ex) {
            Dump.out.error("Error<Mirror-Update>:" + udid);
            Dump.out.error("", ex);
            return true;
        } finally {
            // Removes the downloaded temporary file on every path.
            if (backupFile != null && backupFile.isFile())
                backupFile.delete();
            if (updateFile != null && updateFile.isFile())
                updateFile.delete();
        }
    }

    /**
     * delete file
     */
    protected boolean deleted(String udid) {
        // The field count picks the scope. "sud" removes all users, "sud,bob" removes bob, and
        // "sud,x,example.org" removes every user of example.org. The second field is ignored in
        // the three-field form. Four or more fields are only logged, and true is still returned.
        try {
            String[] udidArray = StringUtil.separateToArrayWithTrim(udid, ',');
            if (udidArray.length == 0)
                return false;

            if (udidArray[0].equals(USER_DIR)) {
                if (udidArray.length == 1) {
                    deleteAllUserDir(udid);
                } else if (udidArray.length == 2) {
                    deleteUserDir(udid, udidArray[1]);
                } else if (udidArray.length == 3) {
                    deleteAllUserDirInDomain(udid, udidArray[2]);
                } else {
                    Dump.out.error("SipSecondary.deleted() user properties udid=" + udid);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            Dump.out.error("Error<Mirror-Delete>:" + udid);
            Dump.out.error("", ex);
            return true;
        }
    }

    /**
     * handles an update or delete notification in the form "code-udid"
     */
    public boolean primaryUpdated(String udid) {
        String udidCode = "";
        int p = udid.indexOf('-');
        udidCode = udid.substring(0, p);

        if ("u".equals(udidCode)) {
            // UPDATE
            if (!bEnabled)
                return true;
            return updated(udid.substring(p + 1));
        }
        if ("d".equals(udidCode)) {
            // DELETE
            if (!bEnabled)
                return true;
            return deleted(udid.substring(p + 1));
        }
        // Codes other than "u" and "d" return false.
        return false;
    }

}
