package com.galvetix.sipadmin;
import com.galvetix.admintool.autosync.PrimarySite;
import com.galvetix.admintool.autosync.SecondarySite;
import com.galvetix.admintool.email.EmailQueue;
import com.galvetix.admintool.util.DatagramSocketCache;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.sipadmin.alias.SqlAliasDB;
import com.galvetix.sipadmin.autosync.SipSecondary;
import com.galvetix.sipadmin.management.ManagementSipClient;
import com.galvetix.sipadmin.pn.PnDb;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.siptool.haman.HaManager;
import com.galvetix.util.DateUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.event.EventThreadManager;
import com.galvetix.util.system.SystemInfo;
import com.galvetix.web.Bean;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * unique and reusable members, data, function and so on
 */
public class SipAdminBase extends WindowScopeBean
{
    /* =============================================================== Constants */
    /**
     * Common values
     */
    public static String CACHE_BUST = "25";
    public static String COMMAND_CHARSET = "UTF8";
    public static boolean DEV = false;
    public static short ACTIVATION_TYPE = 0;
    
    /**
     * Evaluated once at class load, so assigning CACHE_BUST afterwards leaves this suffix
     * unchanged; with the default it is "?r=25".
     */
    public static String rev_param = "?r=" +CACHE_BUST;
    
	public static final String SESSIONKEY_PBX_TENANT = "^^^TENANT";
	
	public static String APN_SERVER = "gateway.push.apple.com";
	
	
	public static DatagramSocketCache dc = null;
	

    public static final boolean EN = false;

    public static boolean COPY_DIALPLAN_SETTING = false;
    
    public static long SLEEP_INITIALIZED = 1000;
    
    public static long WAIT_PROPERTIES_READ_WRITE = 5000;
    public static long REMOVE_PREVIOUS_LOCKFILE = 2000;
    
    public static int PROPERTIES_ACCESS_INTERVAL = 200;
    public static boolean PROPERTIES_RW_FORCE = true;
    
    public static boolean FORCE_TIME_HIGH_RESULUTION_ON_WINDOWS = true;
    
    /**
     * Built once when the class loads, from the three timing values above as they stand then;
     * changing those fields later does not change the wait, lock-file removal or retry interval
     * this instance uses.
     */
    public static final PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(WAIT_PROPERTIES_READ_WRITE, REMOVE_PREVIOUS_LOCKFILE, PROPERTIES_ACCESS_INTERVAL);
    
    public static int MANAGE_PORT = 9990;
    public static ManagementSipClient msc = null;
	public static int MAX_PORT_COMMAND = 12;
    
    public static String PDT ;
    public static String PN  ;
    public static String CRT ;
    public static String WST ;
    public static String OCD ;
    public static String VER ;
    public static String SHP ;
    public static String SHP2 = "Vendor";
    
    public static String PSN = "SIP Server";
    
    public static String proxyaddress = "127.0.0.1";
    
    public static String PDKEY = "FROG";
    
    public static int WAITLOOPCOUNT_STARTSTOP = 2;
    public static int SLEEP_STARTSTOP = 2000;
    public static String EXIT_PROCESS_PREFIX = "sv: exit-code=";
    public static String START_PROCESS_PREFIX = "sv: start-code=";
    public static String WARN_PROCESS_PREFIX = "sv: Warning-Total:";
    public static String WARN_PREFIX = "sv: Warning:";

    public static String EXITSTR_BAD_PARAM_CMDLINE = "Illegal State. ";
    public static String EXITSTR_CANNOT_OPEN_ENV = "Can not open the environment file. ";
    public static String EXITSTR_CANNOT_OPEN_HOSTTBL = "Can not open the host table. ";
    public static String EXITSTR_CANNOT_OPEN_PORT     = "Can not open the listening port. Try restarting the machine.";
    public static String EXITSTR_CANNOT_OPEN_PORT_FORLOG     = "Can not open the listening port.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB   = "Can not open the registered-DB. Check entries under Configuration | Database, then try restarting SIP Server.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB_FORLOG   = "Can not open the registered-DB.";
    public static String EXITSTR_CANNOT_START_EMBEDDED_DB   = "Failed to start embedded DB.";
    public static String EXITSTR_OTHER_ERROR = "Unknown error. ";

