package com.galvetix.sipadmin;

import com.galvetix.admintool.autosync.PrimaryGetDataBean;
import com.galvetix.admintool.autosync.PrimarySite;
import com.galvetix.admintool.autosync.SecondarySite;
import com.galvetix.admintool.util.DatagramSocketCache;
import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.ua.management.ManagementClient;
import com.galvetix.sipadmin.alias.SqlAliasDB;
import com.galvetix.sipadmin.autosync.SipPrimaryGetData;
import com.galvetix.sipadmin.autosync.SipSecondary;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.sipadmin.blocklist.FilteringPolicy;
import com.galvetix.sipadmin.management.ManagementSipClient;
import com.galvetix.sipadmin.pn.PnDb;
import com.galvetix.sipadmin.web.DebugLog;
import com.galvetix.sipadmin.web.DialPlan;
import com.galvetix.sipadmin.web.Heartbeat;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.siptool.haman.HaActionToPrimary;
import com.galvetix.siptool.haman.HaManager;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.ReflectUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;
import com.galvetix.util.Util;
import com.galvetix.util.system.SystemInfo;
import com.galvetix.web.Bean;
import com.galvetix.web.ParamUtil;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SipAdminBase extends WindowScopeBean
{
	
	public static DatagramSocketCache dc;
	public static long SLEEP_INITIALIZED = 1000L;

	public static final PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(WAIT_PROPERTIES_READ_WRITE, REMOVE_PREVIOUS_LOCKFILE, PROPERTIES_ACCESS_INTERVAL);

	public static int MANAGE_PORT = 9990;

	public static ManagementSipClient msc = null;

	public static int MAX_PORT_COMMAND = 12;
	 public static String SHP2 = "Galvetix";
	 
	public static String proxyaddress = "127.0.0.1";

	public static String EXITSTR_OTHER_ERROR = "Unknown error. ";
	
	private static boolean bInit = false;
	public static boolean bInitDb = false;
	public static boolean bChangedDb = false;
	
	public static String strCriticalError = "";

	public static String realm = null;
	
	public static String messageOneTime = null;


	public static  java.util.Properties currentprop = null;
	public static  java.util.Properties propConfig = null;


	protected static int serverlocalport = 0;

	
	public static String CONFIG_FILE_READ_ERROR = "Critical error has occurred! File read error:";
	public static String STR_ERR_SOCKET_TIMEOUT = "No response from SIP Server";
	public static String STR_ERR_UNKNOWN = "Unknown error ";

	public static boolean bServerActive = false;
	public static boolean bServerStatusError = false;

	public static dbinfo.RegisteredDB2 dbReg = null;
	public static dbinfo.UserDir2 dbUsers = null;
	protected static SqlAliasDB dbAlias = null;
	protected static PnDb dbPn = null;

	
	public static LogManager lm = null;
	private static Timer timer = new Timer();
	
	public static File fTempDir = null;
	
	public static boolean bPbx = false;
	
	public static boolean startauto = true; 
	
	public static TimerTask ttStop = null;
	
	public static SocketWrap sw;
	
	public static java.util.Properties propRunning = null;
	public static java.util.Properties propPrepare = null;

	public static HaManager haman = null;
	
	public static FileOutputStream haOut = null;
	
	public static PbxBean pbxBean = null;
	

	public static java.lang.Process process = null;
	
	public static String[] hideKeys;


	public static PrimarySite primarysite = null;
	public static SecondarySite secondarysite = null;
	
	public static SipSecondary sipsecondary = new SipSecondary();
	
	
	public static SystemInfo sysinfo;
	

	public static int MAX_COMMAND_INDEX = 20;
	
	public static byte bRegDb = (byte)0;
	public static byte bUserDb = (byte)0;
	public static byte bBlockDb = (byte)0;
	public static byte bAliasDb = (byte)0;
	public static byte bPnDb = (byte)0;

	public static String SYSTEM_NOT_SHUTDOWN = "The product's service did not shutdown correctly. Some data(file or database) may be affected. ";
	
	public static class ToPrimary implements HaActionToPrimary.ToPrimaryInterface {
		public void switchToPrimary(Properties heartbeatProp, PrintStream ps) throws Exception
		{
			// Locks ps so lines from concurrent writers do not interleave.
			synchronized (ps) {
				ps.println("SIP Server switches to primary.");
			}
			
			String ret = SipAdminBase.sendCommand("changerole", "0");
			synchronized (ps) {
				ps.println(ret);
			}
		}
	}
	
	/**
	 * Stops the SIP server before closing the databases it uses. The running-file is then deleted
	 * to record a clean exit.
	 */
	static class Shutdown implements Bean.ShutdownHook {

		public void cleanup() {
			try {
				SipAdminBase.stopServer(false);
			} catch (Exception e) {
				Dump.out.error("", e);
				// swallowing Exception
			}
			
			if (processRegisteredHsql != null) {
				try {
					SipAdminBase.closeDB();
				} catch (Exception e) {
					Dump.out.error("", e);
					// swallowing Exception
				}
			}
			File f = new File(getRunningFileName());
			f.delete();
			
			if (false == bPbx) {
				SystemLog.out.info(SystemLog.WEBSERVER_TERMINATED);
			}
		}
	}

	 /**
	  * Runs once per class load. bInit is set before any early return, so a later call returns at
	  * once even if the first call stopped partway.
	  */
	 public synchronized static void initApp() {
		if (bInit) {
			return;
		}
		bInit = true;

		// After a software update, the whole start sequence is skipped, including the double-start
		// marker and the config loading.
		String s0 = System.getProperty(getAppName() + ".process.status");
		if ("software.updated".equals(s0)) {
			// software update procedure
			return;
		}
	
		String java_vendor = System.getProperty("java.vm.vendor");
		if (java_vendor == null
				|| (!java_vendor.startsWith("Oracle") && !java_vendor
						.startsWith("Sun "))) {			
			messageOneTime = "Currently running Java VM is not compatible with this product. Please use Oracle Java.";
		}

		//don't double start
		String sPid = "brekekesipserver--" + rootPath();
		if (null != System.getProperty(sPid)) {
			return;
		}
		System.setProperty(sPid, sPid);
		if (false == bPbx) {
			SystemLog.out.info(SystemLog.WEBSERVER_START);
		}


		
		// Settings from the file named by the ex.conf system property are laid over
		// config.properties and win on equal keys. If only one of the two exists, it is used
		// alone.
		propConfig = PropertiesUtil.loadPropertiesNullIfNotExist(getServerWorkPath() + "/config.properties");
		{
			String sExConf = System.getProperty("ex.conf");
			if (null != sExConf) {
				java.util.Properties p = PropertiesUtil.loadPropertiesNullIfNotExist(sExConf);
				if (null != p) {
					if (null == propConfig) {
						propConfig = p;
					} else {
						propConfig.putAll(p);
					}
				}
			}
		}
		try {
			if (null != propConfig) {
				
				//convert fixed path
				final String REPLACE_TARGET = "%WORK_PATH%";
				// %WORK_PATH% is replaced before the values are copied into static fields, so
				// those fields get real paths.
				Util.replaceValueString(propConfig, REPLACE_TARGET,	getServerWorkPath());
				
				ReflectUtil.setStaticField(propConfig, true);
			}
		} catch (Exception e) {
			Dump.out.error("", e);
			// swallowing Exception
		}
		

		Dirs.init(StringUtilEx.getOne(Dirs.SIPSV_SETTING_ROOT, getServerWorkPath()));
		moveUpdateFiles();
		initializeApp();
		DebugLog.updateLogSettingsForWeb(currentprop);
		OssProductInfo.set(SHP2);
		{
			// adp.dat moves from the legacy work path to the settings root only when the root has
			// none. Otherwise the legacy copy is deleted.
			File pbxLegacyAdp = new File(workPath() + "/adp.dat");
			File adpFile = new File(Dirs.SIPSV_SETTING_ROOT + "/adp.dat");
			if (false == adpFile.exists()) {
				if (true == pbxLegacyAdp.isFile()) {
					pbxLegacyAdp.renameTo(adpFile);
				}
			} else {
				if (true == pbxLegacyAdp.isFile()) {
					pbxLegacyAdp.delete();
				}
			}
		}

		// Tries up to 10 ports, raising MANAGE_PORT after each failure. With the default this is
		// 9990 to 9999. MANAGE_PORT keeps the last port tried even if every attempt failed.
		if (false == bPbx) {
			int n = 0;
			for ( ; n < 10; n++) {
				try {
					msc = ManagementSipClient.newManagementSipClient(MANAGE_PORT, null, "com.galvetix.sipadmin.management.plugin");
					break;
				} catch (Exception e) {
					Dump.out.error("", e);
					MANAGE_PORT++;
					continue;
				}
			}
		} else {
			try {
				msc = ManagementSipClient.newManagementSipClient(MANAGE_PORT, "com.galvetix.pbxadmin.management.plugin",
										"com.galvetix.pbxadmin.management.plugin");
			} catch (Exception e) {
				Dump.out.error("", e);
				// swallowing Exception
			}
		}		
		
		// The cache range is derived from MANAGE_PORT, so this must run after the loop above. With
		// 9990 and 12 commands the range is 9992 to 10003, which is 12 ports.
		dc = new DatagramSocketCache(MANAGE_PORT + 2, MANAGE_PORT + 1 + MAX_PORT_COMMAND, MAX_PORT_COMMAND, 1);
		
		fTempDir = new File(getTempDir());
		FileUtil.makeEmptyDir(fTempDir);
		ParamUtil.setTempFileDir(fTempDir);

		File fRsl = new File(getHaPropDir());
		if (!fRsl.isDirectory()) {
			fRsl.mkdirs();
		}

		try {
			initForDomainPropertiesIfNotExist();
		} catch (java.io.IOException e) {
			strCriticalError = EXITSTR_OTHER_ERROR + ":" + Util.getStackString(e);
		}

		// Without a SocketWrap there is no license check, so auto start and auto HA are turned
		// off.
		if (false == bPbx) {
			
			if (null != sw) {
				startauto = sw.hasLicense();
			} else {
				startauto = false;
			}
			
			initializeAdmins();
		}
		

		initLicenseType();

		// dbModel() 1 gives DATABASE false; every other value gives true.
		SipAdminSetting.DATABASE = ( dbModel() == 1 ? false : true);

		initDialPlan(true);
		
		if (null != propConfig) {
			String sKeys = propConfig.getProperty("sipadmin.hide.keys");
			if (sKeys != null && sKeys.length() > 0) {
				hideKeys = StringUtil.separateToArrayWithTrim(sKeys, ',');
			}
		} else {
			// This runs only when config.properties and ex.conf both yield nothing.
			hideKeys = StringUtil.EMPTY_STR_ARRAY;
		}
		
		// A missing key also lands here, because parseInt(null) throws NumberFormatException.
		try {
			serverlocalport =  Integer.parseInt(currentprop.getProperty("net.sip.port.local"));
		} catch (NumberFormatException e) {
			serverlocalport = 5060;
		}
		new File(getLogDir() + "/ha").mkdirs(); // create folder for HA
		lm = LogManager.getInstance(getLogDir());
		// The first run is after 30 s, then every 7,200,000 ms (2 h).
		timer.scheduleAtFixedRate(lm, 30000L, 2 * 3600 * 1000L); // every 2
																	// hours
		
		if ( (false == bPbx)
		 && (false == initDatabase())
		) {
			return;
		}
		
		setShutdownHook(new Shutdown());

		sysinfo = new SystemInfo(null);
		
		if (false == bPbx) {
			primarysite = new PrimarySite(getMirrorSourceWorkDir());
			String tmpPtn = currentprop.getProperty("sipadmin.autosync.remote.ipaddr.pattern", "");
			Pattern pt = null; 
			try {
				// An empty or invalid pattern leaves pt null.
				if (0 < tmpPtn.length()) pt = Pattern.compile(tmpPtn);
			} catch (Exception e) {}
			primarysite.setRequesterPattern(pt);
			
			PrimaryGetDataBean.setReturnDataInterface(new SipPrimaryGetData());
			sipsecondary.setEnabled(true);
			secondarysite = new SecondarySite(getMirrorBackupWorkDir(), fTempDir);

			secondarysite.setSecondaryUpadteInterface(sipsecondary);
			String primaryurl = currentprop.getProperty("sipadmin.autosync.primary.url", "").trim();
			if (0 < primaryurl.length()) {
				secondarysite.setPrimaryURL(primaryurl);
			}
			
			String filter = currentprop.getProperty("sipadmin.autosync.filter", "").trim();
			if (0 < filter.length()) {
				secondarysite.setFilter(filter);
			}
			
		}
		
		{
			
			// The SIP server starts automatically only when sipadmin.startup is "auto" and the
			// license check passed.
			if ("auto".equals(currentprop.getProperty("sipadmin.startup")) && startauto) {
				try {
					startServer();
				} catch (Exception e) {
					Dump.out.error("", e);
					// swallowing Exception
				}
			}
		}
		
		HaActionToPrimary.firstaction = new ToPrimary();
		
		if (startauto) { 
			autoStartHaManager();
		}
		
		// If the sleep is interrupted, the method returns and provisioning activation is skipped.
		try {
			Thread.sleep(SLEEP_INITIALIZED);
		} catch (Exception e) {
			return;
		}	
		
		if ( Provisioning.getConfig( "auto" ).equals( "true" ) ) {
			Provisioning.setConfig("active", "true");
		}
		

	}
	
	/**
	 * A running-file left behind means the last run did not reach Shutdown.cleanup, which deletes
	 * it. Otherwise the file is created for this run.
	 */
	public static void initRunningStatus() {
		File file = new File(getRunningFileName());
		if (file.isFile()) {
			messageOneTime = SYSTEM_NOT_SHUTDOWN + " Please check with system administrator.";
			alert(10, SYSTEM_NOT_SHUTDOWN);
		} else {
			try {
				file.createNewFile();
			} catch (Exception e) {
				Dump.out.error("", e);
				// swallowing Exception
			}
		}
	}

	public static void updatedNotify( String msg ) {
		if ( primarysite == null ) return;
		primarysite.updatedNotify(msg);
	}
	
	public boolean checkAllPorts() {

		int port = StringUtil.toInt( currentprop.getProperty("net.sip.port.local") , 5060 );
		if (!checkUdpPort( port ) ) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Checks the port by binding to it and releasing it. Any IOException counts as busy.
	 */
	private boolean checkUdpPort( int port ) {
		DatagramSocket s = null;
		boolean ret = true;
		try {
			s = new DatagramSocket( port );
			s.close();
		}
		catch ( IOException e ) {
			ret = false;
			if ( Dump.DEBUG ) Dump.out.debug(" checkUdpPort: busy port=" + port );
		}
		return ret;
	}
	
	 public void init() {
		super.init();

		// bPbx must be set before initApp, because most of initApp branches on it.
		if ("com.galvetix.pbxadmin.web.PbxInitializer".equals(getServlet().getInitParameter("initializer"))) {
			bPbx = true;
		}
		
		initApp();
		
	}

	/**
	 * When the database settings have changed, the open handles are closed first so that
	 * initDatabase reopens them with the new settings. If that fails, everything is closed again
	 * and false is returned.
	 */
	public static boolean prepareServer() throws java.io.IOException {

		synchronized (SipAdminBase.class) {

			if (Dump.DEBUG) Dump.out.debug("SipAdminBase.prepareServer() 1");

			if (bChangedDb) {
				closeDB();
				bChangedDb = false;
			}
			if (false == initDatabase()) {
				closeDB();			
				return false;
			}
			
			propPrepare = makeRunningPropertiesFile();
		
			if (Dirs.SIPSV_SETTING_ROOT.equals(getServerWorkPath())) {
				File fp1 = new File(Dirs.SIPSV_SETTING_ROOT + "/etc/packetlog.tbl");
				File fp0 = new File(getServerWorkPath() + "/etc/packetlog.tbl");
				fp1.delete();
				fp0.renameTo(fp1);
			}
			
			realm = null;
			serverlocalport = StringUtil.toInt(currentprop.getProperty("net.sip.port.local"), 5060);
			if (Dump.DEBUG) Dump.out.debug("SipAdminBase.prepareServer() 2");
		}
		
		// Runs outside the class lock.
		if (null != pbxBean) {
			pbxBean.beforeStart();
		}
		
		return true;
	}

	/**
	 * Returns the current active state without restarting when already running. propRunning takes
	 * the prepared settings only when the server actually came up.
	 */
	public static boolean startServer() throws java.io.IOException {
		
		if (null != sw) {
			if (false == sw.hasLicense()) {
				return false;
			}
		}
		synchronized (SipAdminBase.class) {

			if (bServerActive) {
				return bServerActive;
			}
			
			if (prepareServer()) {				
				execSipServer();
				DialPlan.bChanged = false;
				FilteringPolicy.setDefaultChangedOff();
				
				if (bServerActive) {
					propRunning = propPrepare;
					runStartupCommand();
				}
			}
			return bServerActive;

		}
	}

	/**
	 * Reads command1 to command19 in order. The first empty command ends the list, so numbering
	 * must have no gaps.
	 */
	public static void runStartupCommand() {
		
		java.util.Properties confForWeb = getCurrentUserConfigProperties();
		
		for (int n = 1; n < MAX_COMMAND_INDEX; n++) {
			try {
				
				String s = confForWeb.getProperty("sipadmin.startup.command" + n, "").trim();
				if (s.length() == 0) {
					break;
				}
				SipAdminBase.sendCommandAsync(s, confForWeb.getProperty("sipadmin.startup.params" + n, ""), confForWeb.getProperty("sipadmin.startup.text" + n, null));

			} catch (Exception e) {
				Dump.out.error("", e);
				// swallowing Exception
			}
		}
		
	

	}

	public static boolean isOpenFlowRunning() {
		// Uses a local copy because cleanAfterShutdown may clear propRunning concurrently.
		java.util.Properties prop = propRunning;
		if (null == prop) {
			return false;
		}
		return "true".equals(prop.getProperty("of.use"));
	}
	
	public static boolean isServerMultiDomainMode() {
		java.util.Properties prop = propRunning;
		if (null == prop) {
			return false;
		}		
		return "on".equals(prop.getProperty("net.registrar.multipledomain"));
	}


	/**
	 * A missing HA settings file stops any running HA manager. A failure while reading it stops it
	 * too.
	 */
	public static void autoStartHaManager() {
		try {

			java.util.Properties setting = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());

			
			if (null == setting) {
				stopHaManager();
				return;
			}

			if (StringUtil.toBoolean(setting.getProperty("ha.startup.auto", "false"), false)) {
				startHaManager(setting);
			}
			
		} catch (Exception e) {
			stopHaManager();
			Dump.out.error("", e);
		}
	}
	
	/**
	 * At most one HaManager runs. A second call while one exists does nothing.
	 */
	public static void startHaManager(java.util.Properties setting) {
	
		if (isEnabledHeartbeat() == false) {
			return;
		}

		synchronized (SipAdminBase.class) {

			if (null != haman) {
				return; // already started
			}

			try {
				haOut = new FileOutputStream(getHaLogFileName());
				haman = new HaManager(setting, new java.io.PrintStream(haOut));
				if (Dump.DEBUG)
					Dump.out.debug("Heartbeat is starting ..." + setting );
				haman.start();
				
				Heartbeat.bHeartbeatChanged = false;
			} catch (Exception e) {
				Dump.out.error("", e);
				stopHaManager();
			}
		}

	}


	/**
	 * Returns null when there is no registration DB, no records, or an error. It returns an empty
	 * list when nothing matches. The match uses find, so a substring of the user agent is enough,
	 * and records without a user agent are skipped.
	 */
	public static ArrayList<RegisteredRecord> getRegEntriesByUserAgent(Pattern pt) {

		if (null == dbReg) {
			return null;
		}

		Vector vec = new Vector(40);

		try {
			
			dbReg.readAll(vec);

			if (0 == vec.size()) {
				return null;
			}
			
			ArrayList<RegisteredRecord>ar = new ArrayList<RegisteredRecord>();

			for (int n = 0; n < vec.size(); n++) {
				RegisteredRecord regrec = (RegisteredRecord)vec.get(n);
				
				if (null == regrec.useragent) {
					continue;
				}
				Matcher m = pt.matcher(regrec.useragent);

				if (m.find()) {
					ar.add(regrec);
				}
			}
			
			return ar;
			
		} catch (Exception e) {
			Dump.out.error("", e);
			return null;
		}

	}
	
	/**
	 * Safe to call repeatedly. Both fields end up null.
	 */
	public static void stopHaManager() {

		synchronized (SipAdminBase.class) {

			if (null != haman) {
				haman.stop();
				haman = null;
			}
			IOUtil.flushAndClose(haOut);
			haOut = null;
		}

	}
	
	public static boolean isHamanActive() {
		synchronized (SipAdminBase.class) {
		
			if ((null != haman) && haman.isRunning()) {
				return true;
			}
			return false;
		}
			
	}

	public static int getServerLocalPort() {
		return serverlocalport;
	}

	public static void cleanAfterShutdown() {
		bServerActive = false;
		propPrepare = null;
		propRunning = null;
	}
	
	/**
	 * Returns "" when no process was started. The finally block also runs after the early returns
	 * in the catch blocks, so the process is always reaped.
	 */
	public static String stopServer(boolean bWait) {

		if (null == process) {
			return "";
		}

		synchronized (SipAdminBase.class) {
			String ret = "";
			String cmd = bWait ? "wait" : "";
			try {

				
				ret = sendCommand("shutdown", cmd);
				
				cleanAfterShutdown();
				if (Dump.DEBUG)
					Dump.out.debug(ret);

			} catch (SocketTimeoutException tt) {
				cleanAfterShutdown();
				return STR_ERR_SOCKET_TIMEOUT;

			} catch (Exception ex) {
				cleanAfterShutdown();
				Dump.out.error("", ex);
				return STR_ERR_UNKNOWN + " : " + Util.getStackString(ex);

			} finally {

				if (null != process) {
					try {
						int cnt = 0;
						boolean bExited = false;
						for (; cnt < 5; cnt++) {
							// The waits are 0, 300, 600, 900 and 1200 ms, about 3 s in total,
							// before the process is forcibly destroyed.
							Thread.sleep(300 * cnt);
							try {
								process.exitValue();
								bExited = true;
								break;
							} catch (Exception ex) {
								continue;
							}
						}
						if (false == bExited) {
							process.destroy();
							process.waitFor();
						}
					} catch (Exception ex) {
						Dump.out.error("", ex);
					}
					process = null;
				}
				SystemLog.out.info(SystemLog.SIPSV_TERMINATED);
			}

			cleanAfterShutdown();
			TimerTask timerTask = ttStop;
			ttStop = null;
			if (null != timerTask) {
				try {
					timerTask.cancel();
				} catch (Exception ex) {
					// swallowing Exception
				}
			}
			
			if (bChangedDb) {
				closeDB();
			}


			return "";
		}
	}
	
	/**
	 * Each handle is closed separately, so one failure does not keep the others open. References
	 * and flags are reset even if shutdownHsqlServer throws.
	 */
	public static boolean closeDB() {
		
		bInitDb = false;
		
		try {
			shutdownHsqlServer();
			
			if (null != dbReg) {
				try {
					dbReg.close();
				} catch (Throwable th) {	
					// swallowing Exception
				}
			}
			if (null != dbUsers) {
				try {
					dbUsers.close();
				} catch (Throwable th) {	
					// swallowing Exception
				}
			}
			if (null != dbAlias) {
				try {
					dbAlias.close();
				} catch (Throwable th) {	
					// swallowing Exception
				}
			}
			if (null != dbPn) {
				try {
					dbPn.close();
				} catch (Throwable th) {	
					// swallowing Exception
				}
			}
			BlocklistDb.destroyInstance();
							
		} catch (Exception e) {
			Dump.out.error("", e);
			// swallowing Exception
		}

		dbReg = null;
		dbUsers = null;
		dbAlias = null;
		dbPn = null;

		bRegDb = (byte)0;
		bUserDb = (byte)0;
		bAliasDb = (byte)0;
		bPnDb = (byte)0;
		bBlockDb = (byte)0;

		return true;
	}

	/**
	 * Pings only after a previous status error while the server is marked inactive.
	 */
	public static void checkAlive() {
		if (bServerActive == false && SipAdminBase.bServerStatusError) {
			ping();
		}
	}
	
	public static boolean ping() {
		try {
			
			String strCommand = "ping";
			String response = null;
			
			synchronized (SipAdminBase.class) {

				if (null == currentprop) {
					throw new IllegalStateException(CONFIG_FILE_READ_ERROR);
				}

				response = ManagementClient.invokeManagementPacket( 
						new AddrPort(proxyaddress, serverlocalport),
						strCommand, "", true );
				if (Dump.DEBUG) {
						Dump.out.debug("server response:" + response);
				}

			}

			// No reply, or a reply starting with "failed", marks the server as stopped.
			if (null == response || response.startsWith("failed")) {
				cleanAfterShutdown(); //unexpected case
				bServerStatusError = true;
				return false;
			} else {
				bServerActive = true;
				bServerStatusError = false;
				return true;
			}

		} catch (SocketTimeoutException ex) {
				
			cleanAfterShutdown(); //unexpected case
			bServerStatusError = true;

		} catch (Exception ex) {
			Dump.out.error("", ex);

			cleanAfterShutdown(); //unexpected case
			bServerStatusError = true;
			
		}
		return false;
		
	}


}
