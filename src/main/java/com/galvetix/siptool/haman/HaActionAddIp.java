/*
 * Adds an IP address to a network interface, using the ifname, ipaddr and subnetmask properties,
 * each defaulting to empty. onfail prints the values, chooses netsh when os.name contains Windows
 * and otherwise ifconfig followed by arping, and each helper copies the process output to out
 * through HaManager.dump before waiting for it to end. Prints to out are synchronized on the
 * stream so lines from concurrent actions do not interleave.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionAddIp implements HaAction {

    /**
     * Count passed to arping -c, the number of unsolicited ARP announcements sent for the new
     * address.
     */
    public static int ARPING_PARAM_C = 3;


    public HaActionAddIp() {
    }
    
    public void onfail(Properties prop, PrintStream out) throws Exception {
        String ifname   = prop.getProperty("ifname","");
        String ipaddr   = prop.getProperty("ipaddr","");
        String mask     = prop.getProperty("subnetmask","");
        
        synchronized (out) {
            out.println("Adding IP address.");
            out.println(ifname);
            out.println(ipaddr);
            out.println(mask);
        }
        
        if(System.getProperty("os.name").indexOf("Windows") >=0)
        {
            doOnWindows(ipaddr,mask,ifname,out);
        }
        else
        {
            doOnLinux(ipaddr,mask,ifname,out);
        }
        
        
        synchronized (out) {
            out.println("IP address added.");
        }
    }

    public void doOnWindows(String ipaddr, String mask, String ifname,PrintStream out) throws Exception {
        
        Process p = Runtime.getRuntime().exec(new String[] {
                "netsh","interface","ip","add","address",ifname,ipaddr,mask
        });
        
        HaManager.dump(out,p.getInputStream());
        
        p.waitFor();
    }

    public void doOnLinux(String ipaddr, String mask, String ifname, PrintStream out) throws Exception {
        Runtime r = Runtime.getRuntime();
        
        Process p = r.exec(new String[] {
                "/sbin/ifconfig",
                ifname,
                "add",ipaddr,"netmask",mask
        });
        
        HaManager.dump(out,p.getInputStream());
        
        // ifconfig must finish first so the address exists on the interface when arping announces
        // it.
        p.waitFor();

        // announce the new address to the network
        p = r.exec(new String[] {
                "/sbin/arping","-U","-c",String.valueOf(ARPING_PARAM_C),ipaddr
        });

        HaManager.dump(out,p.getInputStream());
        
        p.waitFor();
    }
}
