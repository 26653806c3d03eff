/*
 * Sends a notification email through SipAdminBase.postEmail using the to, subject and body
 * properties, then prints the recipient to out.
 */
package com.galvetix.siptool.haman;

import com.galvetix.mail.InternetMailSender3;
import com.galvetix.sipadmin.SipAdminBase;

import java.io.PrintStream;
import java.util.Properties;

public class HaActionEmail implements HaAction {

    public HaActionEmail() {
    }

    public void onfail(Properties prop, PrintStream out) throws Exception {
        String to       = "";
        String msg      = "";
        String subj     = "";
        InternetMailSender3 ms = null;
        try
        {
            to = prop.getProperty("to","");
            msg = prop.getProperty("body","");
            subj = prop.getProperty("subject","");
          
          to = to.trim();
          // A blank or whitespace-only recipient skips sending and printing without raising an
          // error.
          if(to.length() == 0)
              return;
          
            // An exception from postEmail reaches the caller, and nothing is printed.
            SipAdminBase.postEmail(to,subj,msg);
            
            synchronized (out) {
                out.println("Email sent to:" + to);
            }
            
            return;
        }finally{
            if(ms != null)
            {
                ms.close();
                ms = null;
            }
        }
    }
}
