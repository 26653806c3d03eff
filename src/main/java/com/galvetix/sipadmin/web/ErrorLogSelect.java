/*
 * Shows and saves error-log settings for non-domain logins, along with the log counts from the
 * error LogUpdator. exec applies a keepDays operation first, so the values it reads back
 * afterwards already reflect the save. The enable and onlyinvite flags count as on unless the
 * config says otherwise.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.Properties;

public class ErrorLogSelect extends SipAdminBase{
    private final static String type="error";

    //data
    public LogManager.LogCountData[][] lcd=null;
    public int keepDays;
    public boolean enable;
    public boolean inviteonly;

    //log
    private LogManager.LogUpdator _Log;

    public ErrorLogSelect(){
        setCheckScope("sipadmin");
        topic_number = 40;
        // The error LogUpdator is fetched once per instance and used by both exec and
        // operationSettings.
        _Log=lm.getLogUpdator(type);
    }

    protected boolean exec() throws IOException {
        if(!doCheckAuth()) return false;
       String operation = getParam("operation", "");
       if("keepDays".equals(operation))operationSettings();

       keepDays=_Log.getKeepDays();
       lcd=_Log.collectLogCountsByProperties();
       enable="on".equals(getCurrentProperty("file.log.error.enable","on"));
       inviteonly="on".equals(getCurrentProperty("file.log.error.onlyinvite","on"));
       return true;
    }

    private boolean doCheckAuth() throws IOException{
        if(null != getLoginDomain()){
            go("sipadmin.web.DomainEdit");
            return false;
        }
        return true;
    }
    private void operationSettings(){
        // A missing keepDays parameter is read as "0", and a negative day count is stored as 0.
        int kd=StringUtil.toInt(getParam("keepDays","0"),60);
        if(kd<0) kd=0;
        _Log.saveKeepDays(kd);

        Properties p=new Properties();
        // Missing enable or inviteonly parameters are saved as on.
        p.setProperty("file.log.error.enable",getParam("enable","on"));
        p.setProperty("file.log.error.onlyinvite",getParam("inviteonly","on"));
        updateConfig(p);
    }

    public String getMenu(int level){
        String result=null;
        if(level==1){
            result="sip_log";
        }else{
            result="sip_errorlogselect";
        }
        return result;
    }
}
