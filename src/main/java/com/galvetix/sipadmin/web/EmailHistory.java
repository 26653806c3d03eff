/*
 * Serves a paged view of the email queue's history to non-domain logins, and can first ask the
 * queue to resend one email. exec redirects domain logins, stops early when a message or critical
 * error is already set, runs a resend when requested, then loads the requested page and clamps the
 * page counters. resend blocks on an EmailSend.ResultHandler until the queue reports back or
 * EmailSend.TIMEOUT passes.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.admintool.email.EmailQueue;
import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;

public class EmailHistory extends SipAdminBase{
    public static int PAGE_DISP_COUNT = 100;
    public int pages = 1;
    public int currentpage = 0;
    public int total = 0;
    public String text = "";
    public EmailQueue.EmailList el;

    public EmailHistory() {
        setCheckScope("sipadmin");
    }

    protected boolean exec()  throws IOException {
        if(null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        if(message.length() > 0) return true;
        if(strCriticalError.length() > 0){
            message = strCriticalError;
            return true;
        }

        String operation = getParam("operation", "");
        if("resend".equals(operation)) resend();

        String spage = getParam("currentpage", "0");
        currentpage=Integer.parseInt(spage);
        try{
            el = emailQueue.getList(currentpage, PAGE_DISP_COUNT);
            total = el.total;
            // Ceiling division: 250 entries at 100 per page give (250+99)/100 = 3 pages, and a
            // requested page 5 is then clamped to 2.
            pages = (total + PAGE_DISP_COUNT - 1) / PAGE_DISP_COUNT;
            if (pages <= currentpage) {
                currentpage = pages - 1;
            }
            if(pages==0) pages=1;
            if(currentpage<0) currentpage=0;
        }catch(Exception ex){
            Dump.out.error("",ex);
        }
        return true;
    }

    protected void resend() throws IOException {
        String email_id = getParam("email_id");
        EmailSend.ResultHandler h = new EmailSend.ResultHandler();
        String to = getParam("to", "");
        emailQueue.resend(email_id, to, h);
        try{
            synchronized(h){
                if(h.result == -1){
                    h.wait(EmailSend.TIMEOUT);
                }
            }
            // After a reported result, pauses one second before the list is read.
            if(h.result != -1) try{Thread.sleep(1000);}catch(Exception ex){}
        }catch(Exception ex){
            Dump.out.error("",ex);
        }
    }

    public String getMenu(int level){
        return (level == 1) ? "email" : "email_history";
    }
}
