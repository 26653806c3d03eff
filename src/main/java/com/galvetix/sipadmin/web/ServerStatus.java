/*
 * Builds the server-status page. It fills its text fields from server commands only when the
 * server is active, and leaves them empty otherwise. Each database field receives either dbinfo
 * output, a dashed placeholder, or null, depending on how that store is set up. hasDbStatus uses
 * those nulls and the alias store type to decide whether any database status exists.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.alias.SqlAliasDB;

import java.io.IOException;

/**
 * ServerStatus contains code for managing Server Status Tab.
 */
public class ServerStatus extends SipAdminBase {
    public String info = "";
    public String java = "";
    public String process = "";
    /**
     * Dashes when the alias store is not SQL.
     */
    public String dbinfoAlias = "";
    /**
     * Dashes when the user database is not in use; null when it is in use but not out-of-process.
     */
    public String dbinfoUserDir = "";
    /**
     * Null unless the registrar store exists and is out-of-process.
     */
    public String dbinfoRegistered = "";
    public String certinfo = "";

		public String blockinfo = "";
    public String pninfo = "";
    public String ofinfo = "";

    public ServerStatus() {
        setCheckScope("sipadmin");
        topic_number = TOPIC_SERVER_STATUS;
    }

    /**
     * exec method
     */
    protected boolean exec() throws IOException
    {
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        if (message.length() > 0) {
            return true;
        }
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            return true;
        }

        checkAlive();

        if (isServerActive()) {

            info = info();

            // One exception skips both commands' remaining work: if the java command fails,
            // process is already set but java stays empty.
            try {
                process = sendCommand("x.infox", "com.galvetix.admintool.system.SystemInfoCommand process");
                java = sendCommand("x.infox", "com.galvetix.admintool.system.SystemInfoCommand java");
            }
            catch(Exception e) {
                Dump.out.error("", e);
            }

            if ( useAuthDb && dbUsers != null ) {
                if ( dbUsers.isOutprocess() ) {
                    this.dbinfoUserDir = dbinfo("userdir");
                }
                else {
                    this.dbinfoUserDir = null;
                }
            }
            else {
                this.dbinfoUserDir = "------------------------";
            }
            if ( dbAlias instanceof SqlAliasDB ) {
                this.dbinfoAlias  =  dbinfo("alias");
            }
            else {
                this.dbinfoAlias = "------------------------";
            }

            if ( dbReg != null && dbReg.isOutprocess() ) {
                this.dbinfoRegistered = dbinfo("registered");
            }
            else {
                this.dbinfoRegistered = null;
            }
            // Certificate details are requested only when the running configuration enables TLS or
            // WSS.
            if (propRunning != null &&
                ("true".equals(propRunning.getProperty("net.sip.tls.use")) ||
                 "true".equals(propRunning.getProperty("net.sip.wss.use"))) ) {
                certinfo = command("certinfo", "");
            }

						// Block statistics are fetched whenever the server is active; the
						// push-notification and "of" statistics are fetched only when their
						// feature is enabled.
						blockinfo = command("blockstat", "");
            if (this.isPnEnabled()) {
                this.pninfo = command("pnmanage", "stat");
            }
            if (this.isOfEnabled()) {
                this.ofinfo = command("ofmanage", "stat");
            }
        }
        return true;
    }

    /**
     * False only when both the user-directory and registrar entries are null and the alias store
     * is not SQL.
     */
    public boolean hasDbStatus() {
        if ( this.dbinfoUserDir == null &&
             this.dbinfoRegistered == null &&
             dbAlias instanceof SqlAliasDB == false )
            return false;

        return true;
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i) {
        if(i==1){
            return "status";
        }
        return "serverstatus";
    }
}