    public static String ERROR_USER_REGISTRATION    = "User registration error.";

    public static String LMURL = "http://license.example/license/activate.php";
    public static String LMURL2 = "http://license.example/license/autoactivate.php";
    /**
     * Private flag; it starts false.
     */
    private static boolean bInit = false;

    public static boolean bInitDb = false;
    /**
     * Set when the database settings change.
     */
    public static boolean bChangedDb = false;
    /**
     * Empty string means no critical error has been recorded.
     */
    public static String strCriticalError = "";
    public static String strReasonOfServerNotLive = "";
    public static String strPortNotReady = "Port not ready. Check firewall settings and conflicting applications, then restart machine.";
    public static String realm = null;
    
    public static final int EVL_EXPIRE_DAYS = 30;
    
    public static int intervalRefreshStatusbar = 10000;
    
    public int topic_number = 0;
    public static final int TOPIC_UNKNOWN  = 0;
    
    public static final int TOPIC_INVOKER  = 10;
    
    public static final int TOPIC_CONFIGURATION_SYSTEM  = 20;
    public static final int TOPIC_CONFIGURATION_GENERAL = 22;
    public static final int TOPIC_CONFIGURATION_RTP     = 24;
    public static final int TOPIC_CONFIGURATION_DATABASE= 26;
    public static final int TOPIC_CONFIGURATION_PASSWORD= 28;
    public static final int TOPIC_CONFIGURATION_DOMAINS = 29;
    /**
     * Out of numeric order with its neighbours; topics are compared by value, not by position.
     */
    public static final int TOPIC_CONFIGURATION_ADVANCED= 27;
    /**
     * Shares the value 28 with TOPIC_CONFIGURATION_PASSWORD, so a switch on topic_number cannot
     * tell the two apart.
     */
    public static final int TOPIC_CONFIGURATION_REDUNDANCY= 28;
    /**
     * Shares the value 29 with TOPIC_CONFIGURATION_DOMAINS, so the two topics compare equal.
     */
    public static final int TOPIC_CONFIGURATION_HEARTBEAT = 29;
    
    public static final int TOPIC_DIAL_PLAN = 30;
    public static final int TOPIC_DIAL_PLAN_EDIT = 32;
    public static final int TOPIC_DIAL_PLAN_IMPORT = 36;
    
    public static final int TOPIC_ALIAS = 37;
    public static final int TOPIC_USING_ALIAS = 38;
    public static final int TOPIC_SYNTAX_ALIAS = 39;
    
    public static final int TOPIC_CALL_LOG = 40;
    
    public static final int TOPIC_REGISTERED = 50;
    public static final int TOPIC_REGISTERED_NEW = 52;
    
    public static final int TOPIC_RULE_PATTERN = 60;
    
    public static final int TOPIC_SERVER_STATUS = 70;
    
    public static final int TOPIC_SESSION = 80;
    public static final int TOPIC_SESSION_DETAILS = 82;
    
    public static final int TOPIC_USERS = 90;
    public static final int TOPIC_USERS_EDIT = 92;
    public static final int TOPIC_USERS_IMPORT = 94;
    
    public static final int TOPIC_UPDATE_SOFTWARE = 100;
    public static final int TOPIC_MANAGE_BACKUP_RESTORE = 102;
    
    public String message = "";
    
    /**
     * null means no pending one-time message.
     */
    public static String messageOneTime = null;
    
    /**
     * Holds the settings the server is running with, which can differ from propConfig until a
     * restart applies the edits.
     */
    public static Properties currentprop = null; // running properties
    /**
     * Holds the values shown to and edited by the end user.
     */
    public static Properties propConfig = null;	// properties shown to end user

