package com.galvetix.sipadmin;
import com.galvetix.license.LicenseClient;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.sipadmin.alias.SqlAliasDB;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.sipadmin.plugins.RegisteredSqlDB;
import com.galvetix.sipadmin.plugins.SqlUserDir;
import com.galvetix.sipadmin.pn.PnDb;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DebugLog;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.sipadmin.web.OpenFlowTools;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.util.security.HttpsUtil;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

public class SipAdminBase extends WindowScopeBean {

	public static short ACTIVATION_TYPE = 0;

	public static final PropertiesFileSafeAccess faccess
		= new PropertiesFileSafeAccess(SipAdminBase.WAIT_PROPERTIES_READ_WRITE, SipAdminBase.REMOVE_PREVIOUS_LOCKFILE, SipAdminBase.PROPERTIES_ACCESS_INTERVAL);

	public static String PDT;
	public static String PN;
	public static String CRT;
	public static String WST;
	public static String OCD;
	public static String VER;
	public static String SHP;
	public static String SHP2 = "Galvetix";
	public static String PSN = "SIP Server";
	public static String proxyaddress = "127.0.0.1";
	public static String strCriticalError = "";
	public String message = "";
	public static Properties currentprop = null;
	public static String CONFIG_FILE_READ_ERROR = "Critical error has occurred! File read error:";
	public static String CONFIG_FILE_WRITE_ERROR = "Critical error has occurred! File write error:";
	public static String PLS_RESTART = "Please restart the computer the SIP Server is installed on.";
	public static String PROPERTY_HEADER = "SIP Server properties file";

	public static dbinfo.RegisteredDB2 dbReg = null;
	public static dbinfo.UserDir2 dbUsers = null;
	protected static SqlAliasDB dbAlias = null;
	protected static boolean useAuthDb = true;
	protected static PnDb dbPn = null;
	protected static Process processRegisteredHsql = null;
	private static Timer timer = new Timer();
	public static boolean bPbx = false;
	public static boolean SAXA = false;
	public static boolean SAXASMALL = false;
	public static int MAX_AUTH_USER = -1;
	public static com.galvetix.sipadmin.SocketWrap sw;
	public static com.galvetix.sipadmin.PbxBean pbxBean = null;
	public static int MM = 0;
	public static com.galvetix.sipadmin.SipAdminBase.LicStatus licstatus = null;
	public static String DOJO_EXT = "";

	public static byte bRegDb = 0;
	public static byte bUserDb = 0;
	public static byte bBlockDb = 0;
	public static byte bAliasDb = 0;
	public static byte bPnDb = 0;

	
	protected static void initializeApp() {
		try {
			Properties properties = Util.loadPropertiesNullIfNotExist(getCFileName());
			PDT = EasyCryptoUtil.dec(properties.getProperty("PDT"));

			PN = properties.getProperty("PN");
			// Without a PN entry the product name is PDT with "OnDO " removed; when present, it is
			// decoded instead.
			if (PN == null) {
				PN = StringUtil.replace(PDT, "OnDO ", "");
			} else {
				PN = EasyCryptoUtil.dec(PN);
			}

			CRT = EasyCryptoUtil.dec(properties.getProperty("CRT"));
			WST = EasyCryptoUtil.dec(properties.getProperty("WST"));
			VER = EasyCryptoUtil.dec(properties.getProperty("VER"));
			OCD = EasyCryptoUtil.dec(properties.getProperty("OCD"));
			MM = StringUtil.toInt(properties.getProperty("MM"), 0);
			SHP = properties.getProperty("SHP");
			if (SHP != null)
			{
				SHP = SHP.trim();
				if (SHP.length() > 0) {
					SHP = EasyCryptoUtil.dec(SHP);
				} else {
					SHP = null;
				}
			}
			SHP2 = properties.getProperty("SHP2");
			if (SHP2 != null)
			{
				SHP2 = SHP2.trim();
				if (SHP2.length() > 0) {
					SHP2 = EasyCryptoUtil.dec(SHP2);
				} else {
					SHP2 = null;
				}
			}

			String psn = properties.getProperty("PSN");
			if (psn != null)
			{
				psn = psn.trim();
				// PSN keeps its default "SIP Server" when the entry is missing or blank.
				if (psn.length() > 0) {
					PSN = EasyCryptoUtil.dec(psn);
				}
			}

		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getCFileName();
			Dump.out.error("", e);
			// A read or decode failure stops initialization here, so the SSL and property setup
			// below never runs.
			return;
		}

		// SSL
		HttpsUtil.initDefault();

		try {
			if (!bPbx) {
				// License setup runs only when not in PBX mode, so sw and licstatus stay null
				// under PBX.
				updateLoginAccountFromVer3_5();

				try {
					Properties prop = new Properties();
					prop.setProperty("log.file", workPath() + "/logs/la.txt");
					// A license-client init failure is only logged and does not stop the socket
					// wrapper setup below.
					LicenseClient.initialize(workPath() + "/nativelib", prop, Dump.out, timer);
				} catch (Exception e) {
					Dump.out.error("", e);
				}

				sw = new com.galvetix.sipadmin.SocketWrap(workPath() + "/lic", OCD, VER);
				// Activation type: an explicit ACTIVATION_TYPE above 0 wins; otherwise it is 1
				// when isGalvetix() and 3 when not.
				licstatus = new LicStatus("bss", sw.lic, ACTIVATION_TYPE > 0 ? ACTIVATION_TYPE
					: (isGalvetix() ? (short) 1
					: (short) 3));
			}

			initProperties();

		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
		}
	}


