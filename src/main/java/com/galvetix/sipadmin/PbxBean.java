/*
 * Contract that the admin pages call for edition-specific behaviour. It covers tenant and session
 * lookups, port numbers, reading and updating PBX property sets, role checks, user-manager license
 * values and display switches. Most queries take the request Bean, so their answers can differ
 * from one request to the next, while the port, property and license getters take no request.
 */
package com.galvetix.sipadmin;

import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.Properties;

public interface PbxBean {
    public String getProductNameInSIP();

    public boolean isMT();
    public boolean enabledIVR();

    public String getMessage(String name, Bean bean);

    public String[] getAllTenant();
    /**
     * Returns a boolean outcome; the tenant string and the request Bean are both passed in.
     */
    public boolean changeTenant(String tenant, Bean bean);

    public int getPortPbxIn();
    public int getPortPbxOut();
    public int getPortMsIn();
    public int getPortMsOut();

    public void makeRunningPropertiesFile(Properties props);
    public Properties getPbxProp();
    public Properties getCurrentUserConfigProp();
    public void updatePbxProp(Properties props);

    public boolean isSA(Bean bean);
    public boolean isTenantAdmin(Bean bean);
    public boolean isTenant(Bean bean);

    /**
     * Page access checks receive the SipAdminBase page itself and may fail with IOException.
     */
    public boolean pbxPageAccess(SipAdminBase serv) throws IOException;

    public void beforeStart();

    //option code
    public String getOptionCode();
    public String getSessionTenant(Bean request);
    public String getSessionUser(Bean request);
    public String getPbxProcessTenant(Bean request);//return process tenant
    public String getTenantPath(String to);

    //for property
    public boolean isPbxMultiPbx();
    public boolean isSaxaSmall();

	//user manager
	public boolean isUserManagerEvalVersion();
	public boolean isUserManagerTempLicense(); 
	public boolean isUserManagerUnbound(); 
	public String getUserManagerMaxConcurrentUsers(); 
	public int getUserManagerMaxUsers(); 
	public int getUserManagerG729Limit(); 
	public int getUserManagerMaxPbxAgents(); 
	public boolean isUserManagerSaxa(); 
	public boolean isUserManagerEnabledMultiline();
	public boolean isUserManagerPALEnabled();
	public boolean hasUserManagerExpireDate();
	public long getUserManagerDaysLeft();
	public String getPbxAdminBasePN();
	public String getUserManagerPID();
	public String getPbxAdminBaseVER(); 
	public boolean getUserManagerARS_TYPE_B(); 
	public boolean getUserManagerARS_TYPE_C(); 
	public boolean getUserManagerARS_TYPE_D(); 
	public boolean isUserManagerJSCRIPT();
	public String getPbxAdminBaseCRT();
	public String getUserManagerModelName();

	//display
	public boolean showCopyRight(Bean request);
	public boolean showWiki(Bean request);
	public boolean isGalvetix(Bean request);

	public String getPbxAdminBaseWST();
	public boolean getUserManagerWEBRTC();

	public String getCookieSuffix(Bean request);
	
	public boolean isExtension(String to, String filter);

    /**
     * Takes a Properties object supplied by the caller and may throw IOException.
     */
    public void lookforMailSettings(Properties mailSettings) throws IOException;
}