    public static Properties propExConfig = null;
    
    protected static int serverlocalport = 0; // SIP local server port
    
    public static final String STR_SCOPE = "sipadmin";
    public static final String LICENSE_SCOPE = "^^^^osslicense";
    
    // File, DB
    public static String CANNOT_OPEN_SOCKET           = "Could not open socket.";
    public static String CONFIG_FILE_READ_ERROR       = "Critical error has occurred! File read error:";
    public static String CONFIG_FILE_COPY_ERROR       = "Critical error has occurred! File copy error:";
    public static String CONFIG_FILE_WRITE_ERROR      = "Critical error has occurred! File write error:";
    public static String DIALPLAN_FILE_WRITE_ERROR    = "DialPlan file write error:";
    
    public static String STR_ERR_SOCKET_TIMEOUT       = "No response from SIP Server";
    public static String STR_RESTART_AGAIN            = "You need to restart the computer again for the update to take effect.<BR> This is necessary to complete the database update.";
    public static String STR_FILE_WRITE_ERROR         = "File write error.";
    
    public static String PLS_RESTART       = "Please restart the computer the SIP Server is installed on.";
    
    public static String STR_ERR_UNKNOWN              = "Unknown error ";
    public static String STR_ERR_DB_ERROR             = "Database error ";
    public static String STR_DB_NO_CONNECTION         = "Database is not connected.";
    public static String STR_DB_NOT_INITIALIZED		  = "Database is not connected. Please try restarting SIP Server.";
    
    public static boolean bServerActive = false;
    public static boolean bServerStatusError = false;
    
    public static String PROPERTY_HEADER = "SIP Server properties file";
    
    public static String STR_ERROR_DATABASE_OPEN = "Can not open database. Go to Configuration | Database to change settings. Otherwise, try rebooting the machine.";
    
    public static dbinfo.RegisteredDB2 dbReg = null;
    public static dbinfo.UserDir2 dbUsers = null;
    protected static SqlAliasDB dbAlias = null;
    protected static boolean useAuthDb = true;
    protected static PnDb dbPn = null;
    
    public static LogManager lm = null;
    
    protected static DateUtil dateUtil = DateUtil.getInstance();
    
    protected static Process processRegisteredHsql = null;
    
    public static String STR_SESSION_ACTIVE             = "session-active";
    public static String STR_SESSION_INTERFACE     = "interface";
	
    /**
     * Created at class load and shared by every user of this class.
     */
    private static Timer timer = new Timer();
    
    
    /**
     * Kept as a signed long; the literal is negative, so any comparison must use the same sign.
     */
    private static final long CHECK_IPADDRESS = -1702967296L;
    
    public static File fTempDir = null;
    
    public static final String SESSIONKEY_ACTIVATE = "SIPSERVER^^ACTIVATE";
    public static final String SESSIONKEY_DOMAIN = "SIPSERVER^^DOMAIN";
    public static final String SESSIONKEY_ADMIN = "SIPSERVER^^ADMIN";
    
    public static final String SESSIONKEY_PRODUCTID = "SIPSERVER^^^ProductID";
    
    public static String ACTIVATE_FILENAME = "a.tmp";
    
    public static boolean bPbx = false;
	public static String pbxoptions = ""; // main options for pbx
	public static boolean startauto = true;
	public static boolean tl = false;
	public static boolean initialinstall = false;
	
    public static boolean ADD_PREFER_IPV4 = false;
    
    public static boolean CLEAR_INTERFACE_WHEN_UPNP_ENABLE = false;

    //PBX
    public static boolean SAXA = false;
    public static boolean SAXASMALL = false;
	/**
	 * -1 is the default before any limit is set.
	 */
	public static int MAX_AUTH_USER = -1;
    
    
    /**
     * Shared monitor, so every block that synchronizes on it runs one at a time across the whole
     * process.
     */
    public static final Object updateLock = new Object();
    
