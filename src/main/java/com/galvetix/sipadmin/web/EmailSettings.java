/*
 * Fills in the SettingsBase hooks for the email settings page: no permission check, a template
 * under the work path, no separate properties file, and the in-memory current properties as the
 * values to show.
 */
package com.galvetix.sipadmin.web;

import java.util.Properties;

public class EmailSettings extends SettingsBase{
    public static String TEMPLATE_NAME = "email";

    // override abstracts
    protected boolean checkPermission(){ return true; }
    protected String getTemplateFileName(){
        return workPath() + "/sv/tmpl/email.properties";
    }
    protected String getTemplateName(){ return TEMPLATE_NAME; }
    protected String getPropFileName(){ return null; }
    public Properties readProps(){
        return currentprop;
    }
    /**
     * Email settings are reapplied only after updateConfig succeeds.
     */
    protected boolean updateProps(Properties p){
        if(updateConfig(p)){
            applyEmailSettings();
            return true;
        }
        return false;
    }

    public String getMenu(int level){
        return (level == 1) ? "email" : "email_settings";
    }
}
