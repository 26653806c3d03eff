/*
 * Runs a heartbeat action requested by a remote host and streams its output back in the response.
 * The caller's address must fully match the ha.remote.pattern regex from the HA properties file,
 * and with no pattern configured every request gets 403. All request parameters become one
 * Properties object for HaManager.execAction, which writes through a PrintStream in HaManager's
 * remote encoding.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.siptool.haman.HaManager;
import com.galvetix.util.IOUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Heartbeat reactions execute actions
 *  - Do authentication with remote-pattern
 */
public class HaAction extends SipAdminBase{

    protected boolean exec()  throws IOException {
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        Properties propHa = readHaProperties();
        String sPattern = propHa.getProperty("ha.remote.pattern", "");
        Pattern pattern = (sPattern.length() > 0 ? Pattern.compile(sPattern.trim()) : null);
        if (pattern == null || !pattern.matcher(getRequest().getRemoteAddr()).matches()) {
            sendError(403);
            return false;
        }

        OutputStream os = getOutputStream();
        PrintStream ps = new PrintStream(os, false, HaManager.REMOTE_ACTION_ENCODE);
        try {
            Properties props = new Properties();
            Iterator it = getParams().keySet().iterator();
            while (it.hasNext()) {
                String k = (String)it.next();
                String v = getParam(k, "");
                props.setProperty(k, v);
            }

            HaManager.execAction(props, ps);
        } catch (Exception e) {
            Dump.out.error("", e);
            sendError(500);
            return false;
        } finally {
            // Flushing and closing also run after a failed action has sent 500.
            ps.flush();
            IOUtil.flushAndClose(os);
        }

        return false;
    }

    //===============================================
    // helpers

    protected Properties readHaProperties(){
        // A missing or unreadable file yields empty properties, so callers never get null.
        Properties result = null;
        try {
            result = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());
        } catch (Exception e) {
            Dump.out.error("", e);
        }
        if (result == null) {
            result = new Properties();
        }
        return result;
    }
}