    /**
     * 1000 ms * 60 * 30 = 1,800,000 ms.
     */
    public static final long MIN_TIME_STOP = 1000L*60*30; // 30min
    /**
     * 1000 ms * 60 * 60 * 24 * 5 = 432,000,000 ms; the long literal keeps the product from
     * overflowing int.
     */
    public static final long MAX_TIME_STOP = 1000L*60*60*24*5; // 5day
    public static TimerTask ttStop = null;
    
    public static boolean TEST = false;
    
    public static SocketWrap sw;
    
    public static Properties propRunning = null;
    public static Properties propPrepare = null;
    
    private static Properties propUserConfig;
    private static long lastModifiedUserConfig;
    
    public static String prev_pid = "";
    
    public static HaManager haman = null;
    public static FileOutputStream haOut = null;
    
    public static PbxBean pbxBean = null;

    public static Process process = null;
	
    /**
     * 0 means no modification history is kept.
     */
    public static int MM = 0;    // max number of modification history

    /**
     * Upper bound of parameter history entries kept for each file name.
     */
    public static int PPM = 255;    // max number of parameter history per filename
    
    public static boolean SAVE_DHCP_INTERFACE = false;
    
    public static String[] hideKeys = null;
    
    public static LicStatus licstatus = null;
    
    // autosync
    public static PrimarySite primarysite = null;
    public static SecondarySite secondarysite = null;
    
    public static SipSecondary sipsecondary = new SipSecondary();
    
    public static SystemInfo sysinfo = null;
    
    public static String DOJO_EXT = "";
    
    public static int MAX_COMMAND_INDEX = 20;
    
    public static byte bRegDb = 0;
    public static byte bUserDb = 0;
    public static byte bBlockDb = 0;
    public static byte bAliasDb = 0;
    public static byte bPnDb = 0;
    
    public static int SLEEP_AFTER_CONVERT = 3000;

    /**
     * Order matters: NEWDBNAME is matched to this list index by index.
     */
    public static String[] OLDTABLE_CSVFILES = {"t_alias", "t_blocked_ip", "t_blocked_user", "t_pn_device", "t_registered", "t_userdir"};
    /**
     * Parallel to OLDTABLE_CSVFILES by index, so both arrays must keep the same length and order;
     * entry i of one names the target of entry i of the other.
     */
    public static String[] NEWDBNAME = {"alias", "block", "block", "pn",  "registered", "userdir"};
    // t_blocked_ip and t_blocked_user both map to block
    
    public static final short LC_EMPTY = -1;
    public static final short LC_NONE = 0;
    public static final short LC_STD = 1;
    public static final short LC_EVL = 2;
    public static final short LC_PSN = 3;
    public static final short LC_ACM = 4;
    public static final short LC_ADV = 5;
    public static final short LC_EVL_ADV = 6;
    /**
     * Holds one of the LC_ codes above; it starts as LC_NONE.
     */
    public static short licensetype = 0;
    
    public static long installtime = 0L;
    
    public static short TRANS_TCP = 1;
    public static short TRANS_TLS = 2;
    public static short TRANS_WS = 4;
    public static short TRANS_WSS = 8;
    
    /**
     * Bit set built from the TRANS_ flags, which are distinct powers of two, so OR-ing them gives
     * a combination, e.g. TCP | WS = 1 | 4 = 5.
     */
    public static short transporttype = 0;
    
    public static final String[] PROPERTIES_KEY_FOR_WORK = {"sipadmin.tls.keyfile.type", "sipadmin.net.upnp.timer.period.sec", "sipadmin.net.portmap.cache.period.sec"};
    
    // tenant or domain
    private static Pattern ptDomain = null;
    
    public static final String[] OEM_NO_EULA = {"SX", "VT", "WS", "TM", "GT", "TL", "DN", "PN"};
    
    public static final String FOLDER_SYSADMIN_ROOT = "sysadmins";
    
    public static EventThreadManager etm;
    
    public static EmailQueue emailQueue = null;
    
