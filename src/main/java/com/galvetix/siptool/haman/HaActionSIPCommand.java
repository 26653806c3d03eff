/*
 * Sends a management command to a SIP target through ManagementClient and prints both the request
 * and the response to out. The target property is required and non-blank; command, param and text
 * go into the packet.
 */
package com.galvetix.siptool.haman;

import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.ua.management.ManagementClient;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionSIPCommand implements HaAction {

    public HaActionSIPCommand() {
    }

    public void onfail(Properties prop, PrintStream out) throws Exception {
        String target = prop.getProperty("target");
        if(target == null)
            return;
        
        target = target.trim();
        
        if(target.length() == 0)
            return;
        
        String op = prop.getProperty("command");
        String param = prop.getProperty("param");
        String payload = prop.getProperty("text");
        
        if(target.indexOf(':')  < 0)
            target = target + ":5060";
        
        // A missing param is sent as an empty string, while command and text may stay null.
        if(param == null)
            param = "";
        
        synchronized (out) {
            out.println("Sending command to:" + target);
            out.println(op);
            out.println(param);
            out.println(payload);
        }
        
        String res = ManagementClient.invokeManagementPacket(new AddrPort(target),op,param,payload,true);
        
        synchronized (out) {
            out.println("Response:");
            out.println(res);
        }
    }
}
