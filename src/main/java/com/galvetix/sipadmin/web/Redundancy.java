/*
 * Serves the redundancy (mirroring) settings page. exec first applies guards: a login domain
 * redirects to DomainEdit, an earlier error or disabled mirroring ends the request with an empty
 * prop, and the database-open error is let through. Otherwise it runs the requested "save" or
 * "update_role" operation. Only after that does it read the server status and the stored
 * properties, so the page shows values that already include the change. getServerStatus fills
 * serverstatus, pstatus and primary from the server's info text, and readProperties fills prop.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Redundancy contains code for managing Redundancy Tab.
 */
public class Redundancy extends RedundancyBase {
    /**
     * True only when the server is active and info() returned non-empty text.
     */
    public boolean serverstatus = false;
    /**
     * Holds the "mirroring…" lines of the info output, each ending in a newline; every
     * getServerStatus call appends to it.
     */
    public String pstatus = "";
    /**
     * Stays true unless the info output reports "mirroring-role: secondary".
     */
    public boolean primary = true;

    /**
     * Stays null only when exec redirects; every path that returns true leaves it non-null, though
     * sometimes empty.
     */
    public Properties prop = null;

    public Redundancy() {
        setCheckScope("sipadmin");
        topic_number = TOPIC_CONFIGURATION_REDUNDANCY;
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

        // A message already set ends the request unless it is the database-open error, which still
        // lets the page render.
        if (message.length() > 0 && message.equals(STR_ERROR_DATABASE_OPEN) == false) {
            this.prop = new Properties();
            return true;
        }

        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            if (message.equals(STR_ERROR_DATABASE_OPEN) == false) {
                this.prop = new Properties();
                return true;
            }
        }

        if (isEnabledMirroring() == false) {
            message = "Advanced Edition Only";
            this.prop = new Properties();
            return true;
        }

        String operation = getParam("operation", null);

        // The operation runs before getServerStatus and readProperties below, so they see the
        // updated state; save(false) never touches the running server.
        if ("save".equals(operation)) {
            save(false);
        }
        else if ("update_role".equals(operation)) {
            updateRole();
        }

        getServerStatus();
        this.prop = readProperties();
        if (isEnabledMirroring() == false) {
            if (this.prop.getProperty("net.sip.mirroring.use") != null)
            { this.prop.setProperty("net.sip.mirroring.use", "false"); }
        }
				// In PBX mode the displayed pattern is replaced with "^REGISTER", whatever was
				// stored.
				if ( bPbx ) {
						this.prop.setProperty("net.sip.mirroring.pattern", "^REGISTER");
				}
        return true;
    }

    /**
     * @throws IOException
     *
     */
    public void updateRole() throws IOException
    {
        Properties props = new Properties();

        String role = getParam("net.sip.mirroring.primary");
        props.setProperty("net.sip.mirroring.primary", role);
        // The new role is written to the configuration before the server is asked to change its
        // role.
        updateConfig(props);

        // The role submitted is the one to change to; "false" (secondary) asks the server for
        // "1", and any other value, including null, asks for "0" (primary).
        boolean toSecondary = "false".equals(role);
        changerole(toSecondary ? "1" : "0");
    }

    /**
     * saves the redundancy properties
     */
    public void save(boolean restart) {
        // Copies every request parameter whose name starts with "net.sip.mirroring."; if none
        // match, the configuration is left untouched.
        HashMap params = getParams();

        Properties props = new Properties();
        Iterator ite = params.keySet().iterator();

        while ( ite.hasNext() ) {
            String key = (String)ite.next();
            if ( key.startsWith("net.sip.mirroring.") ) {
                String value = getParam(key, null);
                props.setProperty( key, value );
            }
        }
        if ( props.size() > 0 ) {
            // With mirroring disabled, a submitted "use" value is forced to "false"; it is not
            // added if it was not submitted.
            if ( false == this.isEnabledMirroring() ) {
								if ( props.getProperty("net.sip.mirroring.use") != null )
								{ props.setProperty("net.sip.mirroring.use", "false"); }
						}
            updateConfig(props);
        }

        // Only a running server receives the merged properties (tagged "mirror"); failures are
        // logged and not passed on.
        if ( restart && isServerActive() ) {
            try {
                mergeRunningPropertiesAndUpdate(props, "mirror");
            }
            catch ( Exception e ) {
                Dump.out.error("", e);
            }
        }
    }

    // if alive do
    /**
     * parse the mirroring lines of the server "info" output
     * such as mirroring-role, secondary, and so on
     */
    public void getServerStatus() {
        if ( isServerActive() ) {
            String inf = info();
            if ( inf.length() > 0 ) {
                serverstatus = true;
                String[] lines = StringUtil.separateToArrayWithTrim(inf, '\n');
                for ( int i=0; i < lines.length; i++ ) {
                    int p = lines[i].indexOf( ':' );
                    // Lines with no colon, or with a colon as the first character, are skipped.
                    // For example, "mirroring-role: secondary" gives p = 14, key "mirroring-role"
                    // and a trimmed value of "secondary", which clears primary.
                    if ( p >= 1 ) {
                        String key = lines[i].substring(0, p);
                        if ( key.startsWith("mirroring") ) {
                            pstatus += lines[i] + '\n';
                            if ("mirroring-role".equals(key) &&
                                "secondary".equals(lines[i].substring(p+1).trim()) ) {
                                primary = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i) {
        // 1 selects "redundancy"; every other value selects "sip_mirroring".
        if(i==1){
            return "redundancy";
        }
        return "sip_mirroring";
    }
}
