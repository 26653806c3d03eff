/*
 * Handles the software update page. exec gates access (domain logins are redirected, PBX installs
 * get 403, pending messages short-circuit), sets canProductUpdate and can stop the SIP server on
 * request. productUpdate does nothing unless exec has set canProductUpdate; it takes the uploaded
 * "updatejar" file, passes it to updateNow and deletes the upload afterwards whatever the outcome.
 * updateNow checks the archive's update.txt, rejects PBX packages, requires a product marker
 * matching PDT unless update.other.brand is true, optionally checks the version, then applies the
 * jar under a class-wide lock while the server is stopped. Results reach the page through message,
 * bSuccess and errorfile.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.StringUtilEx;
import com.galvetix.util.project.UpdateUtil;
import com.galvetix.util.regex.RegexBatch;
import com.galvetix.web.FileData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class Update extends SipAdminBase {

    static public String INVALID_FILE = "Update failed. The file was invalid.";

    static public String UPDATE_PERSONAL_NOTE = "Note: This feature is not available in Personal Edition.";

    static public String NEEDS_ACTIVATE = "To upgrade the software, please activate your license.";

    static public String FILE_UPLOADED = "To complete the update, restart the computer the SIP Server is installed on.";

    static public String SERVER_RUNNING = "Update failed. The SIP Server status is active. <br>Please retry after shutdown of the SIP Server";

    static public String UPDATE_COMPLETED = "SIP Server was successfully updated.";

    static public String UPDATE_FAILED = "Some files could not be overwritten. Please retry after restarting the computer.";

    static public String STR1 = "Select an update file. (sip.war)<br>You will need to restart the computer after upgrading SIP Server.<br>Note: Downgrading is not recommended. It may cause some fatal errors.";

    /**
     * Paths reported by UpdateUtil.jarUpdate as not overwritten; null until an update reaches the
     * locked step, empty after a success.
     */
    public String[] errorfile = null;

    /**
     * True once an uploaded file was found and passed to updateNow.
     */
    public boolean bUploaded = false;

    public boolean bSuccess = false;

    public boolean canProductUpdate = false;

    public boolean bActivate = false;

    public String type = "";

    /**
     * Name of a file in the temp directory that updateNow deletes when the running version ranks
     * below the update file's version.
     */
    public static String ACTIVATE_FILENAME = "a.tmp";

    protected boolean exec() throws IOException {

        if ( null != getLoginDomain() ) {
            go( "sipadmin.web.DomainEdit" );
            return false;
        }

        if ( bPbx ) {
            sendError( 403 );
            return false;
        }
        
        if ( message.length() > 0 ) {
            return true;
        }

        if ( strCriticalError.length() > 0 ) {
            message = strCriticalError;
            return true;
        }

        // productUpdate returns without doing anything unless this flag is set, so it depends on
        // exec having passed every check above first.
        canProductUpdate = true;
        if ( "sd_sipserver".equals( getParam( "operation", "" ) ) ) {
            stopServer( false );
            return true;
        }

        if ( getSessionValue( "SIPSERVER^^ACTIVATE" ) != null ) {
        }
        
        return true;
    }

    public Update() {
        setCheckScope( "sipadmin" );
        topic_number = TOPIC_UPDATE_SOFTWARE;
    }
    
    public boolean productUpdate() throws IOException {

        // Each return here and in updateNow is true, so the page is shown again and the outcome is
        // carried by message and the flags.
        if (isPersonal())
        {
            message = "This feature is not available in Personal Editions.";
            return true;
        }
        if (!canProductUpdate) {
            return true;
        }

        FileData fd = getFileDataParam("updatejar", null);

        if (fd == null) {
            return true;
        }

        try {
            File jarfile = fd.getFile();

            if (jarfile == null || ! jarfile.isFile()) {
                return true;
            }

            bUploaded = true;
            return updateNow(jarfile, true);
        } catch (Exception e) {
            message = STR_ERR_UNKNOWN + ":" + e.getMessage();
            Dump.out.error("", e);

            return true;
        } finally {
            // ファイルを削除する
            File f = fd.getFile();
            // The uploaded temp file is deleted on every path, including after an exception or an
            // early return.
            if (f != null) {
                f.delete();
            }
        }
    }

    public boolean updateNow(File jarfile, boolean checkversion) throws IOException {
        if (jarfile == null) {
            message = INVALID_FILE;
            return true;
        }

        // update.txt must be inside the archive; its text becomes the RegexBatch of rules that
        // jarUpdate later applies.
        String updatetext = UpdateUtil.getText(jarfile, "update.txt");
        if (updatetext == null) {
            message = INVALID_FILE;
            return true;
        }

        RegexBatch updb = UpdateUtil.toRegexBatch(updatetext);

        UpdateUtil.getMessage(updb);

        String bserproptext = UpdateUtil.getText(jarfile,
                "WEB-INF/work/pbx/tmpl/c.properties");

        if (bserproptext != null) {
            // a PBX package can not be uploaded here
            message = INVALID_FILE;
            return true;
        }

        // A server package must carry the sv template c.properties, whose PDT and VER values are
        // read as properties.
        String prd = UpdateUtil.getText(jarfile, "WEB-INF/work/sv/tmpl/c.properties");

        if (prd == null) {
            message = INVALID_FILE;
            Dump.out.debug("It is pbx file !");
            return true;
        }

        Properties pp = new Properties();
        pp.load(new ByteArrayInputStream(prd.getBytes("UTF8")));

        String pdt = pp.getProperty("PDT");

        if (pdt == null) { // It is not valid file
            message = INVALID_FILE;
            Dump.out.debug("It is not the product file !" + pdt);
            return true;
        }
        // The stored marker is passed through EasyCryptoUtil.dec before it is compared with PDT.
        pdt = EasyCryptoUtil.dec(pdt);

        // A different product marker is accepted only when the current config has
        // update.other.brand set to true.
        if (!PDT.equals(pdt)
                && !"true".equals(getCurrentUserConfigProperties().getProperty(
                        "update.other.brand"))) {
            message = INVALID_FILE;
            Dump.out.debug("It is not the product file !" + pdt);
            return true;
        }

        if (checkversion) {
            String newver = pp.getProperty("VER");
            if (newver != null) {
                newver = EasyCryptoUtil.dec(newver);
            }

            // compare the current version with the version of the update file
            String oldver = sw.getVer();
            // When compareVersionNumber ranks the running version below the file's, the update is
            // refused and a.tmp is removed; for example 2.3.0 running against a 2.4.0 file gives a
            // negative result and stops here.
            if (oldver != null && newver != null && StringUtilEx.compareVersionNumber(oldver, newver) < 0 ) {
                (new File(getTempDir() + "/" + ACTIVATE_FILENAME)).delete();

                message = "Failed to update the software. This license is not valid for this update. Please upgrade the license.";
                return true;
            }

            if (newver != null && StringUtilEx.compareVersionNumber("2.2.7.4", newver) > 0) {
                message = INVALID_FILE;
                return true;
            }
        }

        // The lock on SipAdminBase.class keeps two requests from checking server state and writing
        // files at the same time.
        synchronized (SipAdminBase.class) {
            if (isServerActive()) {
                message = SERVER_RUNNING;
                return true;
            }

            // When canUpdateSystem is false nothing is written and the paths are only logged; the
            // empty error list makes the rest proceed as a success.
            if (canUpdateSystem()) {
                errorfile = UpdateUtil.jarUpdate(jarfile, new File(rootPath()), new File(getUpdateTempDir()), updb);
            } else {
                errorfile = new String[0];
                Dump.out.error("Dummy update .." + jarfile.getAbsolutePath() + "\n"
                        + rootPath() + "\n" + getUpdateTempDir() + "/u");
            }

            if (errorfile.length == 0) { // succeeded
                // Marks success, records the restart notice as the message and sets the system
                // property "<app name>.process.status" to software.updated.
                bSuccess = true;
                strCriticalError = PLS_RESTART;
                System.setProperty(getAppName() + ".process.status", "software.updated");
                message = strCriticalError;

                SystemLog.out.info(SystemLog.SIPSERVER_UPDATED + " - " + getLogString());
                return true;
            }

            // Otherwise the message lists every file that could not be overwritten, each indented
            // on its own HTML line.
            StringBuffer sb = new StringBuffer(1000);
            sb.append(UPDATE_FAILED);
            sb.append("<br>\n");
            
            int cnt = errorfile.length;

            for (int i = 0; i < errorfile.length; i++) {
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                sb.append(errorfile[i]);
                sb.append("<br>\n");
            }

            message = sb.toString();

            return true;
        }

    }

    public String getMenu( int no ) {
       if ( no == 1 ) {
            return "software";
        }
        else {
            return "update";
        }
    }

}