	public static void initializeAdmins() {
		initSysAdminCache();
		initEmailQueue();
		initRunningStatus();
	}



	/**
	 * Return system information Properties: System properties, process id, version and encrypted license data
	 */
	public Properties getSystemInfoProperties() {
		Properties prop = new Properties();
		prop.putAll(System.getProperties());
		// substring(6) assumes getPID() returns at least six leading characters before the id; a
		// shorter value throws.
		prop.setProperty("pid", getPID().substring(6));
		prop.setProperty("ver", VER);

		try {
			String lic = IOUtil.readStringFromFile(new File(workPath() + "/lic/lic.dat"), "UTF8");
			// The license file content is passed on encoded; a missing file gives the literal
			// "null".
			prop.setProperty("hi", lic == null ? "null" : EasyCryptoUtil.enc(lic));
		} catch (Exception e) {
			Dump.out.error("", e);
		}

		return prop;
	}


	public static void initProperties() {
		try {
			Properties prop = readProperties();

			// Every value is trimmed before the checks below, so a value of only spaces counts as
			// empty in the length tests.
			for (Map.Entry<Object, Object> en : prop.entrySet()) {
				en.setValue(((String)en.getValue()).trim());
			}

			{// if userdir is null then set userdir off
				String val = prop.getProperty("userdir.enabled");
				if (val == null) {
					// A missing enabled flag is derived: it is "on" only when both url and driver
					// are non-empty after trimming, otherwise "off". An explicit value is never
					// overridden.
					if (prop.getProperty("userdir.url", "").equals("") || prop.getProperty("userdir.driver", "").equals("")) {
						prop.setProperty("userdir.enabled", "off");
					} else {
						prop.setProperty("userdir.enabled", "on");
					}
				}
			}
			{// if registerdb is null then set off
				String val = prop.getProperty("registered.enabled");
				if (val == null) {
					if (prop.getProperty("registered.url", "").equals("") || prop.getProperty("registered.driver", "").equals("")) {
						prop.setProperty("registered.enabled", "off");
					} else {
						prop.setProperty("registered.enabled", "on");
					}
				}
			}

			Configuration.processPassword(prop, "userdir");
			Configuration.processPassword(prop, "registered");
			Configuration.processPassword(prop, "alias");

			// remove net.dhcp.interface
			prop.remove("net.dhcp.interface");

			// ログレベル強制設定
			prop.remove("net.registrar.auth");
			prop.remove("net.sip.addreordroute");
			prop.remove("net.sip.timeout.inviting");
			prop.remove("net.sip.timeout.bye");
			prop.setProperty("mng.loglevel.console", "0");
			prop.setProperty("net.auth.loglevel.console", "0");
			prop.setProperty("net.listener.loglevel.console", "0");
			prop.setProperty("net.register.loglevel.console", "0");
			prop.setProperty("net.registrar.loglevel.console", "0");
			prop.setProperty("net.rtcp.loglevel.console", "0");
			prop.setProperty("net.rtp.loglevel.console", "0");
			prop.setProperty("net.sip.loglevel.console", "0");
			prop.setProperty("net.userdir.loglevel.console", "0");
			prop.setProperty("sv.loglevel.console", "0");
			prop.setProperty("ua.loglevel.console", "0");
			prop.setProperty("net.registrar.upper.nat.allow", "true");
			prop.setProperty("net.registrar.upper.catchhere", "true");
			prop.setProperty("net.registrar.thru.nat.allow", "true");
			prop.setProperty("net.registrar.thru.catchhere", "true");

			{
				String val = prop.getProperty("net.registrar.maxsession");
				if (val == null || val.length() == 0) {
					prop.setProperty("net.registrar.maxsession", "100");
				}
			}

			{
				String val = prop.getProperty("net.rtp.relay.localhost");
				if (val == null) {
					prop.setProperty("net.rtp.relay.localhost", "on");
				}
			}

			{
				// net.sip.adjustif
				String val = prop.getProperty("net.sip.adjustif");
				if (val == null || val.length() == 0) {
					prop.setProperty("net.sip.adjustif", "off");
				}
			}

			{
				// net.sip.addrport
				String val = prop.getProperty("net.sip.addrport");
				if (val == null || val.length() == 0) {
					prop.setProperty("net.sip.addrport", "off");
				}
			}

			{
				// net.sip.followroute.nat
				String val = prop.getProperty("net.sip.followroute.nat");
				if (val == null || val.length() == 0) {
					prop.setProperty("net.sip.followroute.nat", "false");
				}
			}

			if (null == prop.getProperty("net.upnp.port.exact")) {
				prop.setProperty("net.upnp.port.exact", "false");
			}

			// tmp.radius.acct.send.stop.onfailure -> tmp.radius.acct.send.stop.infailure
			if (null != prop.getProperty("tmp.radius.acct.send.stop.onfailure")) {
				prop.remove("tmp.radius.acct.send.stop.onfailure");
				prop.setProperty("tmp.radius.acct.send.stop.infailure", "false");
			}
			
			// net.sip.transport.try.udp 削除
			prop.remove("net.sip.transport.try.udp");

			// file.log.plugin 削除
			prop.remove("file.log.plugin");

			// packetlog.client 削除
			prop.remove("packetlog.client");
			
			Configuration.specialConfiguration(prop);

			// Key and certificate files are renamed only when the memory model is not 1. An
			// existing target file may make renameTo fail silently, since its result is ignored.
			if (memoryModel() != 1) {
				String keyfileDir = getKeyfileDir();
				File file = new File(keyfileDir + "/key.der.s");
				if (file.isFile()) {
					file.renameTo(new File(keyfileDir + "/server.key.s"));
				}

				file = new File(keyfileDir + "/cert.der.s");
				if (file.isFile()) {
					file.renameTo(new File(keyfileDir + "/server.crt.s"));
				}
			}
			
			initBlockProperties();

			// write to file
			SipAdminBase.addProperties(prop);

			SipAdminBase.userConfigUpdated();

			SipAdminBase.readProperties(); // read from file


		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
		}
	}

