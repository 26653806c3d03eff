/*
 * Runs the start/stop page. exec redirects PBX mode, domain logins, a pending one-time message and
 * auto-activation status -2. Next it handles stop or restart for admins: it stops at once when
 * forced or when no sessions are active, and otherwise only warns. Start or restart then goes
 * ahead only when sessioncount is 0: it checks the ports up to three times before calling
 * startServer. Any operation also stores the startup mode.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;

import java.io.IOException;
import java.util.Properties;

/**
 * ServerInvoker contains code for managing Status and Stop/Start Tab.
 */
public class ServerInvoker extends SipAdminBase {
    /**
     * Milliseconds slept after each stop, start or failed port check.
     */
    static public int  WAIT_AFTER_COMMAND = 2000;

    /**
     * Stays 0 while the server is inactive.
     */
    public int sessioncount = 0;
    public int warned = 0;
    public boolean auto = false;

    public ServerInvoker() {
        setCheckScope("sipadmin");
        topic_number = TOPIC_INVOKER;
    }

    /**
     * exec method
     */
    protected boolean exec() throws IOException
    {
				if ( bPbx ) {
						go("pbxadmin.web.PbxInvoker");
						return false;
				}
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        if (message.length() > 0 && message.equals(STR_ERROR_DATABASE_OPEN) == false) {
            return true;
        }

        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            if (message.equals(STR_ERROR_DATABASE_OPEN) == false) {
                return true;
            }
        }

        // The one-time message is passed as the "message" parameter and cleared before the
        // redirect, so it appears only once.
        if( messageOneTime != null) {
            this.setParam("message",this.messageOneTime);
            this.messageOneTime=null;
            go("sipadmin.web.Login");
            return false;
        }

        if (sw != null && sw.lic.getAutoActivationStatus() == -2) {
            go("sipadmin.web.Login");
            return false;
        }

        int exitStatus = 0;
        String operation = getParam("operation", "");
        if (isServerActive()) {
            sessioncount = sessioncount();
        }

        if (isAdmin() &&
            ("stop".equals(operation) ||
            "restart".equals(operation)) ) {
            if (getParam("warned", "0").equals("1")) {
                warned = 1;
            }

            // A forced stop reads the session count again afterwards, so a forced restart starts
            // the server only if that count is 0.
            if ("true".equals(getParam("enforce", "false"))) {
                SystemLog.out.info(SystemLog.SIPSV_TERMINATING + " " + getLogString());
                stopServer(false);
                try {
                    Thread.sleep(WAIT_AFTER_COMMAND);
                }
                catch (Exception e) { }
                sessioncount = sessioncount();
            }
            else if (sessioncount == 0) {
                SystemLog.out.info(SystemLog.SIPSV_TERMINATING + " " + getLogString());
                stopServer(false);
                try {
                    Thread.sleep(WAIT_AFTER_COMMAND);
                }
                catch(Exception e) { }
            }
            else {
                // With active sessions and no force, nothing stops, and the start step is skipped
                // because sessioncount is above 0.
                message = "Active Sessions detected.";
                warned = 1;
            }
        }

        if ( isAdmin() && sessioncount == 0 &&
             ("start".equals(operation) ||
              "restart".equals(operation))) {
            int retry = 3;
            boolean result = false;
            // Three failures run retry from 3 down to 0 and sleep after each one, up to 3 × 2000 =
            // 6000 ms before strPortNotReady is reported.
            do {
                result = checkAllPorts();
                if (result == false) {
                    retry--;
                    try {
                        Thread.sleep(WAIT_AFTER_COMMAND);
                    }
                    catch (Exception e) { }
                }
            }
            while(retry > 0 && result == false);
            if (result) {
                // A server that is already active is left as is and no message is set.
                if (false == isServerActive()) {
                    SystemLog.out.info(SystemLog.SIPSV_STARTING + " " + getLogString());
                    if(startServer()){
                        message = "SIP Server started successfully.";
                    }
                    else {
                        message = strReasonOfServerNotLive;
                    }
                    try {
                        Thread.sleep(WAIT_AFTER_COMMAND);
                    }
                    catch (Exception e) { }
                }
            }
            else {
                message = strPortNotReady;
            }
        }

        // Runs for any non-empty operation, whatever isAdmin returns. "on" stores "auto", and
        // anything else, including a missing value, stores "manual".
        if ( operation.length() > 0 ) {
            boolean on = "on".equals(getParam("startup", ""));
            Properties props = new Properties();
            String strEnable = on ? "auto" : "manual";
            props.setProperty("sipadmin.startup", strEnable);
            updateConfig(props);
        }
        return true;
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i) {
        if(i==1){
            return "start_shutdown";
        }
        return "invoker";
    }
}
