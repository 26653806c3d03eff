/*
 * Adapts SettingsBase to the push-notification settings: it gates the page on the license, names
 * the template and the properties file to edit, and supplies the menu keys and the restart notice
 * shown after a save.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;

/**
 * settings
 */
public class PnSettings extends SettingsBase {
  static public String TEMPLATE_NAME="Push Notification Settings";
  
  protected boolean checkPermission() {
    // Without the license it returns false and leaves the upgrade message for the page.
    if(!SipAdminBase.isPnEnabled()) {
      message="Upgrade required to use this feature.";
      return false;
    }
    return true;
  }
  
  // template file name
  protected String getTemplateFileName() {
    // The template lives under workPath at sv/tmpl/pnconftmpl.properties.
    return workPath() + "/sv/tmpl/pnconftmpl.properties";
  }


  protected String getTemplateName() {
    return TEMPLATE_NAME;
  }
  
  protected String getPropFileName() {
    return getPnPropFileName();
  }
  
  @Override
  public String getMenu(int i) {
    switch(i) {
    case 1:
      return "sip_pn";
    default:
      return "sip_settings";
    }
  }

  @Override
  public String getSavedMessage() {
    return "Your settings were saved. "+
           "Please restart the SIP Server to effect changes.";
  }
}
