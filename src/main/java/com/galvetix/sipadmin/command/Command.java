/*
 * Relays an admin command to a server and returns the server's text reply. First the client
 * address must fully match a regex read from the current user's config property
 * sipadmin.cmd.hosts.allow. With no config, an empty or invalid pattern, or no match, the client
 * gets a 404. Otherwise the cmd, param, text and port parameters are passed to sendCommandAsync.
 * Any exception becomes the reply as its message plus stack trace. The compiled pattern is cached
 * statically and recompiled only when the configured string changes.
 */
package com.galvetix.sipadmin.command;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;
import java.util.regex.Pattern;

public class Command extends SipAdminBase {
    /**
     * Cache shared by all requests and read or written only while holding the Command.class lock.
     */
    private static Pattern ptn = null;
    private static String strPtn = "";

    protected boolean matchClientIP (String address) {
        Properties config = this.getCurrentUserConfigProperties ();
        if ( config == null ) {
            return false;
        }
        Pattern pt = null;
        String cfg = config.getProperty("sipadmin.cmd.hosts.allow", "").trim ();
        // The lock keeps strPtn and ptn consistent with each other. The pattern is copied to a
        // local variable so matching runs outside the lock.
        synchronized (Command.class) {
            if ( !strPtn.equals(cfg) ) {
                strPtn = cfg;
                if ( strPtn.length () == 0 ) {
                    ptn = null;
                } else {
                    try {
                        ptn = Pattern.compile(strPtn);
                    } catch ( Exception e1 ) {
                        ptn = null;
                        Dump.out.error ("Command: pattern is not correct format:" + strPtn, e1);
                    }
                }
            }
            pt = ptn;
        }
        return ( pt != null ) ? pt.matcher(address).matches() : false;
    }
    protected boolean exec() throws IOException {
        String cmd = this.getParam("cmd", "").trim();
        String param = this.getParam("param", "").trim();
        String text = this.getParam("text", "").trim();
        String sport = this.getParam("port", null);

        if ( false == this.matchClientIP(getRequest().getRemoteAddr()) ) {
            this.sendError(404);
            return false;
        }

        String result = null;
        try {
            int port = StringUtil.toInt(sport, 0);
            // A port of zero or less, including the default 0 given to toInt, selects the overload
            // without a port.
            if ( port > 0 ) {
                result = sendCommandAsync(cmd, param, text, port);
            } else {
                result = sendCommandAsync(cmd, param, text);
            }
        } catch ( Exception e ) {
            result = e.getMessage() + "\r\n" + Util.getStackString(e);
        }

        getResponse().setContentType("text/plain");
        Writer w = this.getWriter();
        w.write(result);
        w.write("\n");
        w.flush();
        w.close();

        return false;
    }
}
