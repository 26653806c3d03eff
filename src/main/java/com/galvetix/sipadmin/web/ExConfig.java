/*
 * Lets a non-domain login view and overwrite the user config properties file as raw text. A posted
 * exprop value is written in UTF8 and reported through userConfigUpdated. The file is then read
 * back so the page shows what is stored, or empty text when the file does not exist.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ExConfig extends SipAdminBase{
    public String str = "";
    public static String ENCODE="UTF8";
    public static String STR_ERROR_FILE_FORMAT = "Format Error.";

    public ExConfig() {
        setCheckScope("sipadmin");
        topic_number = 27;
    }

    protected boolean exec()  throws IOException {
        if(null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        // Any earlier message or critical error ends processing, except the database-open error,
        // which still lets the file be shown and edited.
        if(message.length() > 0 && !message.equals(STR_ERROR_DATABASE_OPEN)) return true;
        if(strCriticalError.length() > 0){
            message = strCriticalError;
            if(!message.equals(STR_ERROR_DATABASE_OPEN)) return true;
        }

        str = getParam("exprop", null);
        if(str != null){
            faccess.write(getUserConfigPropertiesFileName(), str, ENCODE);
            message ="Your settings were saved. Please restart the SIP Server to effect changes.";
            userConfigUpdated();
        }
        try{
            str = faccess.read(getUserConfigPropertiesFileName(), ENCODE);
        }catch(FileNotFoundException ex){
            str = "";
        }
        return true;
    }

    public String getMenu(int level){
        return (level == 1) ? "sip_conf" : "conf_ex";
    }
}
