package com.galvetix.sipadmin;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.ua.register.registerClientThread;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.web.BlocklistSettings;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.sipadmin.web.PnApplicationEdit;
import com.galvetix.sipadmin.web.SvUsersEdit;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class SipAdminBase extends WindowScopeBean {

	public static String CACHE_BUST = "25";
	
	public static String APN_SERVER = "gateway.push.apple.com";
	
	public static final PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(WAIT_PROPERTIES_READ_WRITE, REMOVE_PREVIOUS_LOCKFILE, PROPERTIES_ACCESS_INTERVAL);
	
	public static String OCD;
	
	public static String strCriticalError = "";

    public static String realm = null;
    
    public String message = "";

	protected static int serverlocalport = 0;
	
	public static String CONFIG_FILE_WRITE_ERROR = "Critical error has occurred! File write error:";

	public static String PROPERTY_HEADER = "SIP Server properties file";

	/** keys of URLs to hide */
	public static String[] hideKeys = null;
	
	private static Properties propUserConfig;
	private static long lastModifiedUserConfig;
	
	public static dbinfo.UserDir2 dbUsers = null;
	
	private static Pattern ptDomain = null;
	
	public static final String[] OEM_NO_EULA = { "SX", "VT", "WS" , "TM", "GT", "TL", "DN", "PN" };
	
	protected static void makeOpenflowProperties(Properties p) {
		if (!isOfEnabled()) {
			// if feature is disabled then turn off openflow
			p.setProperty("of.use", "false");
			return;
		}
		
		try {
			boolean modified = false, writeFile=false;

			String fileName = SipAdminBase.getOpenflowPropFileName();
			// A missing openflow file returns here and leaves "of.use" in p unchanged.
			Properties pOpenflow = faccess.loadPropertiesNullIfNotExist(fileName);
			if (pOpenflow == null) {
				return;
			}
			
			String v = pOpenflow.getProperty("net.rtp.openflow.use");
			if ("true".equals(v)) {
				writeFile = true;
				p.setProperty("net.rtp.openflow.use", "true");
				
				// Falls back to 65500 when the priority is missing or not a number. The same value
				// is used for both uac and uas.
				int prio = StringUtil.toInt(pOpenflow.getProperty("sipadmin.net.rtp.openflow.priority"), 65500);
				String sprio = String.valueOf(prio);
				p.setProperty("net.rtp.openflow.priority.uac", sprio);
				p.setProperty("net.rtp.openflow.priority.uas", sprio);
			} else {
				// A value that is neither "true" nor "false" is normalized to "false" in the
				// openflow file, and the file is marked for saving.
				if ("false".equals(v))
					;
				else {
					modified = true;
					pOpenflow.setProperty("net.rtp.openflow.use", "false");
				}
				p.setProperty("net.rtp.openflow.use", "false");
			}

			v = pOpenflow.getProperty("net.block.notification.openflow.use");
			if ("true".equals(v))
				writeFile = true;
			else {
				if ("false".equals(v))
					;
				else {
					modified = true;
					pOpenflow.setProperty("net.block.notification.openflow.use", "false");
				}
			}
			
		    BlocklistSettings.meargeBlockPropertiesFile(PropertiesUtil.pulloutPrefixEntries(pOpenflow, "net.block.", false, false));
			
			// Enabling either openflow use or block notification always rewrites the file, so the
			// numbered command entries are regenerated from "of.command.default".
			if (writeFile) {
				modified = true;
				// expand the of.command.default list into numbered entries
				String list = pOpenflow.getProperty("of.command.default");
				if (list != null && list.length() > 0) {
					String[] lines = StringUtil.separateToArrayWithTrim(list, '\n');
					int idx = 1;
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i];
						// Blank lines and lines starting with '#' are skipped without using up a
						// number. For example, "a\n#x\nb" gives entries .1=a and .2=b.
						if (line.length() == 0 || line.charAt(0) == '#')
							continue;
						pOpenflow.setProperty("of.command.default." + (idx++), lines[i]);
					}
				}
			}
			if (modified) {
				faccess.saveProperties(fileName, pOpenflow, "");
			}
			
			if (writeFile) {
				p.setProperty("of.ini.file", fileName);
				p.setProperty("of.use", "true");
				p.setProperty("of.ofdiagnostic.path", getTempDir());
				
			}	else {
				p.setProperty("of.use", "false");
			}
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}
	
	/**
	 * Writes the push notification running properties file and sets the "pn." entries of the running properties.
	 * @param pRunning running properties to update
	 * @return true if push notification is in use
	 */
	protected static boolean makePnRunningProperties(Properties pRunning) {
		String fileName, ss;

		if (!isPnEnabled()) {
			// if feature is disabled then turn off "pn." -running.properties
			PropertiesUtil.removePrefixEntries(pRunning, "pn.");
			pRunning.setProperty("pn.use", "false");
			return false;
		}
		
		try {
			Properties p = faccess.loadPropertiesNullIfNotExist(getPnPropFileName());

			// When the push file does not exist, p is null and this throws. The catch below then
			// turns push notification off.
			if (dbModel() != 1 && "true".equals(p.getProperty("pn.use", "false"))) {
				// APNS: clean-up in advance ready to copy
				File apnroot = new File(SipAdminBase.getKeyfileDir() + "/pn/apn");
				// The list is null when the apn directory is missing, so the loop throws and push
				// notification is turned off by the catch.
				String[] list = apnroot.list();
				for (int i = 0; i < list.length; i++) {
					fileName = list[i];
					// Removes the running copies of the key files left from the previous run, so
					// apps that were removed do not leave stale keystores behind.
					if (fileName.startsWith("app."))
						new File(apnroot.getAbsolutePath() + "/" + fileName).delete();
				}
				
				// holds both the APNS and the GCM entries
				Properties pApns = new Properties();
				
				// idxApns counts only the apps that are written out, so the running file numbers
				// them 1..n without gaps even when some are skipped. appidx walks the source
				// entries until the first missing appname.
				int idxApns = 1;
				for (int appidx = 1; ; appidx++) {
					ss = "pn.apn.app." + appidx;
					String appname= p.getProperty(ss + ".appname");
					if (appname == null)
						break;
					String disabled = p.getProperty(ss + ".disabled");
					String appid = p.getProperty(ss + ".appid", "").trim();
					if ("true".equals(disabled) || appid.length() == 0) {
						continue;
					}
					String ss2 = "pn.apn.app." + idxApns;
					String fname1 = p.getProperty(ss + ".keystore.file.type", null); 
					if ("JKS".equals(fname1)) {
						// .jks
						fileName = PnApplicationEdit.getJksFileName(appname);
						File jks = new File(fileName);
						// An app whose key file is missing or empty is skipped without using up an
						// index.
						if (!jks.isFile() || jks.length() == 0)
							continue;
						fileName = PnApplicationEdit.getRunningFileName(String.valueOf(idxApns), ".jks");
						FileUtil.copy(jks, new File(fileName));
						pApns.setProperty(ss2 + ".keystore.jks.file", fileName);
					} else if ("P12".equals(fname1)) {
						// .p12
						fileName = PnApplicationEdit.getP12FileName(appname);
						File p12 = new File(fileName);
						if (!p12.isFile() || p12.length() == 0)
							continue;
						fileName = PnApplicationEdit.getRunningFileName(String.valueOf(idxApns), ".p12");
						FileUtil.copy(p12, new File(fileName));
						pApns.setProperty(ss2 + ".keystore.p12.file", fileName);
					} else {
						// .key .crt
						fileName = PnApplicationEdit.getPrivateKeyFileName(appname);
						File keyfile = new File(fileName);
						if (!keyfile.isFile() || keyfile.length() == 0)
							continue;
						fname1 = PnApplicationEdit.getCertFileName(appname);
						File certfile = new File(fname1);
						if (!certfile.isFile() || certfile.length() == 0)
							continue;
						fileName = PnApplicationEdit.getRunningFileName(String.valueOf(idxApns), ".key");
						FileUtil.copy(keyfile, new File(fileName));
						pApns.setProperty(ss2 + ".keystore.key.file", fileName);
						fname1 = PnApplicationEdit.getRunningFileName(String.valueOf(idxApns), ".crt");
						FileUtil.copy(certfile, new File(fname1));
						pApns.setProperty(ss2 + ".keystore.cert.file", fname1);
					}
					pApns.setProperty(ss2 + ".appname", appname);
					pApns.setProperty(ss2 + ".appid", appid);
					String ss3 = p.getProperty(ss + ".image", "").trim();
					pApns.setProperty(ss2 + ".image", ss3);
					ss3 = p.getProperty(ss + ".sound", "").trim();
					pApns.setProperty(ss2 + ".sound", ss3);
					
					// The gateway entry is written only when "connection.gateway" is "off". The
					// userconfig value is used if set, otherwise APN_SERVER.
					if ("off".equals(p.getProperty(ss + ".connection.gateway"))) {
						Properties ps = SipAdminBase.getCurrentUserConfigProperties();
						String ss5 = null;
						if (ps != null) {
							ss5 = ps.getProperty("pn.apn.connection.gateway", "").trim();
						}
						if (ss5 == null || ss5.length() == 0) {
							ss5 = APN_SERVER;
						}
						pApns.setProperty(ss2 + ".connection.gateway", ss5);
					}
					
					String ss4 = p.getProperty(ss + ".connection.noc", "").trim();
					pApns.setProperty(ss2 + ".connection.noc", ss4); 
					ss4 = p.getProperty(ss + ".keystore.password.crypt", "").trim();
					pApns.setProperty(ss2 + ".keystore.password.crypt", ss4); 

					idxApns++;
				}

				// GCM apps are numbered on their own counter but are stored in the same pApns file
				// as the APNS apps.
				int idxGcms = 1;
				for (int appidx = 1; ; appidx++) {
					ss = "pn.gcm.app." + appidx;
					String appname= p.getProperty(ss + ".appname");
					if (appname == null)
						break;
					String disabled = p.getProperty(ss + ".disabled");
					String appid = p.getProperty(ss + ".appid", "").trim();
					if ("true".equals(disabled) || appid.length() == 0) {
						continue;
					}
					
					String gcmss = "pn.gcm.app." + idxGcms;
					pApns.setProperty(gcmss + ".appname", appname);
					pApns.setProperty(gcmss + ".appid", appid);
					String ss3 = p.getProperty(ss + ".apikey", "").trim();
					pApns.setProperty(gcmss + ".apikey", ss3);
					ss3 = p.getProperty(ss + ".connection.noc", "").trim();
					pApns.setProperty(gcmss + ".connection.noc", ss3);
					idxGcms++;
				}
				
				// pApns holds only per-app entries at this point, so being empty means no enabled
				// app produced an entry.
				if (pApns.size() == 0) {
					PropertiesUtil.removePrefixEntries(pRunning, "pn.");
					pRunning.setProperty("pn.use", "false");
					return false;
				}

				if ("on".equals(pRunning.getProperty("pn.database.onoff"))) {
					// The crypted database password is copied under the "pn.database." name, so it
					// survives the removal of the plain "pn.database.password" below.
					pApns.setProperty("pn.database.crypt.password", pRunning.getProperty("crypt.pn.database.password", ""));
					PropertiesUtil.putPrefixEntries(pApns, pRunning, "pn.database.", false);
					pApns.remove("crypt.pn.database.password");
					pApns.remove("pn.database.password");
				}
				
				// The pn database settings are removed from the running properties in every case,
				// so they live only in the pn running file.
				PropertiesUtil.removePrefixEntries(pRunning, "pn.database.");
				pRunning.remove("crypt.pn.database.password");

				String rpps = getPnRunningPropFileName();
				faccess.saveProperties(rpps, pApns, "");
				pRunning.setProperty("pn.use", "true");
				pRunning.setProperty("pn.ini.file", rpps);
				
				return true;
			} 
			
			PropertiesUtil.removePrefixEntries(pRunning, "pn.");
			pRunning.setProperty("pn.use", "false");
			return false;

		} catch (Exception e) {
			PropertiesUtil.removePrefixEntries(pRunning, "pn.");
			pRunning.setProperty("pn.use", "false");
    		return false;
		}
	}

	protected void mergeRunningPropertiesAndDomainAndUpdate() throws IOException {
		// The pattern is compiled lazily outside the lock. Two threads may both compile it, which
		// gives the same result either way.
		if (ptDomain == null) {
			ptDomain = Pattern.compile("net\\.net.*\\.domain");
		}
		// Serializes the read, modify and save of the running properties file with the other
		// writers that lock on this class.
		synchronized (SipAdminBase.class) {
			String su;
			
	    	Properties p = faccess.loadPropertiesNullIfNotExist(getRunningPropertiesFileName());

	    	ArrayList<String> domains = new ArrayList<String>();
	    	Iterator<Map.Entry<Object, Object>> it = p.entrySet().iterator();
	    	Map.Entry<Object, Object> me;
	    	String k;
	    	// Removes every "net.net<n>.domain" entry first, so a domain that is deleted or
	    	// disabled in the domain file does not stay in the running properties.
	    	while (it.hasNext()) {
	    		me = it.next();
	    		k = (String) me.getKey();
	    		if (ptDomain.matcher(k).matches()) {
	    			it.remove();
	    			domains.add((String) me.getValue());
	    		}
	    	}
	    	// Removes every "net.auth.<domain>." entry of the domains found above, so the entries
	    	// written below from the domain file replace them instead of mixing with them.
	    	for (int i = domains.size() - 1; i >= 0; i--) {
	    		String domain = domains.get(i);
	    		String prefixDomain4 = "net.auth." + domain + ".";

	    		it = p.entrySet().iterator();
	    		while (it.hasNext()) {
	    			me = it.next();
	    			k = (String) me.getKey();
	    			if (k.startsWith(prefixDomain4)) it.remove();
	    		}
	    	}
	    	
	    	Properties pd = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName());
	    	if (pd != null) {
	    		boolean on = "true".equals(pd.getProperty("onoff", "false"));

	    		String onoff = on ? "on" : "off";
	    		int ni = 1;
	    		if ("on".equals(onoff)) {
	    			// The domain entries are read from index 0 until the first missing or empty
	    			// name. Disabled domains are skipped, but the "net.net" numbering stays
	    			// continuous from 1.
	    			for (int i = 0; ; i++) {
	    				String domain = pd.getProperty("domain" + i + ".name");
	    				if (domain == null || domain.length() == 0) break;
	    				boolean disabled = StringUtil.toBoolean(pd.getProperty("domain" + i + ".disabled", "false"), false);
	    				if (disabled)
	    					continue;
	    				p.setProperty("net.net" + ni + ".domain", domain);
	    				ni++;
	    				String prefixDomain4 = "net.auth." + domain + ".";
	    				String ss = pd.getProperty("domain" + i + ".realm", "");
	    				p.setProperty(prefixDomain4 + "realm", ss);
	    				
	    				su = pd.getProperty("domain" + i + ".register_authuser", p.getProperty("net.auth.policy2"));
	    				boolean b2 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".invite_authuser", p.getProperty("net.auth.policy4"));
	    				boolean b4 = isOn(su);
	    				// Policy is a bit mask: 2 for register auth user, 4 for invite auth user.
	    				// Both on gives "6", only invite gives "4".
	    				String policy = String.valueOf(((b2 ? 2 : 0) | (b4 ? 4 : 0)));
	    				p.setProperty(prefixDomain4 + "policy", policy);
	    				su = pd.getProperty("domain" + i + ".invite", p.getProperty("net.auth.request_i"));
	    				boolean az2 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".register", p.getProperty("net.auth.request_r"));
	    				boolean az1 = isOn(su);
	    				// Every per-domain request bit falls back to a different global key, but
	    				// bits 1, 4 and 8 all read the same "register" entry, so a domain that
	    				// sets "register" gets bits 1, 4 and 8 together.
	    				su = pd.getProperty("domain" + i + ".register", p.getProperty("net.auth.request_m"));
	    				boolean az4 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".register", p.getProperty("net.auth.request_s"));
	    				boolean az8 = isOn(su);
	    				// Request is a bit mask: invite 2, register 1, the request_m default 4,
	    				// the request_s default 8. For example, invite on and register on gives
	    				// 2|1|4|8 = "15".
	    				String request = String.valueOf((az2 ? 2 : 0) | (az1 ? 1 : 0) | (az4 ? 4 : 0) | (az8 ? 8 : 0));
	    				p.setProperty(prefixDomain4 + "request", request);
	    			}
	    		}
	    	}
    		
			faccess.saveProperties(getRunningPropertiesFileName(), p, "");

			updateCommand("domain");
		}
	}
	
	/**
	 * update the properties with the given properties
	 * @param put
	 * @return true on success
	 */
	protected boolean updateConfig(Properties put) {
		boolean succeeded = true;
		String propertiesFileName = getPropertiesFileName();
		try {
			// After a successful merge the properties are read again. Any failure records a
			// critical error message and returns false.
			faccess.mergeProperties(propertiesFileName, put,
					PROPERTY_HEADER, true);
			SipAdminBase.readProperties();
		} catch (Exception e2) {
			Dump.out.error("", e2);
			strCriticalError = CONFIG_FILE_WRITE_ERROR + propertiesFileName;
			this.message = strCriticalError;
			succeeded = false;
		}
		return succeeded;
	}
	
	protected boolean mergeRunningPropertiesAndUpdate(Properties applyAndMerge, String command) throws IOException {
		synchronized (SipAdminBase.class) {
			faccess.mergeProperties(getRunningPropertiesFileName(), applyAndMerge, PROPERTY_HEADER);
			return updateCommand(command);
		}
	}

	/** only for "userconfig.properties" **/
	public static synchronized Properties getCurrentUserConfigProperties() {
		long lastModified = faccess.lastModified(getUserConfigPropertiesFileName());
		// A timestamp of zero or less (the file is missing) forces a reload on every call.
		// Otherwise the cached copy is reused until the file changes.
		if (lastModifiedUserConfig != lastModified || lastModified <= 0) {
			try {
				propUserConfig = faccess.loadPropertiesNullIfNotExist(getUserConfigPropertiesFileName());
				// A missing file is cached as an empty Properties, so callers get an empty set
				// instead of null after a successful load.
				if (propUserConfig == null) {
					propUserConfig = new Properties();
				}
				lastModifiedUserConfig = lastModified; 
			} catch (Exception e) {
				Dump.out.error("", e);
			}
		}
		return propUserConfig;
	}
	
	public static boolean canShow(String urlSuffix) {
		if (hideKeys == null) return true;

		if (Util.getArrayIndexOf(hideKeys, urlSuffix) >= 0) {
			// hide
			return false;
		}
		
		return true;
	}
	
	public static String getLicenseString() {
		try {
			File f = new File(SipAdminBase.workPath() + "/sv/license.txt");
			return IOUtil.readStringFromFile(f, "UTF8");
		} catch (Exception e) {
			return null;
		}
	}
	
	public static boolean availableEula() {
		boolean available = (Util.getArrayIndexOf(OEM_NO_EULA, OCD) < 0);
		return available;
	}
	
	protected static JSONObject addItem(String url, String title, JSONArray items, String menuId, boolean k) {
		JSONObject o = new JSONObject();
		if (menuId == null) {
			menuId = url;
		}
		o.put("menu_id", menuId);
		o.put("content", title);
		o.put("link", url);
		o.put("selected", new Boolean(k));
		items.add(o);
		return o;
	}
	
	public String getProcessDomainParam() {
		return getParam("_prdomain", null);
	}
	
	protected void setProcessDomainParam(String 
			domain) {
		setParam("_prdomain", domain);
	}
	
	protected void removeProcessDomainParam() {
		removeParam("_prdomain");
	}
	
	protected void setSessionDomain(String domain) {
		setSessionValue("SIPSERVER^^DOMAIN", domain);
	}
	
	protected void removeSessionDomain() {
		removeSessionValue("SIPSERVER^^DOMAIN");
	}

	protected String getSessionDomain() {
		return (String) getSessionValue("SIPSERVER^^DOMAIN");
	}
	
	public static String getCacheBust() {
		return CACHE_BUST;
	}
	
	/** <code>e</code>'s message to string */
	public static String toAdditionalInfo(Throwable e) {
		// Returns "" for a null throwable or a null message, otherwise " : " followed by the
		// message.
		if (e == null) {
			return "";
		} else {
			String s = e.getMessage();
			if (s == null) {
				return "";
			}
			return " : " + s;
		}
	}	
	
	public static String getrealm() throws Exception {
		return sendCommandAsync("authrealm", "", null);
	}
	
    public static String createAuthHeader(String username, boolean addUser) {
        try {
            // The realm is cached in a static field after the first non-empty answer. An empty or
            // blank answer is not cached, so the next call asks again.
            if (realm == null) {
                realm = getrealm();
                if (realm != null) {
                    realm = realm.trim();
                    if (realm.length() == 0) {
                        realm = null;
                    }
                }
                if (realm == null) {
                    return null;
                }
            }
            UserRecord user = dbUsers.lookup(username, "", "", "");
            // With addUser set, a missing user is created with a random password. The length comes
            // from "userdir.password.random.length", defaulting to 20.
            if (addUser && user == null) {
                user = new UserRecord();
                user.username = username;
                user.email = "";
                user.longname = "";
                user.password = Util.getRandomPassword(StringUtil.toInt(
                        SipAdminBase.getCurrentUserConfigProperties().
                    		getProperty("userdir.password.random.length"), 20));
                user.desc = "";
                user.uid = SvUsersEdit.getUidS();
                if (!dbUsers.append(user)) {
                    return null;
                }
            }
            // When user is null and addUser is false, this throws and the catch returns null.
            return registerClientThread.composeAuthWithoutChallenge(username, user.password, realm, "sip:127.0.0.1:"+SipAdminBase.serverlocalport);
        } catch (Throwable e) {
            Dump.out.error("", e);
            return null;
        }
    }

	public void returnResponse(String response) throws IOException {
		// The writer is always flushed and closed, even when println fails.
		PrintWriter writer = getWriter();
		try {
			writer.println(response);
		} finally {
			IOUtil.flushAndClose(writer);
		}
	}
	
	public static String getSysadminRootFolder() {
		return Dirs.SIPSV_SETTING_ROOT+"/sysadmins";
	}
	
	public static String getSysadminFolder(String username) {
		return getSysadminRootFolder() + "/" + username;
	}
	
	public static String getSysadminPropertiesFileName(String username) {
		return getSysadminFolder(username) + "/user.properties";
	}
	
	/** return true if the given user exists as a system administrator */
	public static boolean isSysAdmin(String username) {
		File f = new File(getSysadminPropertiesFileName(username));
		return f.isFile();
	}
	
	public static HashMap sysadminCache = null;
	public static Properties getSysadminProperties(String username) {
		try {
			// This throws while sysadminCache is null. The catch then logs the error and returns
			// null.
			synchronized(sysadminCache) {
				return (Properties) sysadminCache.get(username);
			}
		} catch (Exception e) {
			Dump.out.error("", e);
		}
		return null;
	}
	
	/**
	 * Moves the login password of the old single admin account into the sysadmin folder.
	 */
	public static void updateLoginAccountFromVer3_5() {
		final String id = Login.USERID.trim().toLowerCase();
		
		final File sysadmin = new File(getSysadminFolder(id));
		// An existing sysadmin folder means the migration already ran, so it does nothing again.
		if (sysadmin.isDirectory()) {
			return;
		}
		
		String pw = Login.DEFAULT_PW;
		try {
			Properties adp = null;
			// Falls back to Login.DEFAULT_PW when adp.dat is missing, empty or cannot be decoded.
			if (Dirs.SIPSV_SETTING_ROOT != null && Dirs.SIPSV_SETTING_ROOT.length() != 0) {
				adp = faccess.loadPropertiesNullIfNotExist(Dirs.SIPSV_SETTING_ROOT + "/adp.dat");
			}

			String pwEnc = null;
			if (adp != null) { 
				pwEnc = adp.getProperty("com.galvetix.sipadmin.web.Login.PASSWORD", "").trim();
			}
			if (pwEnc != null && pwEnc.length() > 0) {
				pw = EasyCryptoUtil.dec(pwEnc);
			}
		} catch(Exception e) {
			Dump.out.error("", e);
		}

		try {
			FileUtil.makeEmptyDir(sysadmin);
			Properties p = new Properties();
			p.setProperty("login.password", EasyCryptoUtil.enc(pw));
			faccess.saveProperties(sysadmin.getAbsolutePath() + "/user.properties", p, "", true);
			
			// The old file is deleted only after the new user.properties is saved. If saving
			// throws, adp.dat is kept.
			faccess.delete(Dirs.SIPSV_SETTING_ROOT + "/adp.dat");
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}
	
	public static void writeSysadminProperties(String userId, Properties p) {
		try {
			faccess.mergeProperties(getSysadminFolder(userId) + "/user.properties", p, "", true);
		} catch(Exception e) {
			Dump.out.error("", e);
		}
	}
	
	public LoginInfo getLoginInfo() {
		return (LoginInfo) getSessionValue(LoginInfo.SESSION_KEY);
	}
}
