/*
 * Edits the settings of one sysadmin account, stored in a per-user properties file, on top of the
 * SettingsBase form flow. exec takes the target user from the "user" request parameter or, when it
 * is absent, from the logged-in user, trims and lower-cases it, and switches to new-entry mode
 * when the name is empty or newedit=true before handing control to the base class. The base class
 * then relies on specialConfiguration to validate and stamp the name, readProps to load and
 * updateProps to save, which also refreshes the sysadmin cache for that user. The file name and
 * the key field both depend on the user and newEdit state set in exec.
 */
package com.galvetix.sipadmin.web;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class SysAdminSettings extends SettingsBase {

    public static String TEMPLATE_NAME = "Sysadmin Settings";
    

    /**
     * new Edit mode
     */
    public boolean newEdit = false;

    protected String user = "";


    public SysAdminSettings() {
        setCheckScope("sipadmin");
    }

    protected boolean exec() throws IOException {

        this.user = getParam("user",null);
        if (this.user == null) {
            this.user = getLoginInfo().user;
        }
        this.user = this.user.trim().toLowerCase();
        
        // A name that is empty after trimming is treated as a new entry, but specialConfiguration
        // then refuses it with "User is required."
        if (this.user.length() == 0 || "true".equals(getParam("newedit",""))) {
            this.newEdit = true;
        }
        
        return super.exec();
    }


    public boolean specialConfiguration(Properties p) {

        if (user.length() > 0) {
            if (false == SysAdminList.isValidSysadminUserName(user)) {
                message = "Invalid User.";
                return false;
            }

            if (newEdit) {
                String fname = getSysadminPropertiesFileName(user);

                if (new File(fname).isFile()) {
                    message = "User already exists.";
                    return false;
                }
                
                // On a PBX install that is not multi-tenant, a name that is already an extension
                // is refused as well, so account names and extensions cannot collide.
                if (bPbx && !pbxBean.isMT() && pbxBean.isExtension(null, user)) {
                    message = "User already exists.";
                    return false;
                }
            }

            p.setProperty("user", user);
            return true;
        } 
        else {
            message = "User is required.";
            return false;
        }
    }


    public Properties readProps() {
        // Loading an existing user's file turns new-entry mode off, even when newedit=true was
        // requested.
        if (user.length() != 0) {
            newEdit = false;
        }

        Properties p = super.readProps();
        p.setProperty("user", user);

        return p;
    }


    protected boolean checkPermission() {
        return true;
    }

    public boolean isKey(String key) {
        // The user field counts as a key only when editing an existing account.
        return !newEdit && "user".equals(key);
    }

    protected String getTemplateFileName() {
        return workPath() + "/sv/tmpl/sysadmintmpl.properties";
    }

    protected String getTemplateName() {
        return TEMPLATE_NAME;
    }

    protected String getPropFileName() {
        if (user.length() == 0) {
            Dump.out.error("SystAdminSettings.getPropFileName() User=null");
            return null;
        }

        return getSysadminPropertiesFileName(user);
    }
    
    public String getBackPage() {
        return "sipadmin.web.SysAdminList";
    }
    
    
    public boolean passwordConfirm(String key) {
        return "login.password".equals(key);
    }
    
    public boolean isNewData() {
        return newEdit;
    }
    
    protected boolean updateProps(Properties p){
        boolean r = super.updateProps(p);
        refreshSysAdminCache(user);
        return r;
    }
    

    public String getMenu(int no) {
        if(no == 1)
            return "sysadmin";
        else
            return "sysadmin_list";
    }
}
