/*
 * Removes an IP address from an interface, using the same ifname, ipaddr and subnetmask properties
 * as HaActionAddIp. On Windows netsh deletes by interface and address alone, so the mask is not
 * passed; elsewhere ifconfig del is given the mask as well. No ARP announcement follows the
 * removal. Each command's output is copied to out before the process is waited for.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionDelIp implements HaAction {

    public HaActionDelIp() {
    }

    public void onfail(Properties prop, PrintStream out) throws Exception {
        String ifname   = prop.getProperty("ifname","");
        String ipaddr   = prop.getProperty("ipaddr","");
        String mask     = prop.getProperty("subnetmask","");
        
        synchronized (out) {
            out.println("Deleting IP address.");
            out.println(ifname);
            out.println(ipaddr);
            out.println(mask);
        }
        
        // An os.name containing Windows selects netsh; any other value, such as Linux, uses
        // ifconfig.
        if(System.getProperty("os.name").indexOf("Windows") >= 0)
        {
            doOnWindows(ipaddr,ifname,out);
        }
        else
        {
            doOnLinux(ipaddr,mask,ifname,out);
        }
        
        
        synchronized (out) {
            out.println("IP address deleted.");
        }
    }
    
    public void doOnWindows(String ipaddr, String ifname,PrintStream out) throws Exception {
        Process p= Runtime.getRuntime().exec(new String[]{
                "netsh","interface","ip","delete","address",ifname,ipaddr
        });
        
        HaManager.dump(out,p.getInputStream());
        
        p.waitFor();
    }

    public void doOnLinux(String ipaddr, String mask, String ifname, PrintStream out) throws Exception {
        Process p = Runtime.getRuntime().exec(new String[] {
                "/sbin/ifconfig",
                ifname,
                "del",ipaddr,"netmask",mask
        });
        
        HaManager.dump(out,p.getInputStream());
        
        p.waitFor();
    }
}
