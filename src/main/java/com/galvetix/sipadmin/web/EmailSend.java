/*
 * Sends a test email through the email queue and writes the outcome as UTF-8 text straight into
 * the response body. exec posts the email with a ResultHandler, waits on that handler's monitor
 * for up to TIMEOUT milliseconds, and maps its result: -1 still means no answer, 1 means sent, and
 * anything else appends the error text. Without a send operation it only renders the form, with a
 * default subject.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.admintool.email.Email;
import com.galvetix.sipadmin.SipAdminBase;

import java.io.IOException;
import java.io.OutputStream;

public class EmailSend extends SipAdminBase{
    public static int TIMEOUT = 15 * 1000;
    public String subject = "";
    public String body = "";
    public String to = "";

    public EmailSend() {
        setCheckScope("sipadmin");
    }

    protected boolean exec()  throws IOException {
        if(null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        String operation = getParam("operation",null);
        if("send".equals(operation)){
            subject = getParam("subject");
            body = getParam("body");
            to = getParam("to");
            ResultHandler h = new ResultHandler();
            emailQueue.postEmail( to, "", subject, body, null,
                System.currentTimeMillis(), h);

            try{
                synchronized(h){
                    // Checking result inside the same monitor that done() locks means a notify
                    // that arrives before wait starts is not missed.
                    if(h.result == -1){
                        h.wait(TIMEOUT);
                    }
                }
            }catch(Exception ex){
                Dump.out.error("",ex);
            }
            if(h.result == -1){
                message = "Failed to send email. (Timeout)";
            }else if(h.result == 1){
                message = "Email has been sent.";
            }else{
                message = "Failed to send email." + h.errorMessage;
            }
            OutputStream os = getResponse().getOutputStream();
            os.write(message.getBytes("UTF8"));
            os.flush();
            os.close();
            return false;
        }
        if(subject.length() == 0) subject = "Hello";
        return true;
    }

    /**
     * Only the first completion is recorded, so later done calls leave result unchanged; exception
     * messages over 200 characters are cut to 200 plus an ellipsis.
     */
    public static class ResultHandler implements Email.ResultHandler{
        public short result = -1;
        public String errorMessage = "";
        public void done(short result, Exception x){
            if(x != null){
                errorMessage = x.getMessage();
                if(errorMessage == null) errorMessage = "";
                else{
                    if(errorMessage.length()>200) errorMessage = errorMessage.substring(0,200)+"...";
                }
            }
            synchronized(this){
                if(this.result == -1){
                    this.result = result;
                    notify();
                }
            }
        }
    }

    public String getMenu(int level){
        return (level == 1) ? "email" : "email_send";
    }
}
