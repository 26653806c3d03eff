/*
 * Serves one day's error log, either as settings for an HTML view with an address filter, start
 * time and row limit, or as a CSV file download. The ymd parameter picks the file through the
 * error LogUpdator. It is rejected with 400 when it contains a slash, a backslash, two dots or a
 * NUL character.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class ErrorLogViewer extends SipAdminBase{
    public static String DL_CONTENTTYPE = "application/csv";
    public String file;
    public String ymd;
    public String ipaddressFilter="";
    public int maxcount=500;
    public String startTime="00:00";

    public ErrorLogViewer() {
        setCheckScope("sipadmin");
        topic_number = 40;
    }

    protected boolean exec()  throws IOException{
        if(null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        LogManager.LogUpdator _Log=lm.getLogUpdator("error");

        ymd=getParam("ymd");
        if(!isFileNamePart(ymd)){
            sendError(400);
            return false;
        }
        file = _Log.getLogFilepath(ymd);
        String operation=getParam("operation","html");
        if("csv".equals(operation)) return doCsv();
        return doJsp();
    }
    private boolean doJsp() throws IOException{
        ipaddressFilter=getParam("ipaddressFilter","");
        startTime=getParam("startTime","00:00");

        maxcount=StringUtil.toInt(getParam("maxcount",null),maxcount);
        return true;
    }
    private static boolean isFileNamePart(String s){
        // A null ymd passes this check.
        return s==null || (s.indexOf('/')<0 && s.indexOf('\\')<0 && s.indexOf("..")<0 && s.indexOf('\0')<0);
    }
    private boolean doCsv() throws IOException{
        File f=new File(file);
        // Returns false because the response already carries the file.
        HttpUtil.downloaded(getResponse(),f,f.getName(),DL_CONTENTTYPE);
        return false;
    }
}