	private static void initBlockProperties() {
		try {
			String fileName = getBlockPropertiesFilepath();
			Properties block = faccess.loadPropertiesNullIfNotExist(fileName);
			if (block == null) {
				return;
			}
			boolean changed = false;
			// Defaults are added only when absent, and the file is saved only if something
			// changed. A missing block file is left uncreated.
			if (block.getProperty("net.block.notification.alert.use") == null) {
				block.setProperty("net.block.notification.alert.use", "on");
				changed = true;
			}
			// replace the old-style notification property
			if (null != block.getProperty("net.block.notification.plugin.system.1")) {
				block.setProperty("net.block.notification.others.use", "true");
				block.remove("net.block.notification.plugin.system.1");
				changed = true;
			}
			if (changed) {
				faccess.saveProperties(fileName, block, "");
			}
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}

	public static void userConfigUpdated() {
		// "_one" is the default suffix; only dojo.develop=true in any case gives the empty suffix.
		DOJO_EXT = "true".equals(getCurrentUserConfigProperties().getProperty("dojo.develop", "").toLowerCase()) ? ""
			: "_one";
	}


	///////////////////////////////////////////////////////////////////

	public static void addProperties(Properties prop) {
		String fileName = getPropertiesFileName();
		try {
			faccess.mergeProperties(fileName, prop, PROPERTY_HEADER, true);
			readProperties(); // get new properties
		} catch (Exception e) {
			Dump.out.error("", e);
			strCriticalError = CONFIG_FILE_WRITE_ERROR + fileName;
		}
	}


	///////////////////////////////////////////////////////////////////


	public static String getCurrentProperty(String key) {
		// Reads lock on the class, the same monitor setOemCode uses around its file update.
		synchronized (SipAdminBase.class) {
			return currentprop.getProperty(key);
		}
	}

	public static String getCurrentProperty(String key, String defaultValue) {
		synchronized (SipAdminBase.class) {
			return currentprop.getProperty(key, defaultValue);
		}
	}

	public static void setOemCode(String oem, int ma, boolean small, String extra) throws IOException {
		if ("SX".equals(oem)) {
			SAXA = true;
			SAXASMALL = small;
			MAX_AUTH_USER = ma;
			synchronized (SipAdminBase.class) {
				// Throws a NullPointerException if the properties file does not exist, since the
				// loader returns null then.
				int authpolicy = StringUtil.toInt(faccess.loadPropertiesNullIfNotExist(getPropertiesFileName()).getProperty("net.auth.policy"), 0);
				// Only bit 0x0002 is forced on, and other bits keep their value; for example, a
				// policy of 5 is saved as 7. The file is written only when the bit is missing.
				if ((authpolicy & 0x0002) == 0) { // make sure bit 0x0002 of the auth policy is set
					faccess.saveProperty(getPropertiesFileName(), "net.auth.policy", String.valueOf(authpolicy|0x0002), "", true);
				}
			}
		}
	}

	///////////////////////////////////////////////////////////////////

	@Override
	protected boolean execMain() throws IOException {
		setSessionValue("^^^TENANT", "");

		// A pending software update turns every page into the restart notice.
		if ("software.updated".equals(System.getProperty(getAppName() + ".process.status"))) {
			strCriticalError = PLS_RESTART;
		}

		if (pbxBean != null) {
			String openpage = getParam("openpage", null);
			if (openpage != null) {
				String tenant = getParam("tenant", null);
				if (tenant != null) {
					// A tenant switch that is refused answers 403 and stops before the page
					// redirect.
					if (!pbxBean.changeTenant(tenant, this)) {
						sendError(HttpURLConnection.HTTP_FORBIDDEN);
						return false;
					}
				}
				removeParam("openpage");
				go(openpage);
				return false;
			}
			if (false == pbxBean.pbxPageAccess(this)) {
				return false;
			}
		}

		// アクセス可能ドメイン
		if (!checkProcessDomainAccess()) {
			sendError(HttpURLConnection.HTTP_FORBIDDEN);
			return false;
		}

		// Leaving the debug-log or OpenFlow page cleans up the download file held in the session.
		// The page that owns it keeps it.
		if (!(this instanceof com.galvetix.sipadmin.web.DebugLog)) {
			DebugLog.FileCleaner fc = (DebugLog.FileCleaner)this.getSessionValue("^^download^debug^logs");
			if (fc != null) {
				Dump.out.debug("Delete Logs..bean=" + getBeanName());
				fc.valueUnbound(null);
			}
		}

		if (!(this instanceof com.galvetix.sipadmin.web.OpenFlowTools)) {
			OpenFlowTools.FileCleaner fc = (OpenFlowTools.FileCleaner)this.getSessionValue("^^download^of^info");
			if (fc != null) {
				Dump.out.debug("Delete OF diag file..bean=" + getBeanName());
				fc.valueUnbound(null);
			}
		}
		
		boolean result = super.execMain();

		// The license notice is set only on success and only when no other message is pending; the
		// Login page gets the long text.
		if (result && this.message.length() == 0) {
			if (isLabLicense()) {
				if (this instanceof Login) {
					message = "This is a LAB use license.\nThis license is issued to be used only for internal LAB use by the organization to whom it has been issued, and not for any other purposes.";
				} else {
					message = "This is a LAB use license.";
				}

			} else if (isDemoLicense()) {
				if (this instanceof Login) {
					message = "This is a DEMO use license.\nThis license is issued to be used only for demonstration use of this sofware by the organization to whom it has been issued, and not for any other purposes.";
				} else {
					message = "This is a DEMO use license.";
				}

			}
		}

		return result;
	}

	private boolean checkProcessDomainAccess() {
		String processDomain = getProcessDomain();
		// With no process domain, all access is allowed; otherwise a system admin passes, or the
		// session domain must match it.
		if (processDomain == null) {
			return true;
		}

		if (this.isSA()) {
			return true;
		}

		return processDomain.equals(getSessionDomain());
	}

	//////////////////////////////////////////////////////////////////////////////////////

	public static Properties readProperties() {
		try {
			// Throws on a missing file, since the loader returns null. The outer catch then flags
			// a read error.
			currentprop = faccess.loadPropertiesNullIfNotExist(getPropertiesFileName());
			currentprop.setProperty("path.work", getServerRootDir());
			String plugin = currentprop.getProperty("net.usrdir.plugins");
			if ("SqlUserDir".equals(plugin)
				|| "com.galvetix.net.usrdir.plugins.SqlUserDir".equals(plugin)) {

				plugin = "com.galvetix.sipadmin.plugins.SqlUserDir";
			}

			// RADIUS counts only on advanced installs; elsewhere it is treated as "off" whatever
			// the file says.
			String radiusOnOff = isAdvanced() ? currentprop.getProperty("tmp.radius.onoff", "off") : "off";

			Properties userConfig = faccess.loadPropertiesNullIfNotExist(getUserConfigPropertiesFileName());
			String bindif = null;
			String pluginUser = null;
			if (userConfig != null) {
				pluginUser = userConfig.getProperty("net.usrdir.plugins");
				if ("SqlUserDir".equals(pluginUser)
					|| "com.galvetix.net.usrdir.plugins.SqlUserDir".equals(pluginUser)) {

					pluginUser = "com.galvetix.sipadmin.plugins.SqlUserDir";
				}
				bindif = currentprop.getProperty("net.bind.interface");
			}

			// get local ip address
			try {
				if (bindif == null) {
					bindif = currentprop.getProperty("net.bind.interface");
				}
				if (bindif != null) {
					// The address is adopted only if it resolves; an unresolvable name throws, is
					// logged, and leaves proxyaddress unchanged.
					InetAddress.getByName(bindif);
					proxyaddress = bindif;
				}
			} catch (Exception e) {
				Dump.out.error("", e);
			}

			// set useAuthDb
			if (pluginUser != null && pluginUser.length() > 0) {
				// The user-config value is mapped to the sipadmin class name above, so an old
				// SqlUserDir name never matches here; only MiniUserDir under the net package, or
				// that exact string, gives true.
				if (pluginUser.equals("com.galvetix.net.usrdir.plugins.SqlUserDir")
					|| pluginUser.equals("com.galvetix.net.usrdir.plugins.MiniUserDir")) {
					
					useAuthDb = true;
				} else {
					useAuthDb = false;
				}
			} else if ("on".equals(radiusOnOff)) {
				useAuthDb = false;
			} else if (plugin != null && plugin.length() > 0) {
				if (plugin.equals("com.galvetix.sipadmin.plugins.SqlUserDir")
					|| plugin.equals("com.galvetix.sipadmin.plugins.MiniUserDir")) {
					
					useAuthDb = true;
				} else {
					useAuthDb = false;
				}
			} else {
				useAuthDb = true;
			}

			if (dbModel() == 1) {
				useAuthDb = true;
			}
			// A copy is returned, so callers editing it do not change the shared currentprop. On
			// failure an empty Properties is returned and the critical error is set.
			return (Properties)currentprop.clone();
		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
			return new Properties();
		}
	}

	private static void shutdownHsqlServer() {
		// The field is cleared before anything else, so a second call returns at once and the
		// shutdown is attempted only once per process.
		Process ps = processRegisteredHsql;
		processRegisteredHsql = null;
		if (ps == null) {
			return;
		}

		try {
			try {
				// Only the first matching database gets the SHUTDOWN COMPACT. The order user dir,
				// registered, alias, push, blocklist decides which connection is used when several
				// are flagged 1.
				if (bUserDb == 1 && dbUsers != null) {
					((SqlUserDir)dbUsers).execUpdate("SHUTDOWN COMPACT");
				} else if (bRegDb == 1 && dbReg != null) {
					((RegisteredSqlDB)dbReg).execUpdate("SHUTDOWN COMPACT");
				} else if (bAliasDb == 1 && dbAlias != null) {
					dbAlias.execUpdate("SHUTDOWN COMPACT");
				} else if (bPnDb == 1 && dbPn != null) {
					dbPn.execUpdate("SHUTDOWN COMPACT");
				} else if (bBlockDb == 1) {
					BlocklistDb bdb = BlocklistDb.getInstance();
					if (bdb != null) {
						bdb.shutdown();
					}
				}
			} catch (Exception e) {
				Dump.out.error("", e);
			}

			try {
				boolean bFinished = false;
				for (int ii = 0; ii < 5 ; ii++) {
					// Backoff polls for exit after 0, 300, 600, 900 and 1200 ms, about 3 s in all.
					// exitValue throws while the process still runs, so a caught exception means
					// "not finished yet". Only after the fifth miss is the process destroyed and
					// awaited.
					Thread.sleep(300 * ii);
					try {
						ps.exitValue();
						bFinished = true;
						break;
					} catch (Exception e) {
					}
				}
				if (!bFinished) {
					ps.destroy();
					ps.waitFor();
				}
			} catch (Throwable e) {
				// ignore
			}

		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}
}
