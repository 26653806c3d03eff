/*
 * Drives the heartbeat settings page: it dispatches the requested operation, then loads the HA
 * properties, log status and template for rendering. Operations update the autostart flag or
 * remote pattern; start, stop or restart the HA manager from the properties file; delete heartbeat
 * entries or their actions; send the HA log; or forward to the settings pages. Deletions hold the
 * file lock, renumber the numbered ha entries and set the static bHeartbeatChanged flag, which the
 * finally block turns into a restart notice while the HA manager is active.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class Heartbeat extends RedundancyBase {

    /**
     * Static, so the flag is shared by every instance and outlives the request that set it;
     * nothing in this class clears it.
     */
    public static boolean bHeartbeatChanged = false;

    public Properties propHa = null;
    public boolean bLog = false;

    public Heartbeat(){
        setCheckScope("sipadmin");
        topic_number = TOPIC_CONFIGURATION_HEARTBEAT;
    }

    protected boolean exec() throws IOException {
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        // An earlier message other than the database-open error skips all operations but still
        // loads the data the page needs.
        if (message.length() > 0 && !message.equals(STR_ERROR_DATABASE_OPEN)) {
            propHa = readHaProperties();
            readHaTmpl();
            return true;
        }
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
                propHa = readHaProperties();
                readHaTmpl();
                return true;
            }
        }
        try {
            // Without heartbeat support the page shows a notice and runs no operation.
            if (!isEnabledHeartbeat()) {
                message = "Advanced Edition Only";
                propHa = readHaProperties();
                readHaTmpl();
                return true;
            }

            String operation = getParam("operation", null);

            if ("upadate_autostart".equals(operation)) {
                String bAutoStart = getParam("ha.startup.auto", "");
                Properties p = new Properties();
                // The checkbox value on is stored as true; any other value, including none, is
                // stored as false.
                p.setProperty("ha.startup.auto", bAutoStart.equals("on") ? "true" : "false");
                faccess.mergeProperties(getHaPropFileName(), p, "", true);

            } else if ("ha_start".equals(operation)) {
                // Start happens only when the file exists and holds at least one entry.
                Properties props = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());
                if (props != null && props.size() > 0) {
                    startHaManager(props);
                }
            } else if ("ha_stop".equals(operation)) {
                stopHaManager();
            } else if ("ha_restart".equals(operation)) {
                // Restart stops first; if the file is then missing or empty, nothing is started
                // again.
                stopHaManager();
                Properties props = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());
                if (props != null && props.size() > 0) {
                    startHaManager(props);
                }
            } else if ("ha_edit".equals(operation) && existHeartbeat()) {
                go("sipadmin.web.HeartbeatSettings");
                return false;
            } else if ("ha_new".equals(operation)) {
                go("sipadmin.web.HeartbeatSettings");
                return false;
            } else if ("ha_delete".equals(operation)) {
                deleteHeartbeat();
            } else if ("ha_add_action".equals(operation) && existHeartbeat()) {
                go("sipadmin.web.HeartbeatActionSettings");
                return false;
            } else if ("ha_edit_action".equals(operation) && existHeartbeat()) {
                go("sipadmin.web.HeartbeatActionSettings");
                return false;
            } else if ("ha_delete_action".equals(operation)) {
                deleteAction();
            } else if ("ha_dl_log".equals(operation)) {
                File file = new File(getHaLogFileName());
                HttpUtil.downloaded(getResponse(), file, file.getName(), "text/plain");
                return false;
            } else if ("ha_remote_pattern".equals(operation)) {
                String sPattern = getParam("ha.remote.pattern");
                Properties props = new Properties();
                props.setProperty("ha.remote.pattern", sPattern);
                faccess.mergeProperties(getHaPropFileName(), props, "", true);
            }
            
            File file = new File(getHaLogFileName());
            // A log file of 5 bytes or less counts as no log.
            bLog = (file.isFile() && file.length() > 5);
            propHa = readHaProperties();

            readHaTmpl();

            return true;
        } finally {
            // Runs on every return path inside the try, including forwards and downloads.
            if (isHamanActive() && bHeartbeatChanged) {
                message = "Heartbeat settings changed.  Restart heartbeat to affect changes.";
            }
        }
    }

    public boolean existHeartbeat() throws IOException {
        boolean result = false;
        SimpleFileLock lock = null;
        try {
            String filename = getHaPropFileName();
            // The exclusive lock keeps this read consistent with saves done under the same lock,
            // and finally releases it whether or not the lookup succeeds.
            lock = faccess.waitLockEx(filename);
            Properties kv = Util.loadPropertiesNullIfNotExist(filename);
            String hid = getParam("hid");
            // A positive result means an ha entry whose .id value equals hid was found; the delete
            // methods use that number as the entry's index.
            if (null != kv && 0 < PropertiesUtil.lookupNumberEntries(kv, "ha", ".id", hid, 1)) {
                result = true;
            }
        } catch (IOException e) {
            throw e;
        } finally {
            faccess.unlock(lock);
        }
        return result;
    }

    public void deleteHeartbeat() throws IOException {
        SimpleFileLock lock = null;
        try {
            String hid = getParam("hid");

            String filename = getHaPropFileName();
            lock = faccess.waitLockEx(filename);
            Properties kv = Util.loadPropertiesNullIfNotExist(filename);
            if (kv == null) {
                Dump.out.error("Redundancy.deleteHeartbeat() file not found." + filename);
                return;
            }
            int n = 0;
            // n is the number of the matching ha entry.
            n = PropertiesUtil.lookupNumberEntries(kv, "ha", ".id", hid, 1);
            if (n <= 0) {
                Dump.out.error("Redundancy.deleteHeartbeat() could not find hid:" + hid);
                return;
            }
            // The entry is removed and later numbered entries are shifted to close the gap, then
            // the file is saved while the lock is still held.
            PropertiesUtil.removeAndShiftNumberEntries(kv, "ha", n, ".");
            faccess.savePropertiesInLock(filename, kv, "", true);
            SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Heartbeat:Deleted) - " + getLogString());
            bHeartbeatChanged = true;
        } catch (IOException e) {
            throw e;
        } finally {
            faccess.unlock(lock);
        }
    }

    public void deleteAction() throws IOException {
        SimpleFileLock lock = null;
        try {
            String hid = getParam("hid");
            String aid = getParam("aid");

            String filename = getHaPropFileName();
            lock = faccess.waitLockEx(filename);
            Properties kv = Util.loadPropertiesNullIfNotExist(filename);
            if (kv == null) {
                Dump.out.error("Redundancy.deleteHeartbeat() file not found." + filename);
                return;
            }
            int n = 0;
            n = PropertiesUtil.lookupNumberEntries(kv, "ha", ".id", hid, 1);
            if (n <= 0) {
                Dump.out.error("Redundancy.deleteAction() could not find hid:" + hid);
                return;
            }

            // Actions sit under their heartbeat's own prefix, for example ha2.onfail<m>.id for
            // heartbeat 2, so aid is looked up only within that heartbeat.
            String prefix = "ha" + n + ".onfail";
            n = PropertiesUtil.lookupNumberEntries(kv, prefix, ".id", aid, 1);
            if (n <= 0) {
                Dump.out.error("Redundancy.deleteAction() could not find aid:" + hid + "/" + aid);
                return;
            }
            PropertiesUtil.removeAndShiftNumberEntries(kv, prefix, n, ".");
            faccess.savePropertiesInLock(filename, kv, "", true);
            bHeartbeatChanged = true;
            SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Heartbeat Action:Deleted) - " + getLogString());
        } catch (IOException e) {
            throw e;
        } finally {
            faccess.unlock(lock);
        }
    }


    public String getMenu(int level) {
        return (level == 1) ? "redundancy" : "sip_heartbeat";
    }
}