    public static HashMap sysadminCache = null;
    
    public static String SUBJECT_PREFIX_ALERT = "%product% Administrator Alert";
    public static String SUBJECT_LICENSE_ALERT = "About your license";
    
    public static final short ALERT_WILLSTOP = 1;
    public static final short ALERT_STOP = 2;
    public static final short HALT_WITHOUT_SHUTDOWN = 10;
    public static final short ALERT_OVERMAX_CONCURRENT = 11;
    public static final short ALERT_OVERMAX_CONCURRENT_RECORDING = 12;
    
    public static String SIPSERVER_SHORT_PRODUCT = "SIP Server";
    public static String PBX_SHORT_PRODUCT = "PBX";
    public static String SYSTEM_NOT_SHUTDOWN = "The product's service did not shutdown correctly. Some data(file or database) may be affected. ";
    
    
    // --------
    
    protected static String getLogDir()
    {
        // Each path below is built from the setting root or work path at call time, so a change to
        // that root is seen on the next call.
        return Dirs.SIPSV_SETTING_ROOT + "/log";
    }
    
    protected static String getPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/sv.properties";
    }
    
    protected static String getRunningPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/sv_r.properties";
    }
    
    protected static String getDomainPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/domain.properties";
    }
    
    protected static String getUserConfigPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/userconfig.properties";
    }
    
    
    // ---
    // util - domain
    
    public static boolean isTenant(Bean bean, PbxBean pbxBean) {
		String t = pbxBean.getPbxProcessTenant(bean);
		// Treats both null and the empty string as "no tenant"; any other value, even blank
		// spaces, counts as a tenant. pbxBean must not be null here.
		if ("".equals(t) || t == null) {
			return false;
		}
		return true;
	}
    
    // --------
    
    protected static String getBlockPropertiesFilepath()
    {
        return getServerWorkPath() + "/block.properties";
    }
    
    // --------
    
    public static String dojoExt()
    {
        return DOJO_EXT;
    }
    
    
    private static String getCFileName()
    {
        // Template files are read from under the work path, not from the setting root.
        return workPath() + "/sv/tmpl/c.properties";
    }
    
    
    public static String getServerRootDir()
    {
    	return Dirs.SIPSV_SETTING_ROOT;
    }
    
    
    protected static String getUpdateTempDir()
    {
        return getServerRootDir() + "/u";
    }
    
    public static String getBackupRestoreTempDir()
    {
        // One folder serves both restore and backup, so the two should not run at the same time.
        return getServerRootDir() + "/r"; // restore and backup temporary folder
    }
    public static String getZipTempDir()
    {
        return getServerRootDir() + "/z";
    }
    

	public static String getTempDir()
	{
		return getServerRootDir() + "/temp";
	}
    
    public boolean canUpdateSystem()
    {
        File fbuild = new File(rootPath() + "/build");
        // Updating is refused whenever a "build" directory sits under the root path.
        return !fbuild.isDirectory();
    }
    
    public static String getRuleFileName()
    {
        return getServerRootDir() + "/etc/dialplan.tbl";
    }
    
    public static String getRuleBackupFileName()
    {
        // The backup path is the dialplan path with "_back" appended, e.g.
        // ".../etc/dialplan.tbl_back".
        return getRuleFileName() + "_back";
    }

    public static String getRuleVariablesPropFileName() {
        return getServerWorkPath() + "/etc/dialplan_variables.properties";
    }
    
    public static String getHaPropDir()
    {
        return getServerRootDir() + "/etc/ha";
    }
    
    public static String getHaPropFileName()
    {
        return getHaPropDir() + "/ha.properties";
    }
    
    public static String getHaLogFileName()
    {
        return getLogDir() + "/ha/ha.log";
    }
    
    public static String getPnPropFileName()
    {
        return getServerWorkPath() + "/etc/pn.properties";
    }
    
    public static String getPnRunningPropFileName()
    {
        return getServerWorkPath() + "/etc/pn_r.properties";
    }
    
    public static String getRunningFileName() {
        return getServerWorkPath() + "/etc/r.txt";
    }
    
    public static String getMirrorSourceWorkDir() {
        return getLogDir() + "/autosync/source";
    }
    
    public static String getMirrorBackupWorkDir() {
        return getLogDir() + "/autosync/backup";
    }
    
    public static String getHaTmplFileName() {
        return workPath() + "/sv/tmpl/hatmpl.properties";
    }
    
    public static String getDbTemplFileName()
    {
        return workPath() + "/sv/tmpl/dbtmpl.properties";
    }
    
    public static String getDbFileName()
    {
        return workPath() + "/sv/db_r.properties";
    }

    public static String getOpenflowPropFileName() {
        return getServerWorkPath() + "/etc/openflow.properties";
    }
    
    
    
    // --------
    
    public static String getOldVersionUserLicenseFilename()
    {
        return workPath() + "/ulf.dat"; // old user license file
    }
    
    public static String getKeyfileDir()
    {
        return getServerRootDir() + "/key";
    }
    
    // --
    
    public static String getEmailQueueRoot() {
        return getLogDir() + "/email";
    }
    
    // ------
    
    // tool
    
    public static boolean isServerActive() {
        return bServerActive;
    }
    
    /**
     * Returns the same flag as isUseAuthDb; both names read useAuthDb.
     */
    public static boolean isUseAutuDb() {
        return useAuthDb;
    }
    public static boolean isUseAuthDb() {
        return useAuthDb;
    }
    
    
    public static String getServerWorkPath()
    {
        return workPath() + "/sv";
    }
    public static String getUploadFileNameWaitForActivating() {
        return getTempDir() + "/" + ACTIVATE_FILENAME;
    }
    
    // tool
    protected static void setIfNotExist(Properties p, String key, String value) {
        // An existing value is kept even if it is empty; only a missing key is filled.
        String tmp = p.getProperty(key);
        if (tmp == null) {
            p.setProperty(key, value);
        }
    }
    
    // --------
    
    public boolean isAdmin()
    {
        // A request with no domain, from either the parameter or the session, is handled as the
        // administrator.
        return getProcessDomain() == null;
    }
    
    public boolean isSA()
    {
        // Only the exact string "true" in the session grants this; a missing value gives false.
        return "true".equals(getSessionValue(SESSIONKEY_ADMIN));
    }

    public String getLoginDomain()
    {
        return getProcessDomain();
    }
    
    public String getProcessDomain()
    {
        // A domain given as a request parameter takes precedence over the one stored in the
        // session.
        String processdomain = getProcessDomainParam();
        if (processdomain == null) {
            processdomain = getSessionDomain();
        }
        
        return processdomain;
    }
 	
    public String getLoginUserString()
    {
        return LoginInfo.toString(getLoginInfo());
    }
    
    public String getCookieSuffix()
    {
        // The PBX bean decides the suffix only when PBX mode is on and the bean has been set;
        // otherwise the suffix is built locally.
        if (bPbx && pbxBean != null) {
            return pbxBean.getCookieSuffix(this);
        }
        else {
            // Administrator gets "_" + USERID; a domain login adds "_" + domain, so cookies of
            // different domains do not collide.
            return isAdmin() ? "_" + Login.USERID : "_" + Login.USERID + '_' + getLoginDomain();
        }
    }
    
    public String getLogString()
    {
        String userstring = getLoginUserString();
        // getRequest() must return a live request; a null user string or address here throws
        // before anything is built.
        String remoteaddr = getRequest().getRemoteAddr();
        
        // Capacity is the 14 characters of ", IP Address:" plus both strings, with a little room
        // to spare, so the builder does not grow.
        StringBuilder sb = new StringBuilder(18+userstring.length()+remoteaddr.length());
        sb.append(userstring);
        sb.append(", IP Address:");
        sb.append(remoteaddr);
        return sb.toString();
    }

}
