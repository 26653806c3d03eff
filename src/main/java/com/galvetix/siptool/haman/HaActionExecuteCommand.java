/*
 * Runs the command property as one process, copying its output to out and waiting for it to
 * finish.
 */
package com.galvetix.siptool.haman;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionExecuteCommand implements HaAction {
    
    public HaActionExecuteCommand()
    {
    }

    public void onfail(Properties prop, PrintStream out) throws Exception {
        String cmd = prop.getProperty("command","");
        
        synchronized (out) {
            out.println("Executing command: " + cmd);
        }
        
        // Runtime.exec splits the string on whitespace without a shell, so quoting and shell
        // syntax are not interpreted; an empty command throws.
        Process p = Runtime.getRuntime().exec(cmd);
        
        HaManager.dump(out,p.getInputStream());
            
        p.waitFor();
        
        synchronized (out) {
            out.println("Command completed.");
        }
    }
}
