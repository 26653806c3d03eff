/*
 * Holds the process-wide state of the SIP server's web administration and the routines that drive
 * it. Servlet init() sets bPbx and calls initApp() once, which reads product constants from
 * c.properties, normalizes sv.properties, opens the databases and may start the server.
 * startServer() runs prepareServer(), which opens the databases and writes sv_r.properties, then
 * execSipServer(), which launches a child JVM or an in-process server and reads its start or exit
 * code. Requests then send UDP management commands to proxyaddress:serverlocalport. Nearly all
 * state is static, and server, database and properties changes are serialized on the
 * SipAdminBase.class lock.
 */
package com.galvetix.sipadmin;
import com.galvetix.admintool.autosync.PrimaryGetDataBean;
import com.galvetix.admintool.autosync.PrimarySite;
import com.galvetix.admintool.autosync.SecondarySite;
import com.galvetix.admintool.email.EmailQueue;
import com.galvetix.admintool.util.DatagramSocketCache;
import com.galvetix.common.ProductInfo;
import com.galvetix.jdbc.DbUtil;
import com.galvetix.license.LicenseClient;
import com.galvetix.license.form.LicenseBean;
import com.galvetix.license.form.LicenseStatus;
import com.galvetix.net.AddrPort;
import com.galvetix.net.content.text.Plain;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPpacketInvoke;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.ua.management.ManagementClient;
import com.galvetix.net.sip.ua.register.registerClientThread;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.alias.SqlAliasDB;
import com.galvetix.sipadmin.autosync.SipPrimaryGetData;
import com.galvetix.sipadmin.autosync.SipSecondary;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.sipadmin.blocklist.FilteringPolicy;
import com.galvetix.sipadmin.management.ManagementSipClient;
import com.galvetix.sipadmin.plugins.MiniUserDir;
import com.galvetix.sipadmin.plugins.RegisteredMiniDB;
import com.galvetix.sipadmin.plugins.RegisteredSqlDB;
import com.galvetix.sipadmin.plugins.SqlUserDir;
import com.galvetix.sipadmin.pn.PnDb;
import com.galvetix.sipadmin.web.BlocklistSettings;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DebugLog;
import com.galvetix.sipadmin.web.DialPlan;
import com.galvetix.sipadmin.web.Heartbeat;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.sipadmin.web.OpenFlowTools;
import com.galvetix.sipadmin.web.PnApplicationEdit;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SvUsersEdit;
import com.galvetix.sipadmin.web.SysAdminList;
import com.galvetix.siptool.haman.HaActionToPrimary;
import com.galvetix.siptool.haman.HaManager;
import com.galvetix.str.StrID;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.DateUtil;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.MathUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.ReflectUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;
import com.galvetix.util.TraceMethodCalls;
import com.galvetix.util.Util;
import com.galvetix.util.event.EventThreadManager;
import com.galvetix.util.project.UpdateUtil;
import com.galvetix.util.security.HttpsUtil;
import com.galvetix.util.system.SystemInfo;
import com.galvetix.web.Bean;
import com.galvetix.web.ParamUtil;
import com.galvetix.web.WindowScopeBean;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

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
    /**
     * Charset used to encode the optional text body of management commands in sendCommand and
     * sendCommandAsync.
     */
    public static String COMMAND_CHARSET = "UTF8";
    public static boolean DEV = false;
    /**
     * Only a value above 0 takes effect; otherwise initializeApp picks 1 or 3 from isGalvetix()
     * when it builds licstatus.
     */
    public static short ACTIVATION_TYPE = 0;
    
    /**
     * Built once when the class loads, from the starting CACHE_BUST value, so a later change to
     * CACHE_BUST does not reach rev_param.
     */
    public static String rev_param = "?r=" +CACHE_BUST;
    
	/**
	 * execMain writes "" under the same literal key at the start of every request, so a tenant set
	 * by an earlier request does not carry over unless PBX code sets it again.
	 */
	public static final String SESSIONKEY_PBX_TENANT = "^^^TENANT";
	
	/**
	 * Fallback gateway host that makePnRunningProperties writes for a push app whose
	 * connection.gateway is "off" when userconfig.properties gives no pn.apn.connection.gateway.
	 */
	public static String APN_SERVER = "gateway.push.apple.com";
	
	
	// Common objects
	public static DatagramSocketCache dc = null;
	

    public static final boolean EN = false;

    /**
     * Gates the dialplan.tbl copy at the start of initDialPlan(true).
     */
    public static boolean COPY_DIALPLAN_SETTING = false;
    
    /**
     * Milliseconds initApp sleeps at its end, before it checks automatic provisioning.
     */
    public static long SLEEP_INITIALIZED = 1000;
    
    /**
     * This value and the next two feed the faccess constructor below; faccess is built once when
     * the class loads, so changing them afterwards has no effect on it.
     */
    public static long WAIT_PROPERTIES_READ_WRITE = 5000;
    public static long REMOVE_PREVIOUS_LOCKFILE = 2000;
    
    public static int PROPERTIES_ACCESS_INTERVAL = 200;
    public static boolean PROPERTIES_RW_FORCE = true;
    
    /**
     * Applies only on Windows, and only when startparam1 is set and does not already contain the
     * flag; see execSipServerSub.
     */
    public static boolean FORCE_TIME_HIGH_RESULUTION_ON_WINDOWS = true;
    
    // ---------------------------------------------------
    // -------------------- SECTION 1 --------------------
    // properties files accessor lock
    // ---------------------------------------------------
    public static final PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(WAIT_PROPERTIES_READ_WRITE, REMOVE_PREVIOUS_LOCKFILE, PROPERTIES_ACCESS_INTERVAL);
    
    /**
     * Starting port for the management client; initApp raises it by one after each failed attempt,
     * and the command socket range and the running sipadmin.mng.port value come from the final
     * value.
     */
    public static int MANAGE_PORT = 9990;
    public static ManagementSipClient msc = null;
	/**
	 * Number of sockets in the command socket cache that initApp builds above MANAGE_PORT.
	 */
	public static int MAX_PORT_COMMAND = 12;
    
    /**
     * These values are filled by initializeApp from the c.properties entries of the same name,
     * decoded with EasyCryptoUtil; they stay null if that read fails.
     */
    public static String PDT ;
    public static String PN  ;
    public static String CRT ;
    public static String WST ;
    public static String OCD ;
    //server version
    public static String VER ;
    public static String SHP ;
    /**
     * initializeApp overwrites this default with the decoded SHP2 entry, or with null when the
     * entry is absent or blank; composeRegisterPacket and the rule inserted by initDialPlan use
     * the result.
     */
    public static String SHP2 = "Vendor";
    
    /**
     * Kept unless c.properties has a non-blank PSN entry.
     */
    public static String PSN = "SIP Server";
    
    // Constant value
    public static String proxyaddress = "127.0.0.1";
    
    public static String PDKEY = "FROG";
    
    public static int WAITLOOPCOUNT_STARTSTOP = 2;
    public static int SLEEP_STARTSTOP = 2000;
    /**
     * The child SIP server prints lines starting with these prefixes on standard output;
     * execSipServerSub waits for a start-code or exit-code line and, for start code 1, reads the
     * warning total and then the warning lines.
     */
    public static String EXIT_PROCESS_PREFIX = "sv: exit-code=";
    public static String START_PROCESS_PREFIX = "sv: start-code=";
    public static String WARN_PROCESS_PREFIX = "sv: Warning-Total:";
    public static String WARN_PREFIX = "sv: Warning:";

    // Error message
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
     * Set by the first initApp call so that every later call returns at once, even if that first
     * run stopped early.
     */
    private static boolean bInit = false;

    /**
     * Set at the start of initDatabase so that later calls skip reopening; closeDB and a failed
     * HSQLDB start clear it.
     */
    public static boolean bInitDb = false;
    /**
     * When true, prepareServer closes the databases before reopening them, and stopServer closes
     * them after a shutdown.
     */
    public static boolean bChangedDb = false;
    /**
     * Latest fatal message for the UI; failed reads or writes of properties files, database open
     * failures and a pending software update set it.
     */
    public static String strCriticalError = "";
    /**
     * Reason the last start failed, chosen from the server's exit code; cleared when the child
     * server reports a start.
     */
    public static String strReasonOfServerNotLive = "";
    public static String strPortNotReady = "Port not ready. Check firewall settings and conflicting applications, then restart machine.";
    /**
     * Cached by createAuthHeader; prepareServer resets it so that the realm is fetched again from
     * the restarted server.
     */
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
    public static final int TOPIC_CONFIGURATION_ADVANCED= 27;
    public static final int TOPIC_CONFIGURATION_REDUNDANCY= 28;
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
    
    /**
     * Per-request text for the page; execMain adds the lab or demo license notice only when it is
     * still empty after the page ran.
     */
    public String message = "";
    
    // ---------------------------------------------------
    // -------------------- SECTION 3 --------------------
    // Submit Actions and Messages
    // ---------------------------------------------------
    public static String messageOneTime = null;
    
    // Config, server properties
    public static Properties currentprop = null; // running properties
    /**
     * Loaded by initApp from config.properties, with the file named by the ex.conf system property
     * merged over it; getConfigAppProp falls back to it, and makeRunningPropertiesFile overlays it
     * on sv.properties.
     */
    public static Properties propConfig = null;	// properties shown to end user

    public static Properties propExConfig = null;
    
    /**
     * Destination port of management commands and REGISTER packets, taken from net.sip.port.local,
     * with 5060 when the value is missing or not a number.
     */
    protected static int serverlocalport = 0; // SIP local server port
    
    public static final String STR_SCOPE = "sipadmin";
    public static final String LICENSE_SCOPE = "^^^^osslicense";
    
    // Error message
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
    
    // Server status
    public static boolean bServerActive = false;
    /**
     * Together with bServerActive this records server health: a command that gets a normal reply
     * clears it, and a timeout or failure sets it; checkAlive pings only while it is set and the
     * server is not active.
     */
    public static boolean bServerStatusError = false;
    
    public static String PROPERTY_HEADER = "SIP Server properties file";
    
    public static String STR_ERROR_DATABASE_OPEN = "Can not open database. Go to Configuration | Database to change settings. Otherwise, try rebooting the machine.";
    
    /**
     * initDatabase picks the concrete classes: mini text-storage classes when dbModel() is 1, SQL
     * classes otherwise; closeDB sets these handles to null.
     */
    public static dbinfo.RegisteredDB2 dbReg = null;
    public static dbinfo.UserDir2 dbUsers = null;
    protected static SqlAliasDB dbAlias = null;
    protected static boolean useAuthDb = true;
    protected static PnDb dbPn = null;
    
    public static LogManager lm = null;
    
    protected static DateUtil dateUtil = DateUtil.getInstance();
    
    /** hsqldb server process */
    protected static Process processRegisteredHsql = null;
    
    // Session information
    public static String STR_SESSION_ACTIVE             = "session-active";
    public static String STR_SESSION_INTERFACE     = "interface";
	
    /**
     * A single Timer shared by the log rotation task, the evaluation StopTimer, the license client
     * and the block list database.
     */
    private static Timer timer = new Timer();
    
    
    private static final long CHECK_IPADDRESS = -1702967296L;
    
    /**
     * Temporary directory that initApp prepares at every start and also hands to ParamUtil for
     * uploads and to the secondary autosync site.
     */
    public static File fTempDir = null;
    
    public static final String SESSIONKEY_ACTIVATE = "SIPSERVER^^ACTIVATE";
    public static final String SESSIONKEY_DOMAIN = "SIPSERVER^^DOMAIN";
    public static final String SESSIONKEY_ADMIN = "SIPSERVER^^ADMIN";
    
    public static final String SESSIONKEY_PRODUCTID = "SIPSERVER^^^ProductID";
    
    public static String ACTIVATE_FILENAME = "a.tmp";
    
    /**
     * Set by init() from the servlet's initializer parameter before initApp runs; it switches
     * license, port, email and properties handling to the PBX paths.
     */
    public static boolean bPbx = false;
	/**
	 * isPbxAdvancedOption looks for 'e' in this string, and initLicenseType ORs the number that
	 * follows a 'T' into transporttype.
	 */
	public static String pbxoptions = ""; // main options for pbx
	/**
	 * True only when a license is present; initApp uses it to decide whether to start the server
	 * and the HA manager automatically.
	 */
	public static boolean startauto = true;
	public static boolean tl = false;
	public static boolean initialinstall = false;
	
    public static boolean ADD_PREFER_IPV4 = false;
    
    public static boolean CLEAR_INTERFACE_WHEN_UPNP_ENABLE = false;

    //PBX
    public static boolean SAXA = false;
    public static boolean SAXASMALL = false;
	public static int MAX_AUTH_USER = -1;
    
    
    public static final Object updateLock = new Object();
    
    /**
     * execSipServer schedules the evaluation StopTimer at a random delay between these same
     * bounds, which it writes out again.
     */
    public static final long MIN_TIME_STOP = 1000L*60*30; // 30min
    public static final long MAX_TIME_STOP = 1000L*60*60*24*5; // 5day
    /**
     * Pending StopTimer for an evaluation license; execSipServer and stopServer cancel it and set
     * this field to null.
     */
    public static TimerTask ttStop = null;
    
    public static boolean TEST = false;
    
    public static SocketWrap sw;
    
    /**
     * prepareServer builds propPrepare, and it is copied to propRunning only after the server
     * reports that it started; cleanAfterShutdown clears both.
     */
    public static Properties propRunning = null;
    public static Properties propPrepare = null;
    
    /**
     * Cache of userconfig.properties and the file time it was loaded at; see
     * getCurrentUserConfigProperties.
     */
    private static Properties propUserConfig;
    private static long lastModifiedUserConfig;
    
    public static String prev_pid = "";
    
    /**
     * HA manager and the stream its log goes to; start and stop run under the class lock, and
     * haman stays null until a start succeeds.
     */
    public static HaManager haman = null;
    public static FileOutputStream haOut = null;
    
    // PBX specific
    public static PbxBean pbxBean = null;

    /**
     * Child JVM of the SIP server, set by execSipServerSub before its output is read; stopServer
     * waits for or destroys it and then sets this field to null.
     */
    public static Process process = null;
	
    public static int MM = 0;    // max number of modification history

    public static int PPM = 255;    // max number of parameter history per filename
    
    /**
     * When false, updateDHCPAddress only forwards the address to the running server and does not
     * store it in sv.properties.
     */
    public static boolean SAVE_DHCP_INTERFACE = false;
    
    /** keys of URLs to hide */
    public static String[] hideKeys = null;
    
    public static LicStatus licstatus = null;
    
    // autosync
    public static PrimarySite primarysite = null;
    public static SecondarySite secondarysite = null;
    
    public static SipSecondary sipsecondary = new SipSecondary();
    
    public static SystemInfo sysinfo = null;
    
    /**
     * userConfigUpdated sets this to "" when dojo.develop is true and to "_one" otherwise.
     */
    public static String DOJO_EXT = "";
    
    /**
     * runStartupCommand tries command indices 1 to 19 and stops at the first empty one.
     */
    public static int MAX_COMMAND_INDEX = 20;
    
    // 0: unused, 1: embedded HSQLDB, 2: external database
    public static byte bRegDb = 0;
    /**
     * runHsqlDatabase sets these flags and closeDB resets them to 0; shutdownHsqlServer uses them
     * to pick which embedded database receives the SHUTDOWN COMPACT statement.
     */
    public static byte bUserDb = 0;
    public static byte bBlockDb = 0;
    public static byte bAliasDb = 0;
    public static byte bPnDb = 0;
    
    /**
     * Milliseconds convertDbFromVersion1_7_2 waits after moving the old files.
     */
    public static int SLEEP_AFTER_CONVERT = 3000;

    /**
     * The two arrays are index-aligned: entry i of the first maps to entry i of the second.
     */
    public static String[] OLDTABLE_CSVFILES = {"t_alias", "t_blocked_ip", "t_blocked_user", "t_pn_device", "t_registered", "t_userdir"};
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
     * Set by initLicenseType; readLicenseType returns values that line up with the LC_ constants
     * above, and -1 when there is no license.
     */
    public static short licensetype = 0;
    
    public static long installtime = 0L;
    
    // transporttype
    public static short TRANS_TCP = 1;
    /**
     * These are bit flags ORed into transporttype; for example TRANS_TCP|TRANS_WS is 5, and all
     * four bits give 15.
     */
    public static short TRANS_TLS = 2;
    public static short TRANS_WS = 4;
    public static short TRANS_WSS = 8;
    
    /**
     * Built by initLicenseType and passed to the child server after -l.
     */
    public static short transporttype = 0;
    
    /**
     * makeRunningPropertiesFile removes these keys from the running file after their values were
     * read; the port map and UPnP periods become millisecond keys first.
     */
    public static final String[] PROPERTIES_KEY_FOR_WORK = {"sipadmin.tls.keyfile.type", "sipadmin.net.upnp.timer.period.sec", "sipadmin.net.portmap.cache.period.sec"};
    
    // tenant or domain
    private static Pattern ptDomain = null;
    
    /**
     * availableEula returns false when OCD is one of these codes.
     */
    public static final String[] OEM_NO_EULA = {"SX", "VT", "WS", "TM", "GT", "TL", "DN", "PN"};
    
    public static final String FOLDER_SYSADMIN_ROOT = "sysadmins";
    
    // mail
    public static EventThreadManager etm;
    
    /**
     * initEmailQueue creates this once; a second call only logs an error.
     */
    public static EmailQueue emailQueue = null;
    
    // sysadmin
    // [sysadmin_id,Properties] / every value of the Properties is String.
    public static HashMap sysadminCache = null;
    
    /**
     * initEmailOtherThings replaces %product% once, after which the placeholder is gone for good.
     */
    public static String SUBJECT_PREFIX_ALERT = "%product% Administrator Alert";
    public static String SUBJECT_LICENSE_ALERT = "About your license";
    
    /**
     * Alert codes for alert(int, String); codes 1 and 2 add the license subject, and
     * initRunningStatus sends HALT_WITHOUT_SHUTDOWN.
     */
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
        // Each path helper reads Dirs.SIPSV_SETTING_ROOT on every call, so results depend on
        // Dirs.init having run in initApp; helpers built on workPath() or getServerWorkPath() sit
        // under a different root.
        return Dirs.SIPSV_SETTING_ROOT + "/log";
    }
    
    protected static String getPropertiesFileName()
    {
        // sv.properties holds the settings edited from the UI; the running copy below is generated
        // from it.
        return Dirs.SIPSV_SETTING_ROOT + "/sv.properties";
    }
    
    protected static String getRunningPropertiesFileName()
    {
        // makeRunningPropertiesFile generates this file, and it is passed to the child server
        // after -f.
        return Dirs.SIPSV_SETTING_ROOT + "/sv_r.properties";
    }
    
    /**
     * Multi-domain settings: an onoff flag and numbered domainN.* entries, read whenever the
     * running file is built.
     */
    protected static String getDomainPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/domain.properties";
    }
    
    /**
     * userconfig.properties is merged last into the running properties, so its keys override the
     * computed ones.
     */
    protected static String getUserConfigPropertiesFileName()
    {
        return Dirs.SIPSV_SETTING_ROOT + "/userconfig.properties";
    }
    
    
    // ---
    // util - domain
    
    public static boolean isTenant(Bean bean, PbxBean pbxBean) {
		// An empty or null tenant counts as no tenant; for example "" gives false and "t1" gives
		// true.
		String t = pbxBean.getPbxProcessTenant(bean);
		if ("".equals(t) || t == null) {
			return false;
		}
		return true;
	}
    
    // --------
    
    protected static String getBlockPropertiesFilepath()
    {
        // Lives under the work path, not the settings root; the running properties point the
        // server to it through net.block.ini.file.
        return getServerWorkPath() + "/block.properties";
    }
    
    // --------
    
    public static String dojoExt()
    {
        return DOJO_EXT;
    }
    
    
    private static String getCFileName()
    {
        // c.properties holds the encoded product constants read by initializeApp and by
        // checkLicenseAndCurrentVersion.
        return workPath() + "/sv/tmpl/c.properties";
    }
    
    
    public static String getServerRootDir()
    {
    	return Dirs.SIPSV_SETTING_ROOT;
    }
    
    
    protected static String getUpdateTempDir()
    {
        // Files staged here are moved over the web root by moveUpdateFiles at the next start.
        return getServerRootDir() + "/u";
    }
    
    public static String getBackupRestoreTempDir()
    {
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
        // A "build" directory under the web root disables system updates.
        File fbuild = new File(rootPath() + "/build");
        return !fbuild.isDirectory();
    }
    
    public static String getRuleFileName()
    {
        return getServerRootDir() + "/etc/dialplan.tbl";
    }
    
    public static String getRuleBackupFileName()
    {
        // initDialPlan renames this backup into place when dialplan.tbl is missing.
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
        // autoStartHaManager reads this file, and lookforMailSettings rewrites it.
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
        // Marker file that initRunningStatus creates and the Shutdown hook deletes; finding it at
        // start means the last run ended without the hook.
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
    
    /**
     * initDbProperties generates this file from the template above, and the HSQLDB server uses it
     * as its --props file.
     */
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
        // LicStatus reads an old product ID from this file and deletes the file once activation
        // completes.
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
     * Returns the same flag as isUseAuthDb.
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
        // An uploaded update waits here, and checkLicenseAndWarVersion reads the c.properties
        // entry inside it.
        return getTempDir() + "/" + ACTIVATE_FILENAME;
    }
    
    // tool
    protected static void setIfNotExist(Properties p, String key, String value) {
        // Fills a key only when it is absent; a key that is present with an empty value is left
        // alone.
        String tmp = p.getProperty(key);
        if (tmp == null) {
            p.setProperty(key, value);
        }
    }
    
    // --------
    
    public boolean isAdmin()
    {
        // True when neither the _prdomain request parameter nor the session domain is set, which
        // is the system-wide admin view.
        return getProcessDomain() == null;
    }
    
    public boolean isSA()
    {
        // Only the exact string "true" in the session grants the flag.
        return "true".equals(getSessionValue(SESSIONKEY_ADMIN));
    }

    public String getLoginDomain()
    {
        return getProcessDomain();
    }
    
    public String getProcessDomain()
    {
        // The request parameter wins over the session domain, so a page can name a domain
        // explicitly; checkProcessDomainAccess decides whether the user may use it.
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
        // PBX builds delegate to pbxBean; otherwise the suffix is "_" plus Login.USERID, with "_"
        // and the login domain added when a domain is set, for example "_u_d1" for user u in
        // domain d1.
        if (bPbx && pbxBean != null) {
            return pbxBean.getCookieSuffix(this);
        }
        else {
            return isAdmin() ? "_" + Login.USERID : "_" + Login.USERID + '_' + getLoginDomain();
        }
    }
    
    public String getLogString()
    {
        String userstring = getLoginUserString();
        String remoteaddr = getRequest().getRemoteAddr();
        
        // The capacity is only a sizing hint covering the 13-character separator and the two
        // parts; the builder grows if needed.
        StringBuilder sb = new StringBuilder(18+userstring.length()+remoteaddr.length());
        sb.append(userstring);
        sb.append(", IP Address:");
        sb.append(remoteaddr);
        return sb.toString();
    }


	
	/**
	 * Order matters because the license objects need the decoded constants. Any exception while
	 * reading or decoding c.properties records strCriticalError and returns before HTTPS, license
	 * and properties set-up.
	 */
	protected static void initializeApp() {
		try {
			Properties properties = Util.loadPropertiesNullIfNotExist(getCFileName());
			PDT = EasyCryptoUtil.dec(properties.getProperty("PDT"));

			// When the PN entry is absent, the value is derived from PDT by removing a fixed
			// prefix, so PDT must be decoded first.
			PN = properties.getProperty("PN");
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
			// A blank SHP becomes null, so execSipServerSub skips the -product argument unless
			// another name applies.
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
				if (psn.length() > 0) {
					PSN = EasyCryptoUtil.dec(psn);
				}
			}

		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getCFileName();
			Dump.out.error("", e);
			return;
		}

		// SSL
		HttpsUtil.initDefault();

		try {
			// Only the SIP server build migrates the admin account and sets up licensing here; a
			// license client failure is logged and set-up continues.
			if (!bPbx) {
				updateLoginAccountFromVer3_5();

				try {
					Properties prop = new Properties();
					prop.setProperty("log.file", workPath() + "/logs/la.txt");
					LicenseClient.initialize(workPath() + "/nativelib", prop, Dump.out, timer);
				} catch (Exception e) {
					Dump.out.error("", e);
				}

				// Built from the lic directory with OCD and VER, so the decoding above must come
				// first.
				sw = new com.galvetix.sipadmin.SocketWrap(workPath() + "/lic", OCD, VER);
				// Activation type: an explicit ACTIVATION_TYPE above 0 wins; otherwise it is 1
				// when isGalvetix() and 3 when not.
				licstatus = new LicStatus("bss", sw.lic, ACTIVATION_TYPE > 0 ? ACTIVATION_TYPE
					: (isGalvetix() ? (short) 1
					: (short) 3));
			}

			// Runs for both builds; initProperties records its own failures, and this catch covers
			// the license steps above.
			initProperties();

		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
		}
	}


	/**
	 * The sysadmin cache and the email queue must exist before initRunningStatus, whose
	 * unclean-shutdown alert posts an email to the addresses kept in that cache.
	 */
	public static void initializeAdmins() {
		initSysAdminCache();
		initEmailQueue();
		initRunningStatus();
	}



	/**
	 * Return system information Properties: System properties, process id, version and encrypted license data
	 */
	public Properties getSystemInfoProperties() {
		// Starts from all JVM system properties, so the returned set is large.
		Properties prop = new Properties();
		prop.putAll(System.getProperties());
		// The first six characters of the product ID are masked (all of a shorter one).
		String pid = getPID();
		// Example: the 16-character "BR99999999999999" yields its last 10 characters, and an ID of
		// 6 characters or fewer yields "".
		prop.setProperty("pid", pid.substring(Math.min(6, pid.length())));
		prop.setProperty("ver", VER);

		try {
			// The license file text is stored encoded under "hi", or as "null" when nothing was
			// read; if reading throws, "hi" is left out.
			String lic = IOUtil.readStringFromFile(new File(workPath() + "/lic/lic.dat"), "UTF8");
			prop.setProperty("hi", lic == null ? "null" : EasyCryptoUtil.enc(lic));
		} catch (Exception e) {
			Dump.out.error("", e);
		}

		return prop;
	}


	/**
	 * Normalizes sv.properties at start: it trims values, derives missing enabled flags, drops
	 * obsolete keys, forces console log levels to 0, fills in defaults, writes the result back and
	 * reloads it. A failure anywhere records strCriticalError.
	 */
	public static void initProperties() {
		try {
			Properties prop = readProperties();

			for (Map.Entry<Object, Object> en : prop.entrySet()) {
				// Trimming lets later exact comparisons such as "on".equals work on values saved
				// with trailing spaces.
				en.setValue(((String)en.getValue()).trim());
			}

			{// if userdir is null then set userdir off
				// Derived only when the flag is missing: on when both url and driver are
				// non-empty, off otherwise; for example a set url with an empty driver gives off.
				String val = prop.getProperty("userdir.enabled");
				if (val == null) {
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
			// These keys are removed or forced on every start, so edits to them in sv.properties
			// do not survive a restart.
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
				// Defaults to 100 for a missing or empty value.
				String val = prop.getProperty("net.registrar.maxsession");
				if (val == null || val.length() == 0) {
					prop.setProperty("net.registrar.maxsession", "100");
				}
			}

			{
				// Only a missing key gets the default; an empty value is kept.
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

			// Outside memory model 1, staged key files under their old names are renamed to
			// server.key.s and server.crt.s, the staging names makeRunningPropertiesFile looks
			// for.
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
			
			// block.properties is a separate file and is updated on its own before the merge
			// below.
			initBlockProperties();

			// write to file
			SipAdminBase.addProperties(prop);

			// addProperties above merged prop into sv.properties and reloaded currentprop, so the
			// steps from here on see the new values.
			SipAdminBase.userConfigUpdated();

			SipAdminBase.readProperties(); // read from file


		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
		}
	}

	/**
	 * Returns without writing when block.properties does not exist, and writes only when one of
	 * the two upgrades changed something.
	 */
	private static void initBlockProperties() {
		try {
			String fileName = getBlockPropertiesFilepath();
			Properties block = faccess.loadPropertiesNullIfNotExist(fileName);
			if (block == null) {
				return;
			}
			boolean changed = false;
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
		// Example: dojo.develop "TRUE" lowercases to "true" and gives ""; a missing or other value
		// gives "_one".
		DOJO_EXT = "true".equals(getCurrentUserConfigProperties().getProperty("dojo.develop", "").toLowerCase()) ? ""
			: "_one";
	}


	///////////////////////////////////////////////////////////////////

	public static void addProperties(Properties prop) {
		// readProperties runs only after a successful merge; on failure currentprop keeps its
		// previous contents and strCriticalError names the file.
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
		// currentprop must already be loaded; before the first readProperties this throws
		// NullPointerException.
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
		// Only the "SX" code changes anything; any other code leaves every flag as it is.
		if ("SX".equals(oem)) {
			SAXA = true;
			SAXASMALL = small;
			MAX_AUTH_USER = ma;
			synchronized (SipAdminBase.class) {
				int authpolicy = StringUtil.toInt(faccess.loadPropertiesNullIfNotExist(getPropertiesFileName()).getProperty("net.auth.policy"), 0);
				// Example: a stored policy of 5 is saved as 5|2 = 7, while 6 already has the bit
				// and is not written.
				if ((authpolicy & 0x0002) == 0) { // make sure bit 0x0002 of the auth policy is set
					faccess.saveProperty(getPropertiesFileName(), "net.auth.policy", String.valueOf(authpolicy|0x0002), "", true);
				}
			}
		}
	}

	///////////////////////////////////////////////////////////////////

	@Override
	protected boolean execMain() throws IOException {
		// Runs before any PBX logic so that a tenant from an earlier request never applies by
		// default.
		setSessionValue("^^^TENANT", "");

		// The JVM is still running the code from before a software update; initApp skipped its
		// set-up in that state.
		if ("software.updated".equals(System.getProperty(getAppName() + ".process.status"))) {
			strCriticalError = PLS_RESTART;
		}

		if (pbxBean != null) {
			// An openpage request is a redirect: it may first switch the tenant (403 if refused),
			// then removes openpage so the target page does not redirect again, and stops normal
			// processing.
			String openpage = getParam("openpage", null);
			if (openpage != null) {
				String tenant = getParam("tenant", null);
				if (tenant != null) {
					if (!pbxBean.changeTenant(tenant, this)) {
						sendError(HttpURLConnection.HTTP_FORBIDDEN);
						return false;
					}
				}
				removeParam("openpage");
				go(openpage);
				return false;
			}
			// A PBX page access veto stops the request without rendering.
			if (false == pbxBean.pbxPageAccess(this)) {
				return false;
			}
		}

		// アクセス可能ドメイン
		if (!checkProcessDomainAccess()) {
			sendError(HttpURLConnection.HTTP_FORBIDDEN);
			return false;
		}

		if (!(this instanceof com.galvetix.sipadmin.web.DebugLog)) {
			// Leaving the debug log page triggers the stored cleaner directly so that it deletes
			// the prepared download files; the OpenFlow diagnostics cleaner below works the same
			// way.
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
		
		// The page's own processing runs only after the domain check; the license notice is added
		// afterwards when the page set no message.
		boolean result = super.execMain();

		if (result && this.message.length() == 0) {
			// An option code holding both D1 and D2 shows the lab notice only.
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

	/**
	 * No process domain means the system-wide view and is allowed, and a sysadmin may act in any
	 * domain; otherwise the requested domain must equal the session domain, so a user of d1 asking
	 * for _prdomain=d2 gets 403.
	 */
	private boolean checkProcessDomainAccess() {
		String processDomain = getProcessDomain();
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
		// Reloads sv.properties into currentprop, then recomputes proxyaddress and useAuthDb from
		// it and from userconfig.properties. The returned clone can be changed by the caller
		// without touching currentprop; on failure an empty Properties is returned and
		// strCriticalError is set.
		try {
			currentprop = faccess.loadPropertiesNullIfNotExist(getPropertiesFileName());
			// Set in memory only; it is not written back to sv.properties here.
			currentprop.setProperty("path.work", getServerRootDir());
			String plugin = currentprop.getProperty("net.usrdir.plugins");
			// The two SqlUserDir class names are mapped to the sipadmin class, so the comparisons
			// below see one name.
			if ("SqlUserDir".equals(plugin)
				|| "com.galvetix.net.usrdir.plugins.SqlUserDir".equals(plugin)) {

				plugin = "com.galvetix.sipadmin.plugins.SqlUserDir";
			}

			// RADIUS counts only with an advanced license; otherwise it is treated as off.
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
				bindif = userConfig.getProperty("net.bind.interface");
			}

			// get local ip address
			try {
				// userconfig.properties wins over sv.properties; the name must resolve, otherwise
				// the error is logged and proxyaddress keeps its previous value.
				if (bindif == null) {
					bindif = currentprop.getProperty("net.bind.interface");
				}
				if (bindif != null) {
					InetAddress.getByName(bindif);
					proxyaddress = bindif;
				}
			} catch (Exception e) {
				Dump.out.error("", e);
			}

			// set useAuthDb
			if (pluginUser != null && pluginUser.length() > 0) {
				// The user-config value is mapped to the sipadmin class name above, so an old
				// SqlUserDir name matches here as the sipadmin class; MiniUserDir under the net
				// package, or that exact string, also gives true.
				if (pluginUser.equals("com.galvetix.sipadmin.plugins.SqlUserDir")
					|| pluginUser.equals("com.galvetix.net.usrdir.plugins.MiniUserDir")) {
					
					useAuthDb = true;
				} else {
					useAuthDb = false;
				}
			} else if ("on".equals(radiusOnOff)) {
				// Without a userconfig plugin, RADIUS on takes priority over the sv.properties
				// plugin and turns the flag off.
				useAuthDb = false;
			} else if (plugin != null && plugin.length() > 0) {
				if (plugin.equals("com.galvetix.sipadmin.plugins.SqlUserDir")
					|| plugin.equals("com.galvetix.sipadmin.plugins.MiniUserDir")) {
					
					useAuthDb = true;
				} else {
					useAuthDb = false;
				}
			} else {
				// With no plugin named in either file and RADIUS off, the flag is true.
				useAuthDb = true;
			}

			// Text storage overrides every choice above.
			if (dbModel() == 1) {
				useAuthDb = true;
			}
			return (Properties)currentprop.clone();
		} catch (Exception e) {
			strCriticalError = CONFIG_FILE_READ_ERROR + getPropertiesFileName();
			Dump.out.error("", e);
			return new Properties();
		}
	}

	/**
	 * Takes the process reference and clears the field first, so a second call returns at once.
	 * One SHUTDOWN COMPACT statement goes through the first embedded database found, in the order
	 * users, registered, alias, PN, block list, since all of them are served by this one process.
	 * The process then gets about three seconds to exit before it is destroyed.
	 */
	private static void shutdownHsqlServer() {
		Process ps = processRegisteredHsql;
		processRegisteredHsql = null;
		if (ps == null) {
			return;
		}

		try {
			try {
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
				// The sleeps are 0, 300, 600, 900 and 1200 ms, 3000 ms in all before falling back
				// to destroy.
				for (int ii = 0; ii < 5 ; ii++) {
					Thread.sleep(300 * ii);
					try {
						// exitValue throws while the process is still running, so reaching the
						// next line means it has ended.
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
	
	static class Shutdown implements Bean.ShutdownHook {

		/**
		 * When the hook runs it stops the server without waiting, closes the databases if HSQLDB
		 * is running, and removes the marker file so that the next start does not report an
		 * unclean shutdown.
		 */
		public void cleanup() {
			// stop sip server if it is running.
			try {
				SipAdminBase.stopServer(false);
			} catch (Exception e) {
				Dump.out.error("", e);
				// swallowing Exception
			}
			
			// terminate registered process
			if (processRegisteredHsql != null) {
				try {
					SipAdminBase.closeDB();
				} catch (Exception e) {
					Dump.out.error("", e);
					// swallowing Exception
				}
			}
			// remove the "running" marker file.
			File f = new File(getRunningFileName());
			f.delete();
			
			if (false == bPbx) {
				SystemLog.out.info(SystemLog.WEBSERVER_TERMINATED);
			}
		}
	}

	 public synchronized static void initApp() {
		// Synchronized and guarded by bInit, so set-up runs at most once for this class even when
		// it ends early.
		if (bInit) {
			return;
		}
		bInit = true;

		String s0 = System.getProperty(getAppName() + ".process.status");
		// After a software update nothing is initialized; execMain then asks for a restart.
		if ("software.updated".equals(s0)) {
			// software update procedure
			return;
		}
	
		String java_vendor = System.getProperty("java.vm.vendor");
		// A VM vendor other than the two accepted ones only sets a one-time warning; start-up
		// continues.
		if (java_vendor == null
				|| (!java_vendor.startsWith("Oracle") && !java_vendor
						.startsWith("Sun "))) {			
			messageOneTime = "Currently running Java VM is not compatible with this product. Please use Oracle Java.";
		}

		//don't double start
		String sPid = "brekekesipserver--" + rootPath();
		// The system property is JVM-wide, so a second initialization for the same web root in the
		// same JVM stops here even when it comes from a separate copy of this class.
		if (null != System.getProperty(sPid)) {
			return;
		}
		System.setProperty(sPid, sPid);
		if (false == bPbx) {
			SystemLog.out.info(SystemLog.WEBSERVER_START);
		}


		
		// config.properties may be absent; the file named by the ex.conf system property is merged
		// over it, or used alone.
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
				// %WORK_PATH% in any value is replaced by the server work path before the values
				// are used.
				Util.replaceValueString(propConfig, REPLACE_TARGET,	getServerWorkPath());
				
				ReflectUtil.setStaticField(propConfig, true);
			}
		} catch (Exception e) {
			Dump.out.error("", e);
			// swallowing Exception
		}
		

		// Must run before the rest, since most path helpers read Dirs.SIPSV_SETTING_ROOT.
		Dirs.init(StringUtilEx.getOne(Dirs.SIPSV_SETTING_ROOT, getServerWorkPath()));
		// Moves staged update files over the web root before anything is read from it.
		moveUpdateFiles();
		initializeApp();
		DebugLog.updateLogSettingsForWeb(currentprop);
		OssProductInfo.set(SHP2);
		{
			File pbxLegacyAdp = new File(workPath() + "/adp.dat");
			// The adp.dat under the work path is moved to the settings root when none is there
			// yet, and deleted otherwise.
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

		if (false == bPbx) {
			// Tries up to ten consecutive ports; for example, if 9990 fails and 9991 works,
			// MANAGE_PORT ends as 9991. After ten failures msc stays null and MANAGE_PORT has
			// grown by ten. The PBX build tries once.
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
		
		// The cache covers MANAGE_PORT+2 to MANAGE_PORT+1+MAX_PORT_COMMAND, so it follows the port
		// chosen above; with 9990 and 12 that is 9992 through 10003. sendCommand and
		// sendCommandAsync borrow sockets from it, so they can work only after this point.
		dc = new DatagramSocketCache(MANAGE_PORT + 2, MANAGE_PORT + 1 + MAX_PORT_COMMAND, MAX_PORT_COMMAND, 1);
		
		fTempDir = new File(getTempDir());
		// makeEmptyDir is applied to the temp directory on every start, before the directory is
		// handed to ParamUtil.
		FileUtil.makeEmptyDir(fTempDir);
		ParamUtil.setTempFileDir(fTempDir);

		File fRsl = new File(getHaPropDir());
		if (!fRsl.isDirectory()) {
			fRsl.mkdirs();
		}

		// domain.properties is created only when it is missing; an I/O error becomes
		// strCriticalError.
		try {
			initForDomainPropertiesIfNotExist();
		} catch (java.io.IOException e) {
			strCriticalError = EXITSTR_OTHER_ERROR + ":" + Util.getStackString(e);
		}

		if (false == bPbx) {
			
			// Without a license the server and the HA manager are not started automatically.
			if (null != sw) {
				startauto = sw.hasLicense();
			} else {
				startauto = false;
			}
			
			initializeAdmins();
		}
		

		// Runs after the license objects exist, since the type comes from them.
		initLicenseType();

		// The database UI is off for text storage.
		SipAdminSetting.DATABASE = ( dbModel() == 1 ? false : true);

		// Rewrites dialplan.tbl with the built-in rule inserted; see initDialPlan.
		initDialPlan(true);
		
		if (null != propConfig) {
			// When config.properties exists without the key, hideKeys stays null, which canShow
			// treats like the empty array set below.
			String sKeys = propConfig.getProperty("sipadmin.hide.keys");
			if (sKeys != null && sKeys.length() > 0) {
				hideKeys = StringUtil.separateToArrayWithTrim(sKeys, ',');
			}
		} else {
			hideKeys = StringUtil.EMPTY_STR_ARRAY;
		}
		
		try {
			// parseInt also throws NumberFormatException for null, so a missing key also falls
			// back to 5060.
			serverlocalport =  Integer.parseInt(currentprop.getProperty("net.sip.port.local"));
		} catch (NumberFormatException e) {
			serverlocalport = 5060;
		}
		new File(getLogDir() + "/ha").mkdirs(); // create folder for HA
		lm = LogManager.getInstance(getLogDir());
		// The first run comes after 30 seconds, and then one every two hours.
		timer.scheduleAtFixedRate(lm, 30000L, 2 * 3600 * 1000L); // every 2
																	// hours
		
		if ( (false == bPbx)
		 && (false == initDatabase())
		) {
			// In the SIP server build a database failure ends set-up here, without the shutdown
			// hook, autosync or automatic start; bInit stays true, so initApp does not retry.
			return;
		}
		
		setShutdownHook(new Shutdown());

		sysinfo = new SystemInfo(null);
		
		if (false == bPbx) {
			primarysite = new PrimarySite(getMirrorSourceWorkDir());
			// An invalid pattern is ignored and null is passed, the same as for an empty one.
			String tmpPtn = currentprop.getProperty("sipadmin.autosync.remote.ipaddr.pattern", "");
			Pattern pt = null; 
			try {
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
			
			// An automatic start needs both sipadmin.startup=auto and a license.
			if ("auto".equals(currentprop.getProperty("sipadmin.startup")) && startauto) {
				try {
					startServer();
				} catch (Exception e) {
					Dump.out.error("", e);
					// swallowing Exception
				}
			}
		}
		
		// Installed before the HA manager starts, so a switch to primary can reach sendCommand.
		HaActionToPrimary.firstaction = new ToPrimary();
		
		if (startauto) { 
			autoStartHaManager();
		}
		
		try {
			// If the sleep is interrupted, the provisioning check below is skipped.
			Thread.sleep(SLEEP_INITIALIZED);
		} catch (Exception e) {
			return;
		}	
		
		if ( Provisioning.getConfig( "auto" ).equals( "true" ) ) {
			Provisioning.setConfig("active", "true");
		}
		

	}
	
	public static void initRunningStatus() {
		// Finding the marker means the previous run ended without the Shutdown hook deleting it;
		// the alert uses code 10, HALT_WITHOUT_SHUTDOWN. Otherwise the marker is created for this
		// run.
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
		// Does nothing before autosync is set up, which includes the PBX build.
		if ( primarysite == null ) return;
		primarysite.updatedNotify(msg);
	}
	
	public boolean checkAllPorts() {

		// Only the SIP UDP port is checked; a port that cannot be bound, including one held by the
		// running server, gives false.
		int port = StringUtil.toInt( currentprop.getProperty("net.sip.port.local") , 5060 );
		if (!checkUdpPort( port ) ) {
			return false;
		}
		
		return true;
	}
	
	private boolean checkUdpPort( int port ) {
		DatagramSocket s = null;
		boolean ret = true;
		try {
			// Binding and closing at once is the whole test; any IOException means the port is
			// taken.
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
		// bPbx must be set before initApp, which branches on it throughout.
		super.init();

		if ("com.galvetix.pbxadmin.web.PbxInitializer".equals(getServlet().getInitParameter("initializer"))) {
			bPbx = true;
		}
		
		initApp();
		
	}

	/**
	 * Under the class lock, reopens changed databases, builds propPrepare and writes
	 * sv_r.properties, then resets the realm cache and reads the SIP port again. A database
	 * failure closes everything and returns false before the running file is written.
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
		
		if (null != pbxBean) {
			// Runs outside the class lock.
			pbxBean.beforeStart();
		}
		
		return true;
	}

	/**
	 * Returns false without a license, and returns at once when the server is already active.
	 * Otherwise it prepares and launches, and it records the running properties and sends the
	 * startup commands only if the start succeeded.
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
				// The dial plan and filtering changed flags are reset once the new settings were
				// handed to a start attempt, even when that start failed.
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
	 * Commands are numbered from 1 and the first empty one ends the list; for example, if command1
	 * and command2 are set and command3 is empty, command4 is never sent. Each is sent without the
	 * class lock, and a failure is logged before the next one.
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
		// propRunning is read once into a local, since cleanAfterShutdown may set the field to
		// null at any time.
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


	public static void autoStartHaManager() {
		try {

			// A missing ha.properties stops any running HA manager; otherwise the manager starts
			// only when ha.startup.auto is true.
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
	
	public static void startHaManager(java.util.Properties setting) {
	
		// Requires the heartbeat setting and an advanced license; a second start while one is
		// running does nothing.
		if (isEnabledHeartbeat() == false) {
			return;
		}

		synchronized (SipAdminBase.class) {

			if (null != haman) {
				return; // already started
			}

			try {
				// The HA log file is opened without append, so each start overwrites ha.log.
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
	 * Returns null when there is no registered database, when it is empty or on error; records
	 * without a user agent are skipped. find() accepts a match anywhere, so the pattern "Phone"
	 * matches the user agent "XPhone/1.0".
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
	 * Safe to call when nothing was started; the log stream is closed and cleared either way.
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
		// Only resets flags and running properties; the child process is left to stopServer.
		bServerActive = false;
		propPrepare = null;
		propRunning = null;
	}
	
	/**
	 * Returns "" when no process was started (an in-process server, MM=1, is shut down by command).
	 * The finally block also runs after the early returns in the catch blocks, so the process is
	 * always reaped.
	 */
	public static String stopServer(boolean bWait) {

		if (null == process && memoryModel() != 1) {
			return "";
		}

		synchronized (SipAdminBase.class) {
			String ret = "";
			// With bWait the shutdown command carries "wait" as its argument; otherwise the
			// argument is empty.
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
						// The same polling as shutdownHsqlServer: up to 3000 ms before destroy.
						for (; cnt < 5; cnt++) {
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
				// Logged whether or not the shutdown command succeeded.
				SystemLog.out.info(SystemLog.SIPSV_TERMINATED);
			}

			// Reached only when the shutdown command returned normally; a timeout or an error
			// returns from its catch first, leaving ttStop and the databases as they are.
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
	 * Clears bInitDb first, then stops HSQLDB and closes each handle, ignoring the errors of each.
	 * All handles and database flags end null or 0, and the return value is always true.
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

	public static void checkAlive() {
		// Pings only after a failure was seen while the server is marked inactive, so a server
		// that comes back is noticed.
		if (bServerActive == false && SipAdminBase.bServerStatusError) {
			ping();
		}
	}
	
	/**
	 * A reply that is not null and does not start with "failed" marks the server active; any other
	 * reply, a timeout or an error marks it down. The packet goes straight through
	 * ManagementClient, not through the socket cache.
	 */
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

    public static String updateDHCPAddress(String dhcpAddress)
    {
        try
        {
            Properties prop = new Properties();
            prop.setProperty("net.dhcp.interface", dhcpAddress);
            if (SAVE_DHCP_INTERFACE)
            {
                addProperties(prop);
            }
            // The reply text is not checked, and when the server is inactive the address is not
            // sent at all; both cases return "succeeded".
            if (isServerActive())
            {
                synchronized (SipAdminBase.class)
                {
                    if (currentprop == null)
                    {
                        throw new IllegalStateException(CONFIG_FILE_READ_ERROR);
                    }
                    AddrPort toaddr = new AddrPort(SipAdminBase.proxyaddress,
                            serverlocalport);
                    String response = null;
                    response = ManagementClient.invokeManagementPacket(toaddr,
                            "updatedhcp", dhcpAddress, true);
                    if (Dump.DEBUG) Dump.out.debug("server response:" + response);
                    return "succeeded";
                }
            }
            return "succeeded";
        }
        catch (java.net.SocketTimeoutException e)
        {
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "failed";
    }

    public boolean updateCommand(String args)
    {
        try
        {
            // A reply starting with "failed" gives false without changing the server flags; only a
            // timeout or an exception marks the server down.
            String retStr = sendCommand("update", args);
            if (retStr == null || retStr.startsWith("failed"))
            {
                return false;
            }

            return true;

        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
            cleanAfterShutdown();
            bServerStatusError = true;
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
        }
        return false;
    }

    public String command(String command, String args)
    {
        try
        {
            // Unlike updateCommand, a "failed" reply here is taken to mean the server is down.
            String retStr = sendCommand(command, args);
            if (retStr == null || retStr.startsWith("failed"))
            {
                cleanAfterShutdown();
                bServerStatusError = true;
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
            if (Dump.DEBUG) Dump.out.debug(command + " timeout, listen port:" + serverlocalport, e);
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

	/**
	 * Sends dbinfo with the given arguments; returns the reply, or "" after marking the server
	 * down on a "failed" reply, a timeout or an error.
	 */
	public String dbinfo(String args)
    {
        try
        {
            String retStr = sendCommand("dbinfo", args);
            if (retStr == null || retStr.startsWith("failed"))
            {
                cleanAfterShutdown();
                bServerStatusError = true;
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
            if (Dump.DEBUG) Dump.out.debug("dbinfo timeout, listen port:" + serverlocalport, e);
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }


    public String info()
    {
        try
        {
            // The reply is the text sessionInfo parses.
            String retStr = sendCommand("info", "6");
            if (retStr == null || retStr.startsWith("failed"))
            {
                cleanAfterShutdown();
                bServerStatusError = true;
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
            if (Dump.DEBUG) Dump.out.debug("info timeout, listen port:" + serverlocalport, e);
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    public String disconnect(String spid)
    {
        try
        {
            // Sent as "-k " plus the session id; a "failed" reply returns "" without marking the
            // server down.
            String retStr = sendCommand("disconnect", "-k " + spid);
            if (retStr == null || retStr.startsWith("failed"))
            {
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    public int sessioncount()
    {
        try
        {
            // Example: a reply line "session-active: 12" gives 12; a missing line or a non-number
            // gives 0.
            String retStr = sessionInfo(STR_SESSION_ACTIVE);
            if (retStr.equals("")) return 0;

            return Integer.parseInt(retStr);
        }
        catch (Throwable e)
        {
            return 0;
        }
    }

    public String sessioninterface()
    {
        return sessionInfo(STR_SESSION_INTERFACE);
    }

    /**
     * Looks up one "key: value" line in the info output. The info text is converted to table form
     * and split on the "&#10;" entity, so each entry is one line. The first line whose trimmed
     * left part equals key wins; "" means the key is missing or info failed.
     */
    private String sessionInfo(String key)
    {
        String[] retStrs = StringUtil.separateToArrayWithTrim(HtmlUtil.toTableString(info()), "&#10;");

        try
        {
            for (int i=0; i<retStrs.length; i++) {
                String check = StringUtil.getLeft(retStrs[i], ":").trim();

                if (key.equals(check)) {
                    // Example: for "session-active: 3" the check is "session-active", the
                    // substring starts after its 14 characters plus the colon, and trimming gives
                    // "3".
                    return retStrs[i].substring(Math.min(check.length() + 1, retStrs[i].length())).trim();
                }
            }

            return "";
        } catch (Throwable x) {
            return "";
        }
    }

    public String session(String spid)
    {
        try
        {
            String retStr = sendCommand("session", "-k " + spid);
            if (retStr == null || retStr.startsWith("failed"))
            {
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
            if (Dump.DEBUG) Dump.out.debug("session timeout, listen port:" + serverlocalport, e);
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    /**
     * Asks the server for the number of sessions that match the filter; the reply must be a plain
     * integer. A "failed" reply gives 0, and a timeout or an error also gives 0 after marking the
     * server down.
     */
    public int sessionlistcount(SessionListFilter filter)
    {
        try
        {
            String retStr = sendCommand("sessionlist", "-i 0 -C 10 " + filter.method + " " + filter.getFilterString());
            if (retStr == null || retStr.startsWith("failed"))
            {
                return 0;
            }

            bServerActive = true;
            bServerStatusError = false;
            return Integer.parseInt(retStr);
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return 0;
    }

    /**
     * The same request as sessionlistcount, but static and without setting message; errors return
     * -1 while a "failed" reply returns 0, so callers can tell the two apart.
     */
    public static int sessionlistcountStatic(SessionListFilter filter)
    {
        try
        {
            String retStr = sendCommand("sessionlist", "-i 0 -C 10 " + filter.method + " " + filter.getFilterString());
            if (retStr == null || retStr.startsWith("failed"))
            {
                return 0;
            }

            bServerActive = true;
            bServerStatusError = false;
            return Integer.parseInt(retStr);
        }
        catch (java.net.SocketTimeoutException e)
        {
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return -1;
    }

    public String rulematchlist()
    {
        try
        {
            String retStr = sendCommand("rulematchlist", "");
            // This command reports errors with an "error:" prefix instead of "failed".
            if (retStr == null || retStr.startsWith("error:"))
            {
                Dump.out.error("rulematchlist: returns " + retStr);
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    public String rulematchrecord(String id)
    {
        try
        {
            String retStr = sendCommand("rulematchrecord", id);
            if (retStr == null || retStr.startsWith("error:"))
            {
                Dump.out.error("rulematchlist: returns " + retStr);
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    public String sessionlist(int start, int count, SessionListFilter filter)
    {
        try
        {
            // Example: start 20 and count 10 send "-i 20 10", followed by the filter method and
            // the filter string.
            String retStr = sendCommand("sessionlist", "-i " + start + " " + count + " " + filter.method + " " + filter.getFilterString());
            if (retStr == null || retStr.startsWith("failed"))
            {
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }

    /**
     * Sends changerole with the given key; a "failed" reply returns "" without marking the server
     * down, while a timeout or an error does mark it.
     */
    protected String changerole(String key) {
        try
        {
            String retStr = sendCommand("changerole", key);
            if (retStr == null || retStr.startsWith("failed"))
            {
                return "";
            }

            bServerActive = true;
            bServerStatusError = false;
            return retStr;
        }
        catch (java.net.SocketTimeoutException e)
        {
			message = STR_ERR_SOCKET_TIMEOUT;
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        catch (Exception e)
        {
            Dump.out.error("", e);
			message = STR_ERR_UNKNOWN + " : " + e.getMessage();
            cleanAfterShutdown();
            bServerStatusError = true;
        }
        return "";
    }


	/**
	 *	to send command to the server
	 */

	public static String sendCommandAsync(String command, String args, String inibody) throws Exception
	{
		// Takes serverlocalport once, at call time.
		int port = serverlocalport;
        return sendCommandAsync(command, args, inibody, port);
    }

	/**
	 * Unlike sendCommand, this holds no class lock, so it can run while a start or stop holds it,
	 * and the caller picks the port. dc.closeSocket runs in finally for every outcome.
	 */
	public static String sendCommandAsync(String command, String args, String inibody, int port) throws Exception
	{
        DatagramSocket socket = null;
        try
        {
            socket = dc.getSocket();
            if (socket == null)
            {
                throw new IllegalStateException(CANNOT_OPEN_SOCKET);
            }

            String response = null;
            Plain body = null;
            if (inibody != null) {
                body = new Plain();
                body.setData(inibody, COMMAND_CHARSET);
            }

            if (Dump.DEBUG) Dump.out.debug("command:" + command + ":" + args);
            if (currentprop == null)
            {
                throw new IllegalStateException(CONFIG_FILE_READ_ERROR);
            }

            AddrPort toaddr = new AddrPort(proxyaddress, port);
            response = ManagementClient.invokeManagementPacket(socket, toaddr, command, args, body, true);
            if (Dump.DEBUG) Dump.out.debug("server response:" + response);

            return response;
        } finally {
            dc.closeSocket(socket);
        }
    }

    /**
     * The socket is taken from the cache outside the lock; the send itself runs under the class
     * lock, so commands are serialized with start, stop and each other. stopServer calls this
     * while already holding the lock, which the reentrant lock allows.
     */
    public static String sendCommand(String command, String args, String inibody) throws Exception
	{
        DatagramSocket socket = null;
        try
        {
            socket = dc.getSocket();
            if (socket == null)
            {
                throw new IllegalStateException(CANNOT_OPEN_SOCKET);
            }

            String response = null;
            Plain body = null;
            if (inibody != null) {
                body = new Plain();
                body.setData(inibody, COMMAND_CHARSET);
            }

            synchronized (SipAdminBase.class)
            {
                if (Dump.DEBUG) Dump.out.debug("command:" + command + ":" + args);
                if (currentprop == null)
                {
                    throw new IllegalStateException(CONFIG_FILE_READ_ERROR);
                }

                AddrPort toaddr = new AddrPort(proxyaddress, serverlocalport);
                response = ManagementClient.invokeManagementPacket(socket, toaddr, command, args, body, true);
                if (Dump.DEBUG) Dump.out.debug("server response:" + response);

                return response;
            }
        } finally {
            dc.closeSocket(socket);
        }
    }

    public static String sendCommand(String command, String args) throws Exception
	{
        return sendCommand(command, args, null);
    }

    /**
     * Entries in order: web classes, tools.jar, the admin JVM's own class path, the install's
     * common/classes, every file in common/lib, lib and WEB-INF/lib, then java.ext.dirs; earlier
     * entries win for duplicate classes. The install directory is two levels above the web root,
     * for example /opt/s for the web root /opt/s/webapps/sv.
     */
    private static String getClassPathString(String rootDir, String SEPARATOR)
    {
        String ret = "";

        ret += rootPath() + "/WEB-INF/classes" + SEPARATOR;
        ret += rootDir + "/lib/tools.jar" + SEPARATOR;
        ret += System.getProperty("java.class.path") + SEPARATOR;

        File temp = new File(rootPath());
        File sipserverdir = temp.getParentFile().getParentFile();

        // common/classes 添加
        ret += sipserverdir.getAbsolutePath() + "/common/classes" + SEPARATOR;

        // common/lib 添加
        File distlib = new File(sipserverdir.getAbsolutePath() + "/common/lib");
        // Every file in each directory is added, not only jars, in the order listFiles returns
        // them.
        if (distlib.isDirectory()) {
            File[] libs = distlib.listFiles();
            for (int i=0; i<libs.length; i++) {
                ret += libs[i].getAbsolutePath() + SEPARATOR;
            }
        }

        // sipserver/lib 添加
        distlib = new File(sipserverdir.getAbsolutePath() + "/lib");
        if (distlib.isDirectory()) {
            File[] libs = distlib.listFiles();
            for (int i=0; i<libs.length; i++) {
                ret += libs[i].getAbsolutePath() + SEPARATOR;
            }
        }

        // WEB-INF/lib 添加
        distlib = new File(rootPath() + "/WEB-INF/lib");
        if (distlib.isDirectory()) {
            File[] libs = distlib.listFiles();
            for (int i=0; i<libs.length; i++) {
                ret += libs[i].getAbsolutePath() + SEPARATOR;
            }
        }

        ret += System.getProperty("java.ext.dirs");

        return ret;
    }

    /**
     * Only the named jars plus tools.jar, the JVM class path and the ext dirs; used for the HSQLDB
     * server and the second conversion step.
     */
    private static String getClassPathStringForHsqldb(String rootDir, String SEPARATOR)
    {
        String ret = "";

        ret += rootPath() + "/WEB-INF/classes" + SEPARATOR;

        ret += rootPath() + "/WEB-INF/lib/ondoutil.jar" + SEPARATOR;
        ret += rootPath() + "/WEB-INF/lib/ondooss.jar" + SEPARATOR;
        ret += rootPath() + "/WEB-INF/lib/hsqldb.jar" + SEPARATOR;

        ret += rootDir + "/lib/tools.jar" + SEPARATOR;
        ret += System.getProperty("java.class.path") + SEPARATOR;

        ret += System.getProperty("java.ext.dirs");

        return ret;
    }

    /**
     * Like the HSQLDB class path, but with the HSQLDB jar under utillib, for the first conversion
     * step.
     */
    private static String getClassPathStringForOldHsqldb(String rootDir, String SEPARATOR)
    {
        String ret = "";

        ret += rootPath() + "/WEB-INF/classes" + SEPARATOR;

        ret += rootPath() + "/WEB-INF/lib/ondoutil.jar" + SEPARATOR;
        ret += rootPath() + "/WEB-INF/lib/ondooss.jar" + SEPARATOR;
        ret += rootPath() + "/WEB-INF/work/sv/utillib/hsqldb.jar" + SEPARATOR;
        ret += rootDir + "/lib/tools.jar" + SEPARATOR;
        ret += System.getProperty("java.class.path") + SEPARATOR;

        ret += System.getProperty("java.ext.dirs");

        return ret;
    }

    /**
     * Cancels any pending evaluation stop, starts the server in this JVM for memory model 1 or as
     * a child JVM otherwise, and then, for an evaluation license, schedules a StopTimer. All
     * exceptions are logged and swallowed, so bServerActive is how the caller learns the outcome.
     */
    public static void execSipServer()
    {
        try
        {
            if (Dump.DEBUG) Dump.out.debug("SipAdminBase.execSipServer() 1");

            // Without a license nothing is started and bServerActive stays false.
            if (sw != null && !sw.hasLicense()) return;

            TimerTask temp = ttStop;
            ttStop = null;
            if (temp != null) {
                try {
                    temp.cancel();
                } catch (Exception x) {}
            }

            // memory model 1 runs the server inside this process
            if (memoryModel() == 1) {
                execInprocessSipServer();
            } else {
                execSipServerSub(getRunningPropertiesFileName(), getServerRootDir());
            }

            if (bPbx == false && isEvalVersion() == true) {
                // Once the clock is past the fixed threshold tested here, or in TEST mode, the
                // delay is random between 30 minutes and 5 days, or between 20 seconds and 2
                // minutes in TEST.
                if (System.currentTimeMillis() > 1288508400000L || TEST) {
                    StopTimer st = new StopTimer();
                    long limit = MathUtil.random((long)(1000 * 60 * 30), (long)(1000 * 60 * 60 * 24 * 5));
                    if (TEST) {
                        limit = MathUtil.random(1000 * 20, 1000 * 60 * 2);
                    }
                    ttStop = st;
                    timer.schedule(st, limit);
                }
            }

            if (Dump.DEBUG) Dump.out.debug("SipAdminBase.execSipServer() 2");

        } catch (Exception e) {
            Dump.out.error("", e);
        }
    }

    private static void execInprocessSipServer()
    {
        String msg = null;

        // The return codes follow the child process's exit codes handled in execSipServerSub: 0
        // means started, and each negative code selects a UI reason and a log text.
        int code = InprocessSIPServer.go(getServerRootDir()).code;

        switch (code)
        {
            case 0: // started
                bServerActive = true;
                bServerStatusError = false;
                SystemLog.out.info(SystemLog.SIPSV_STARTED + " - Version " + SipAdminBase.VER);
                return;

            case -102:
                strReasonOfServerNotLive = EXITSTR_CANNOT_OPEN_ENV;
                msg = strReasonOfServerNotLive;
                break;

            case -101:
                strReasonOfServerNotLive = EXITSTR_BAD_PARAM_CMDLINE;
                msg = strReasonOfServerNotLive;
                break;

            case -104:
                strReasonOfServerNotLive = EXITSTR_CANNOT_OPEN_PORT;
                msg = EXITSTR_CANNOT_OPEN_PORT_FORLOG;
                break;

            case -105:
                strReasonOfServerNotLive = EXITSTR_CANNOT_OPEN_REG_DB;
                msg = EXITSTR_CANNOT_OPEN_REG_DB_FORLOG;
                break;

            case -103:
                strReasonOfServerNotLive = EXITSTR_CANNOT_OPEN_HOSTTBL;
                msg = strReasonOfServerNotLive;
                break;

            default:
                strReasonOfServerNotLive = EXITSTR_OTHER_ERROR;
                msg = strReasonOfServerNotLive;
                break;
        }

        cleanAfterShutdown();
        bServerStatusError = true;
        SystemLog.out.fatal(SystemLog.SIPSV_FAILED_TO_START + " - Version " + SipAdminBase.VER + " " + msg + " (" + code + ")");
    }

	public static boolean isSecurityEdition() {
		return false;
	}

    public static String getOptionCode()
    {
        // A PBX without pbxBean gives ""; the SIP server build reads the code from sw.
        return (bPbx ? (pbxBean == null ? "" : pbxBean.getOptionCode()) : sw.getOptionCode());
    }

    public static boolean isPnEnabled()
    {
        // Matches "P1" anywhere in the option code; for example "T3P1" enables it.
        return (getOptionCode().indexOf("P1") >= 0);
    }

    public static boolean isOfEnabled()
    {
        return (getOptionCode().indexOf("O1") >= 0);
    }

	/**
	 * Stop the server intermittently
	 *
	 */

    static class StopTimer extends TimerTask
    {
        @Override
        public void run() {
            try {
                // Stops only a running server, so a stopped server gets no message.
                if (isServerActive()) {
                    stopServer(false);
                    messageOneTime = "Thank you for trying this Vendor product!\r\nPlease note that this trial version will stop intermittently like this until you upgrade to the full license. By restarting the SIP server, you should be able to go back to the trial again. If you wish to continue using SIP server without additional stoppages, please upgrade your evaluation version. For details, please visit http://wiki.vendor.example/wiki/sip-server-eval-info.\r\nThank you!";
                }

            } catch (Throwable e) {
                try {
                    Dump.out.error("", e);

                } catch (Throwable x) {}
            }
        }
    }

    /*
     * Base logic for starting and stopping server.
     */

    public static boolean isLabLicense() {
        String code = getOptionCode();
        if (code == null)
            return false;
        return code.indexOf("D1") >= 0;
    }

    public static boolean isDemoLicense() {
        String code = getOptionCode();
        if (code == null)
            return false;
        return code.indexOf("D2") >= 0;
    }

    /**
     * Builds the child JVM command: java, -Xrs, optional flags, the class path, startparam1
     * tokens, the main class, -f with the running file, -d with the root, then -x, -product, -e,
     * -o, -l and the startparam2 tokens. It then reads standard output until a start-code or
     * exit-code line and sets the status fields from it.
     */
    private static void execSipServerSub(String confFilename, String varName) {
        if (Dump.DEBUG)
            Dump.out.debug("SipAdminBase.execSipServerSub() 1");
        InputStream in = null;
        BufferedReader r = null;
        try {
            String osname = System.getProperty("os.name");
            if (Dump.DEBUG)
                Dump.out.debug("&&&&&&&&&&&&&  os.name=" + osname);
            String pathSep = ":";
            // Windows is detected from the first three letters of os.name in any case, and it
            // switches the class path separator to ';'.
            String head = osname.substring(0, Math.min(osname.length(), 3));
            if (head.equalsIgnoreCase("Win")) {
                pathSep = ";";
            }
            Runtime rt = Runtime.getRuntime();
            final String javapath = System.getProperty("java.home", "");
            ArrayList cmd = new ArrayList(10);
            cmd.add(javapath + "/bin/java");
            cmd.add("-Xrs");
            String params1 = currentprop.getProperty("com.galvetix.sipadmin.startparam1");
            if (head.equalsIgnoreCase("Win") && FORCE_TIME_HIGH_RESULUTION_ON_WINDOWS && params1 != null
                    && params1.indexOf("-XX:+ForceTimeHighResolution") < 0) {
                cmd.add("-XX:+ForceTimeHighResolution");
            }
            // Added only when ADD_PREFER_IPV4 is on and startparam1 is set without its own
            // preferIPv4Stack option.
            if (ADD_PREFER_IPV4 && params1 != null && params1.indexOf("-Djava.net.preferIPv4Stack=") < 0) {
                cmd.add("-Djava.net.preferIPv4Stack=true");
            }
            cmd.add("-classpath");
            cmd.add(getClassPathString(javapath, pathSep));
            if (params1 != null && params1.trim().length() > 0) {
                String[] startparam = StringUtil.separateToArrayWithTrim(params1, ' ');
                for (int i = 0; i < startparam.length; i++) {
                    cmd.add(startparam[i]);
                }
            }
            cmd.add("com.galvetix.ondo.sv");
            cmd.add("-f");
            cmd.add(confFilename);
            cmd.add("-d");
            cmd.add(varName);

            // isSecurityEdition() always returns false here, so -x is passed only when
            // userconfig's net.sip.tls.type is non-empty and not "0".
            if (isSecurityEdition()) {
                cmd.add("-x");
                cmd.add("0");
            } else {
                Properties confs = SipAdminBase.getCurrentUserConfigProperties();
                if (confs != null) {
                    String tlsEnabled = confs.getProperty("net.sip.tls.type");
                    if (tlsEnabled != null && tlsEnabled.length() > 0) {
                        if (!"0".equals(tlsEnabled)) {
                            cmd.add("-x");
                            cmd.add(tlsEnabled);
                        }
                    }
                }
            }

            String productname = SHP;
            if (bPbx) { // pbx
                String productnamesip = pbxBean.getProductNameInSIP();
                if (productnamesip != null) {
                    productname = productnamesip;
                }
            }
            short _licensetype = licensetype;
            // Advanced licenses (types 5 and 6, or the PBX advanced option) may replace the
            // product name with sipadmin.productname, and they are sent as type 5.
            if (licensetype == 5 || licensetype == 6
                    || (bPbx && isPbxAdvancedOption())) {
                String productnamesip = currentprop.getProperty("sipadmin.productname", "").trim();
                if (productnamesip.length() > 0) {
                    productname = productnamesip;
                }
                _licensetype = 5;
            }
            if (productname != null && productname.length() > 0) {
                cmd.add("-product");
                cmd.add(productname);
            }
            cmd.add("-e");
            // Example: a SIP server with type 6 sends "-e 5", type 1 with isDigitalk() sends "-e 1
            // -o 1", and a PBX with the advanced option sends "-e 5".
            if (bPbx) { // pbx
                if (isPbxAdvancedOption()) {
                    cmd.add(String.valueOf(5));
                } else {
                    cmd.add(String.valueOf(_licensetype));
                }
            } else { // standard
                if (_licensetype == 6) {
                    _licensetype = 5;
                }
                cmd.add(String.valueOf(_licensetype));
                if (_licensetype == 1 && isDigitalk()) {
                    cmd.add("-o"); // -o digitalk
                    cmd.add("1");
                }
            }
            cmd.add("-l");
            // transporttype is the bit mask from initLicenseType, for example 5 for TCP and WS.
            cmd.add(String.valueOf(transporttype));

            String params2 = currentprop.getProperty("com.galvetix.sipadmin.startparam2");
            if (params2 != null && params2.trim().length() > 0) {
                String[] startparam = StringUtil.separateToArrayWithTrim(params2, " ");
                for (int i = 0; i < startparam.length; i++) {
                    cmd.add(startparam[i]);
                }
            }

            String[] arrcmd = new String[cmd.size()];
            cmd.toArray(arrcmd);
            // Stored before the output is read, so stopServer can reap the process even if this
            // method fails later.
            SipAdminBase.process = rt.exec(arrcmd);

            if (Dump.DEBUG)
                Dump.out.debug(StringUtil.join(arrcmd, "\n"));
            in = SipAdminBase.process.getInputStream();
            r = new BufferedReader(new InputStreamReader(in));
            String line = null;
            String exitcode = null;

            // wait for the start or exit code reported by the server process
            while (true) {
                line = r.readLine();
                // End of output before any code means the process stopped without reporting; the
                // failure is logged and bServerActive stays false.
                if (line == null) {
                    if (Dump.DEBUG)
                        Dump.out.debug("SIP Server process: return null");
                    SystemLog.out.info(SystemLog.SIPSV_FAILED_TO_START + " ");
                    return;
                }
                if (Dump.DEBUG)
                    Dump.out.debug("--" + line);
                if (line != null && (line.startsWith(SipAdminBase.START_PROCESS_PREFIX) || line.startsWith(SipAdminBase.EXIT_PROCESS_PREFIX))) {
                    break;
                }
            }
            if (Dump.DEBUG)
                Dump.out.debug("SIP Server process:" + line);
            if (line.startsWith(SipAdminBase.START_PROCESS_PREFIX)) {
                String code = line.substring(SipAdminBase.START_PROCESS_PREFIX.length()).trim();
                // Example: "sv: start-code=1", then "sv: Warning-Total: 2", then two "sv: Warning:
                // ..." lines logs two warnings; a missing total line counts as 0 warnings.
                if ("1".equals(code)) { // warning
                    line = r.readLine();
                    if (Dump.DEBUG)
                        Dump.out.debug("SIP Server process:" + line);

                    int count = 0;
                    if (line != null && line.startsWith(SipAdminBase.WARN_PROCESS_PREFIX)) {
                        count = StringUtil.toInt(line.substring(SipAdminBase.WARN_PROCESS_PREFIX.length()).trim(), 0);
                    }
                    for (; count > 0; count--) {
                        line = r.readLine();
                        if (Dump.DEBUG)
                            Dump.out.debug("SIP Server process:" + line);
                        if (line == null) {
                            break;
                        }
                        if (line.startsWith(SipAdminBase.WARN_PREFIX)) {
                            String warnMsg = line.substring(SipAdminBase.WARN_PREFIX.length()).trim();
                            SystemLog.out.warn(warnMsg);
                        }
                    }
                }

                strReasonOfServerNotLive = "";
                bServerActive = true;
                bServerStatusError = false;
                SystemLog.out.info(SystemLog.SIPSV_STARTED + " - Version " + VER);
                return;
            } else {
                // Example: "sv: exit-code=-104" gives -104, which shows the restart hint in the UI
                // and the shorter text in the log; a non-numeric code gives the generic reason.
                SipAdminBase.cleanAfterShutdown();
                bServerStatusError = true;
                exitcode = StringUtil.getRight(line, "=").trim();
                int ecode = 0;
                String strReason = null;
                String strReason2 = null;
                try {
                    ecode = Integer.parseInt(exitcode);
                } catch (Exception ee) {
                    Dump.out.error("", ee);
                    strReasonOfServerNotLive = SystemLog.SIPSV_FAILED_TO_START + " " + SipAdminBase.EXITSTR_OTHER_ERROR + " (" + exitcode + ")";
                    SystemLog.out.info(SystemLog.SIPSV_FAILED_TO_START + " - Version " + VER + " " + EXITSTR_OTHER_ERROR + " (" + exitcode + ")");
                    return;
                }

                switch (ecode) {
                case -101: // illegal param to command line
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_BAD_PARAM_CMDLINE;
                    strReason2 = strReason;
                    break;
                case -102: // can't open env path
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_CANNOT_OPEN_ENV;
                    strReason2 = strReason;
                    break;
                case -103: // can't open host tbl
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_CANNOT_OPEN_HOSTTBL;
                    strReason2 = strReason;
                    break;
                case -104: // can't connect port
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_CANNOT_OPEN_PORT;
                    strReason2 = EXITSTR_CANNOT_OPEN_PORT_FORLOG;
                    break;
                case -105: // can't open registerd db
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_CANNOT_OPEN_REG_DB;
                    strReason2 = EXITSTR_CANNOT_OPEN_REG_DB_FORLOG;
                    break;
                default: // other error
                    strReasonOfServerNotLive = strReason = SipAdminBase.EXITSTR_OTHER_ERROR;
                    strReason2 = strReason;
                    break;
                }

                SystemLog.out.fatal(SystemLog.SIPSV_FAILED_TO_START + " - Version " + VER + " " + strReason2 + " (" + exitcode + ")");
                if (Dump.DEBUG)
                    Dump.out.debug("SipAdminBase.execSipServerSub() 2");
                return;
            }
        } catch (Throwable t) {
            // Any other failure, such as the launch itself, is only logged and leaves the flags
            // unchanged.
            Dump.out.error("", t);
        } finally {
            IOUtil.close(r);
            IOUtil.close(in);
        }
    }

    /**
     * Returns null when the server answers 200, otherwise a short error text.
     */
    protected String sendRegister(String nameAlias, String urlAlias, long expires, int priority)
            throws Exception {
        RegisteredRecord record = new RegisteredRecord(nameAlias, urlAlias, expires, priority);
        return sendRegister(record);
    }

    /**
     * The error text is "Not responding." when no reply came, the response code as text for a
     * non-200 reply, or the exception message, or its class name when the message is empty.
     */
    private String sendRegister(RegisteredRecord record) throws Exception {
        if (Dump.DEBUG)
            Dump.out.debug("sendRegister : " + record.nameAlias + ":" + record.nameOriginal + ":"
                    + record.urlAlias + ":" + record.urlOriginal + ":" + record.acceptpattern + ":"
                    + record.requester);
        String errmsg = null;
        DatagramSocket socket = null;
        try {
            // A fresh socket on a free port, not one from the command cache; it is closed in
            // finally.
            socket = new DatagramSocket();
            AddrPort addr = new AddrPort(proxyaddress, SipAdminBase.serverlocalport);
            AddrPort myaddr = com.galvetix.net.sip.util.Util.getSimpleLocalInterface(addr.getInetAddr(), socket);
            if (Dump.DEBUG)
                Dump.out.debug("addr" + addr + "'" + myaddr);

            SIPpacket sendpacket = composeRegisterPacket(socket, record, addr, myaddr);
            if (Dump.DEBUG)
                Dump.out.debug(new String(sendpacket.getData()));
            SIPpacket packet = SIPpacketInvoke.invoke(socket, addr, sendpacket);
            if (Dump.DEBUG)
                Dump.out.debug(packet == null ? "null" : ("" + packet.responsecode));
            if (packet == null) {
                errmsg = "Not responding.";
            } else if (packet.responsecode != 200) {
                errmsg = String.valueOf(packet.responsecode);
            }
            return errmsg;

        } catch (Exception e) {
            if (Dump.DEBUG)
                Dump.out.debug("", e);
            String msg = e.getMessage();
            if (msg == null || msg.length() == 0) {
                msg = e.getClass().getName();
            }
            return msg;
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Builds a REGISTER to sip:addr with CSeq 1. From and To carry the same alias address, with a
     * tag made of the time and a hash on From only; the Contact is the SIP wildcard "*" when no
     * original URL is given, otherwise the original address with expires and q parameters unless
     * acceptpattern supplies them.
     */
    private static SIPpacket composeRegisterPacket(DatagramSocket socket, RegisteredRecord record,
            AddrPort addr, AddrPort myaddr) throws Exception {

        SIPpacket ppacket = new SIPpacket();
        StringBuffer buf = new StringBuffer();
        buf.append("REGISTER");
        buf.append(" ");
        buf.append("sip:");
        buf.append(addr.toString());
        buf.append(" ");
        buf.append("SIP/2.0");
        ppacket.putRequestLine(buf.toString());
        ppacket.putCSeq(1L, "REGISTER");

        StringBuffer buftemp = new StringBuffer();
        String header = null;
        if (record.nameAlias != null && record.nameAlias.length() > 0) {
            buftemp.append("\"");
            buftemp.append(record.nameAlias);
            buftemp.append("\" ");
        }
        buftemp.append("<");
        buftemp.append(record.urlAlias);
        buftemp.append(">");
        // Captured before the tag is appended, so To carries no tag.
        header = buftemp.toString(); // build To header
        buftemp.append(";tag=");
        buftemp.append(String.valueOf(System.currentTimeMillis()));
        buftemp.append("-");
        buftemp.append(ppacket.hashCode());
        ppacket.header.add("From", "from", buftemp.toString());

        ppacket.header.add("To", "to", header);

        ppacket.callid = StrID.uniqID();
        ppacket.header.add("Call-ID", "call-id", ppacket.callid);
        ppacket.header.add("Via", "via", "SIP/2.0/UDP "
                + myaddr.szAddr + ":" + socket.getLocalPort());

        String value = "*";
        if (record.urlOriginal != null && record.urlOriginal.length() > 0) {
            StringBuffer sb = new StringBuffer();
            if (record.nameOriginal != null && record.nameOriginal.length() > 0) {
                sb.append("\"");
                sb.append(record.nameOriginal);
                sb.append("\" ");
            }
            sb.append("<");
            sb.append(record.urlOriginal);
            sb.append(">");
            // indexOf matches anywhere, so an acceptpattern such as "expires=60" stops the
            // record's expiry from being added, and that pattern then appears once at the end.
            if (record.acceptpattern == null || record.acceptpattern.indexOf("expires=") < 0) {
                sb.append(";");
                sb.append("expires=");
                sb.append(record.expires);
            }
            if (record.acceptpattern == null || record.acceptpattern.indexOf("q=") < 0) {
                sb.append(";");
                sb.append("q=");
                // q is the priority divided by 1000; for example 500 becomes 0.5 and 1000 becomes
                // 1.0.
                sb.append(record.priority / 1000.0);
            }
            if (record.acceptpattern != null && record.acceptpattern.length() > 0) {
                sb.append(";");
                sb.append(record.acceptpattern);
            }
            value = sb.toString();
        }
        ppacket.header.add("Contact", "contact", value);

        ppacket.header.add("Max-Forwards", "max-forwards", String
                .valueOf(70));
        ppacket.header.add("Expires", "expires", String
                .valueOf(record.expires));
        // Falls back to SHP2 when ProductInfo gives no value.
        String useragent = ProductInfo.getInfo();
        if (useragent == null) {
            useragent = SHP2;
        }
        ppacket.header.add("User-Agent", "user-agent", useragent);
        return ppacket;
    }

    /**
     * Opens the databases once, until closeDB resets bInitDb. Text storage uses the mini classes
     * and no HSQLDB; SQL storage starts HSQLDB when needed and opens the registered, user, alias,
     * block list and PN databases. Any unexpected exception closes everything and returns false.
     */
    public static boolean initDatabase() {
        try {
            // An earlier open error is cleared first, so the message reflects only this attempt.
            if (SipAdminBase.strCriticalError.equals(SipAdminBase.STR_ERROR_DATABASE_OPEN))
                SipAdminBase.strCriticalError = "";
            // The flag is claimed under the lock, so a concurrent call returns true at once even
            // while this one is still opening.
            synchronized (SipAdminBase.STR_ERROR_DATABASE_OPEN) {
                if (SipAdminBase.bInitDb) {
                    return true;
                }
                SipAdminBase.bInitDb = true;
            }

            int dbModel = dbModel();
            if (dbModel == 1) {
                SipAdminBase.dbReg = new RegisteredMiniDB(currentprop);
                SipAdminBase.dbUsers = new MiniUserDir(currentprop);
                try {
                    BlocklistDb.initInstance(currentprop, timer);
                } catch (Throwable e) {
                    Dump.out.error("", e);
                }
                return true;
            } else {
                // A missing or empty registered.class is set to the SQL class, in currentprop
                // only.
                String dbreg = currentprop.getProperty("registered.class");
                if (dbreg == null || dbreg.length() == 0) {
                    currentprop.setProperty("registered.class",
                            "com.galvetix.sipadmin.plugins.RegisteredSqlDB");
                }

                boolean bRunDbServer = runHsqlDatabase();

                if (!bRunDbServer) {
                    // The fatal log entry is written only when no other critical error was
                    // recorded first.
                    if (strCriticalError == null || strCriticalError.length() == 0) {
                        SipAdminBase.strCriticalError = SipAdminBase.STR_ERROR_DATABASE_OPEN;
                        SystemLog.out.fatal(SystemLog.DATABASE_OPEN_ERROR);
                    }

                    SipAdminBase.bInitDb = false;
                    Dump.out.error("Failed to run hsqldb.");
                    SipAdminBase.strCriticalError = SipAdminBase.STR_ERROR_DATABASE_OPEN;
                    return false;
                }

                if (Dump.DEBUG)
                    Dump.out.debug("opening database ...1");
                SipAdminBase.dbReg = new RegisteredSqlDB(currentprop);
                if (Dump.DEBUG)
                    Dump.out.debug("opening database ...2");
                SipAdminBase.dbUsers = new SqlUserDir(currentprop);
                if (Dump.DEBUG)
                    Dump.out.debug("opening database ...3");
                try {
                    // An alias database that cannot be opened is tolerated and left null.
                    dbAlias = new SqlAliasDB(currentprop);
                } catch (Exception e) {
                    dbAlias = null;
                }

                try {
                    BlocklistDb.initInstance(currentprop, timer);
                } catch (Throwable e) {
                    Dump.out.error("", e);
                }

                // PN DB create or recreate
                if (dbPn != null) {
                    // The PN database is closed and opened again on every initialization.
                    dbPn.close();
                }
                dbPn = new PnDb();
                dbPn.open(currentprop);

                // rename the old column name
                try {
                    // Tried on each start with embedded HSQLDB; once the column has its new name
                    // the statement fails and the error is ignored.
                    if (processRegisteredHsql != null
                            && dbUsers instanceof SqlUserDir) {
                        ((SqlUserDir) dbUsers)
                                .execUpdate("ALTER TABLE t_userdir ALTER COLUMN desc RENAME TO description");
                    }
                } catch (Exception e) {
                    // ignored
                }
                try {
                    int count = dbUsers.getCount();
                    if (sw != null) {
                        // Example: 42 users give the note "{u:42}".
                        sw.lic.setNote("{u:" + count + "}");
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            Dump.out.error("", ex);
            SipAdminBase.closeDB();
            SipAdminBase.strCriticalError = SipAdminBase.STR_ERROR_DATABASE_OPEN;
            return false;
        }
        return true;
    }

    public static boolean isUseEmbeddedDb(Properties confs, String sectionName) {
        // The section's enabled flag, "on" in any case or missing, means embedded; for example
        // "On" is embedded and "off" is external.
        String editable = confs.getProperty(sectionName + ".enabled", "on");
        if (editable.equalsIgnoreCase("on")) {
            return true;
        }
        return false;
    }

    /** Start Hsql database */
    private static boolean runHsqlDatabase() throws Exception {
        // Sets each database flag to 0, 1 (embedded) or 2 (external) and starts one HSQLDB
        // process, kept in processRegisteredHsql, when any flag is 1. Example: registered.enabled
        // on, a non-Sql user plugin, no advanced license and no PN option give bRegDb 1 and 0 for
        // users, alias and PN, and HSQLDB starts because of bRegDb. Only a failed process start
        // returns false; an exception sets all flags to 0 and still returns true.
        boolean otherUserDirPlugin = false;
        String plugins = currentprop.getProperty("net.usrdir.plugins","").trim();
        // Any non-empty plugin other than the two SqlUserDir names counts as another user
        // directory, which sets bUserDb to 0.
        if( !"SqlUserDir".equals( plugins ) &&
            !"com.galvetix.net.usrdir.plugins.SqlUserDir".equals( plugins ) &&
            plugins.length() > 0 ){
            otherUserDirPlugin = true;
        }
        if (dbModel()==1) {
            bRegDb = bUserDb = bBlockDb = bAliasDb = bPnDb = 0;
            return true;
        }
        try {
            bRegDb = (byte) (isUseEmbeddedDb(currentprop, "registered")?1:2);
            bUserDb = (byte) (otherUserDirPlugin ? 0:(
                    isUseEmbeddedDb(currentprop, "userdir") ? 1
                    : 2));
            bBlockDb = (byte) (isUseEmbeddedDb(currentprop, "net.block")?1:2);
            bAliasDb = (byte) (!isAdvanced() ? 0:(
                    isUseEmbeddedDb(currentprop, "alias") ? 1
                    : 2));
            bPnDb = (byte) (!isPnEnabled() ? 0:(
                        isUseEmbeddedDb(currentprop, "pn.database") ? 1
                        : 2));
            if(bRegDb==1||bUserDb==1
                || bBlockDb==1||bAliasDb==1
                	|| bPnDb==1){
	            // A missing or invalid embedded.port gives -1, and initDbProperties then keeps the
	            // template's port.
	            processRegisteredHsql = startHsqlDatabase(
	        	    StringUtil.toInt(currentprop.getProperty("embedded.port"),-1));
	            if(processRegisteredHsql==null)
	        	return false;
            }
            return true;
        } catch (Exception e) {
            Dump.out.error("", e);
            bRegDb=bUserDb=bAliasDb=bPnDb=bBlockDb=0;
            return true;
        }
    }

    private static void initHsqlDbFiles() throws IOException{
	// Replaces db35 with a fresh copy of the template databases.
	String dirname = workPath() + "/sv/db/db35";
	File f = new File(dirname);
	FileUtil.deleteDirOrFile(f);
	String srcname = workPath() + "/sv/tmpl/db/new";
	FileUtil.copyFolderOrFile( new File(srcname), f);
    }

    /**
     * Imports one CSV file into an HSQLDB file database: the first row gives the column names, and
     * each later row becomes one INSERT with every value quoted as text; missing trailing values
     * become '' and extra ones are ignored. Example: header "id,name" and row "1" give INSERT INTO
     * t (id,name)VALUES('1',''). A missing CSV file imports nothing.
     */
    private static void csvToTable(String dbPath,String dbName,String csvPath,String csvName)
    	throws Exception
    {
	String jdbcURL = "jdbc:hsqldb:file:" + dbPath + "/" + dbName;
	String filename = csvPath+"/"+csvName+".csv";
	final String table = csvName;
	FileInputStream fis = null;
	Connection conn = null;
	Statement tst = null;
	BufferedReader br = null;
	try{
	    fis = new FileInputStream(filename);
	    br = new BufferedReader(new InputStreamReader(fis));
	    conn = DriverManager.getConnection(jdbcURL,"sa","");
	    conn.setAutoCommit(true);
	    final ArrayList alColumns = new ArrayList();
	    tst =conn.createStatement();
	    final Statement tst1 = tst;
	    // Auto-commit is on, so each row is committed on its own; a failing row is logged and
	    // stops the import with an IOException, leaving earlier rows in place.
	    CsvUtil.parse( br,new CsvUtil.ParseInterface(){
		    public void eventLine( String[] lineVals ) throws IOException{
			String sql = null;
			try{
			    if( alColumns.size() == 0 ){
				for(int i=0;i<lineVals.length;i++){
				    alColumns.add(lineVals[i].trim());
				}
			    } else {
				StringBuilder sb = new StringBuilder(200);
				sb.append("INSERT INTO ").append(table).append(" (");
				for (int i=0;i<alColumns.size();i++) {
				    if( i!= 0) { sb.append(','); }
				    sb.append((String)alColumns.get(i));
				}
				sb.append(")VALUES(");
				for (int i=0;i<alColumns.size();i++) {
				    if( i!= 0) { sb.append(','); }
				    String val = "";
				    if( i<lineVals.length ){ 
				    	val = DbUtil.toDbString(lineVals[i]); 
				    }
				    sb.append("'").append(val).append("'");
				}
				sb.append(")");
				sql = sb.toString();
				tst1.executeUpdate(sql);
			    }
			} catch(Exception ex){
			    Dump.out.error( "SQL="+sql, ex );
			    throw new IOException(ex.getMessage());
			}
		    }
		});
	} catch (FileNotFoundException e){
	    // no CSV file: nothing to import
	} finally {
	    DbUtil.close(tst, null);
	    DbUtil.close(conn);
	    IOUtil.close(fis);
	    IOUtil.close(br);
	}
    }

    /**
     * Runs only when registered.properties exists. It backs up db35 to db35_back, converts the
     * registered database in two child JVMs through the dbwork directory into a fresh db35,
     * deletes dbwork whatever happens, moves the registered.* files to dbold and then waits
     * SLEEP_AFTER_CONVERT ms.
     */
    private static void convertDbFromVersion1_7_2() throws Exception {
	File f = new File(workPath() + "/sv/db/registered.properties");
	if (! f.isFile()) {
	    f.delete();
	    return;
	}
	String dstDir = workPath() + "/sv/db/db35";
	File dfdstDir = new File(dstDir);
	if (dfdstDir.exists()) {
	    File backup_db = new File(dstDir+"_back");
	    FileUtil.deleteDirOrFile(backup_db);
	    dfdstDir.renameTo(backup_db);
	}
	dfdstDir.mkdirs();

	String TmpDstDir = workPath() + "/sv/db/dbwork";
	File dfTmpDstDir = new File( TmpDstDir );
	try{
	    FileUtil.makeEmptyDir(dfTmpDstDir);
	    String srcPath = workPath() + "/sv/db/registered";
	    String javahome = System.getProperty("java.home", "");
	    String classpathDel = ":";
	    String osname = System.getProperty("os.name");
	    if( osname.substring(0,Math.min(osname.length(),3)).equalsIgnoreCase("Win") ){
		classpathDel = ";";
	    }
	    String[] command = { 
		javahome + "/bin/java", 
		"-classpath", 
		getClassPathStringForOldHsqldb(javahome,classpathDel),
		"com.galvetix.sipadmin.util.HsqldbUpgrade",
		srcPath,
		TmpDstDir
	    };
	    if( Dump.DEBUG ){
		Dump.out.debug( "HsqlUpgrade command." );
		for(int i=0;i<command.length;i++){ Dump.out.debug( command[i] ); }
	    }
	    // A local variable; the static process field is untouched.
	    Process process = Runtime.getRuntime().exec(command);
	    InputStream is = process.getInputStream();
	    BufferedReader in = new BufferedReader(new InputStreamReader(is));
	    String line;
	    // Each child must print a line starting with "OK"; a "Failed:" line or the end of output
	    // aborts the conversion with an exception.
	    for (;;) {
		line = in.readLine();
		if (line == null) {
		    process.destroy();
		    throw new Exception("Failed to convert database from old version.");
		}
		if( Dump.DEBUG ){ Dump.out.debug( "Hsql Upgrade:---"+line); }
		if( line.startsWith("Failed:" ) ){
		    throw new Exception( line );
		}
		if( line.startsWith("OK" ) ){
		    break;
		}
	    }
	    in.close();
	    is.close();
	    // db35 is replaced with the empty template between the two steps, and the second step
	    // fills it from dbwork.
	    initHsqlDbFiles();
	    String[] command2 = { 
		javahome + "/bin/java", 
		"-classpath", 
		getClassPathStringForHsqldb(javahome,classpathDel),
		"com.galvetix.sipadmin.util.HsqldbUpgrade2",
		dstDir,
		TmpDstDir
	    };
	    if( Dump.DEBUG ){
		Dump.out.debug( "HsqlUpgrade2 command." );
		for(int i=0;i<command2.length;i++){ Dump.out.debug( command2[i] ); }
	    }
	    Process process2 = Runtime.getRuntime().exec(command2);
	    is = process2.getInputStream();
	    in = new BufferedReader(new InputStreamReader(is));
	    for (;;) {
		line = in.readLine();
		if (line == null) {
		    process2.destroy();
		    throw new Exception("Failed to convert database from old version.");
		}
		if( Dump.DEBUG ){ Dump.out.debug( "Hsql Upgrade 2:---"+line); }
		if( line.startsWith("Failed:" ) ){
		    throw new Exception( line );
		}
		if( line.startsWith("OK" ) ){
		    break;
		}
	    }
	    in.close();
	    is.close();
	    try {
		process2.waitFor();
	    }catch( Exception ex ){
	    }
	} finally {
	    // always delete dbwork
	    FileUtil.deleteDirOrFile(dfTmpDstDir);
	}
	// move registered.* to dbold
	File fdbstg = new File(workPath()+"/sv/db");
	File fdbold = new File(workPath()+"/sv/db/dbold");
	FileUtil.makeEmptyDir(fdbold);
	// Only names starting with "registered." are moved; other files stay.
	String[] sregs = fdbstg.list();
	if( sregs != null ){
	    for(int i=0;i<sregs.length;i++){
		if( !sregs[i].startsWith("registered.") ){ continue; }
		File f1 = new File(fdbstg.getAbsolutePath()+"/"+sregs[i]);
		File f2 = new File(fdbold.getAbsolutePath()+"/"+sregs[i]);
		f1.renameTo(f2);
	    }
	}
	System.gc();
	Thread.sleep(SLEEP_AFTER_CONVERT);
	return;
    }

    /**
     * Converts an existing registered database first, then writes db_r.properties from the
     * template with "<sipsv-root>" replaced by the work path's sv directory, so "<sipsv-root>/db"
     * becomes "<work>/sv/db". server.port is set only for a positive port. Any failure returns
     * false, which stops the HSQLDB start.
     */
    private static boolean initDbProperties(int startPort){
	try {
	    convertDbFromVersion1_7_2();
	    String templFile = getDbTemplFileName();
	    Properties properties = Util.loadProperties(templFile);
	    Properties newProperties = new Properties();
	    String workPath = workPath()+"/sv";
	    for(Iterator itKeys = properties.entrySet().iterator();itKeys.hasNext();){
		Map.Entry entry = (Map.Entry)itKeys.next();
		String key = (String)entry.getKey();
		String outval = (String)entry.getValue();
		outval = StringUtil.replace(outval,"<sipsv-root>",workPath);
		newProperties.setProperty(key,outval);
	    }
	    if( startPort > 0 ){
		newProperties.setProperty("server.port",String.valueOf(startPort));
	    }
	    String outFileName = getDbFileName();
	    Util.saveProperties(outFileName, newProperties, "");
	} catch (Exception ex) {
	    Dump.out.error("", ex);
	    return false;
	}
	return true;
    }

    /**
     * Copies db to db_tmp before the start; once HSQLDB prints its "From command line" line,
     * db_tmp replaces db_backup, so db_backup holds the files as they were before the last good
     * start. Output containing "Exception", the end of output or any error gives null.
     */
    private static Process startHsqlDatabase(int startPort) throws Exception {
	try{
	    if (!initDbProperties(startPort)) { return null; }
	    String rootdir = getServerRootDir();
	    File registered = new File(rootdir + "/db");
	    File registered_tmp = new File(rootdir + "/db_tmp");
	    File registered_backup = new File(rootdir + "/db_backup");
	    FileUtil.deleteDirOrFile(registered_tmp);
	    FileUtil.copyFolderOrFile(registered, registered_tmp);  
	    String osname = System.getProperty("os.name");
	    if( Dump.DEBUG ){
		Dump.out.debug( "&&&&&&&&&&&&&  os.name="+osname);
	    }
	    String classpathDel = ":";
	    if( osname.substring(0,Math.min(osname.length(),3)).equalsIgnoreCase("Win") ){
		classpathDel = ";";
	    }

	    Runtime runtime = Runtime.getRuntime();
	    String javahome = System.getProperty("java.home", "");
	    ArrayList parameters = new ArrayList(10);
	    parameters.add(javahome + "/bin/java");
	    parameters.add("-Duser.dir=" + rootdir);
	    parameters.add("-Xrs");
	    parameters.add("-classpath");
	    parameters.add(getClassPathStringForHsqldb(javahome,classpathDel));
	    String startp1 = currentprop.getProperty("com.galvetix.sipadmin.hsqldb.startparam1");
	    if( startp1 != null && startp1.trim().length() > 0 ){
		String[] param = StringUtil.separateToArrayWithTrim( startp1,' ' );
		for(int i=0;i<param.length;i++){
		    parameters.add( param[i] );
		}
	    }
	    parameters.add("org.hsqldb.server.Server");
	    parameters.add("--props");
	    parameters.add("db_r.properties");
	    String startp2 = currentprop.getProperty("com.galvetix.sipadmin.hsqldb.startparam2");
	    if( startp2 != null && startp2.trim().length() > 0 ){
		String[] param = StringUtil.separateToArrayWithTrim( startp2," " );
		for(int i=0;i<param.length;i++){
		    parameters.add( param[i] );
		}
	    }
	    String[] commands = new String[parameters.size()];
	    parameters.toArray(commands);
	    Process process = runtime.exec(commands);
	    if( Dump.DEBUG ){
		StringBuilder paramline = new StringBuilder(500);
		paramline.append(StringUtil.join(commands, "\n"));
		Dump.out.debug(paramline.toString());
	    }
	    InputStream is = null;
	    BufferedReader in = null;
	    try {
		is = process.getInputStream();
		in = new BufferedReader(new InputStreamReader(is));
		String line = null;
		for (;;) {
		    line = in.readLine();
		    if (line == null) {
			Dump.out.error("HSQLDB Server process: return null");
			Dump.out.error("Exit Value:" + process.exitValue());
			process.destroy();
			return null;
		    }
		    if( Dump.DEBUG ){ Dump.out.debug( "--"+line); }
		    if (line.indexOf("Exception") >= 0) {
			process.destroy();
			return null;
		    }
		    if (line.indexOf("From command line") >= 0) {
			Dump.out.info("hsql server start !!");
			break;
		    }
		}
	    } finally {
		IOUtil.close(in);
		IOUtil.close(is);
	    }
	    FileUtil.deleteDirOrFile(registered_backup);
	    registered_tmp.renameTo(registered_backup);
	    return process;
	} catch (Throwable t) {
	    Dump.out.error("", t);
	    return null;
	} finally {
	    if( Dump.DEBUG ){ Dump.out.debug("startHsqlDatabase() exit"); }
	}
    }

    public static boolean hasLicense() {
        // The PBX build counts as always licensed.
        if( bPbx ){ return true; }
        return sw.hasLicense();
    }

    public static boolean isAcademic() {
        if (bPbx) return false;
        return sw.isAcademic();
    }

    public static boolean isPersonal() {
        if (bPbx) return false;
        return sw.isPersonal();
    }

    public static boolean isStandard() {
        if (bPbx) return false;
        return sw.isStandard();
    }

    public static boolean isAdvanced() {
        if( bPbx ){ 
            return isPbxAdvancedOption();
        }
        return sw.isAdvanced();
    }

    public static boolean isPbxAdvancedOption() {
	// True when 'e' appears anywhere in pbxoptions.
	return pbxoptions.indexOf('e') >= 0;
    }
   
    /**
     * Returns the value read from c.properties; 1 selects the in-process server in execSipServer
     * and text storage in dbModel.
     */
    public static int memoryModel() {
        return MM;
    }

    public static String getConfigAppProp(String key){
	// sv.properties first, then config.properties; currentprop must already be loaded.
	String val = currentprop.getProperty(key);
	if( val != null ) return val;
	if( propConfig == null ) return null;
	return propConfig.getProperty(key);
    }

    // 1: text storage, 0: database
    public static int dbModel() {
        // Example: db.type "text" in config.properties gives 1 even when sv.properties has no
        // db.type.
        if( memoryModel()==1 || "text".equals(getConfigAppProp("db.type")) ){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Each of these features needs both its build setting and an advanced license.
     */
    public static boolean isEnabledAutoSync() {
        if (!SipAdminSetting.AUTOSYNC) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledHeartbeat() {
        if (!SipAdminSetting.HERTBEAT) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledMirroring() {
        if (!SipAdminSetting.MIRRORING) {
            return false;
        }
        return isAdvanced();
    }

    public static boolean isEnabledAdvanced() {
        return SipAdminSetting.ADVANCED;
    }

    public static boolean isDatabaseEnabled() {
        return SipAdminSetting.DATABASE;
    }

    public static boolean isGalvetix(){
        return OCD.equals("BR");
    }

    private static boolean isDigitalk(){
        return OCD.equals("DT");
    }

    /**
     * Advanced licenses and isDigitalk() give -1; all others give 2.
     */
    public static int maxDomains() {
        if (isAdvanced()) {
            return -1;
        }
        if( isDigitalk() ){
            return -1;
        }
        return 2;
    }

    public static boolean isEvalVersion() {
        if (bPbx) return pbxBean.isUserManagerEvalVersion();
        return sw.isEvalVersion();
    }

    public static boolean isEvalAdvanced() {
        if (bPbx)
            return false;
        return sw.isEvalAdvanced();
    }

    public static boolean isTempLicense() {
        if (bPbx)
            return false;
        return sw.isTemporaryLicense();
    }

    public static String getFullProdName() {
        if(bPbx)
            return "";
        return sw.getFullProdName();
    }

    public static String getProdName() {
        if(bPbx)
            return "";
        return sw.getProdName();
    }

    public static String getModelName() {
        if(bPbx)
            return "";
        return sw.getModelName();
    }

    public String getPID() {
        // The PBX build reports a fixed product ID.
        if (bPbx)
            return "BR99999999999999";
        return sw.getProductID();
    }

    public static boolean isMultiPbx() {
        if (bPbx)
            return false;
        return sw.isMultiPbx();
    }

    public static boolean isMs() {
        return OCD.equals("MS");
    }

    protected static boolean matchLicense(String license){
	// Only the length is checked: an empty key is refused, and at least 16 characters must remain
	// after removing dashes, so "ABCD-EFGH-IJKL-MNOP" passes.
	if( license.length() == 0 ){ return false; }
	String maskedlicense = StringUtil.replace( license, "-", "" );
	if( maskedlicense.length() < 16 ){ return false; }
	return true;
    }

    public boolean forPbx(){
        return false;
    }

    public String getMenu(int index){
        return "sip_invoker";
    }

    public String getUser(){
        return null;
    }

    protected static void initDialPlan(){
	initDialPlan(false);
    }

    /**
     * Optionally copies dialplan.tbl from the work path to the settings root, restores it from its
     * backup when missing, drops rules whose names contain <, >, { or }, inserts the built-in
     * REGISTER rule before the default rules, removes the first "<share>" rule and saves. Because
     * names with braces are dropped on load, the inserted rule does not pile up across restarts.
     * Errors are only logged.
     */
    protected static void initDialPlan(boolean bReload){
	try {
	    if( bReload && COPY_DIALPLAN_SETTING ){//========copy dialplan.tbl
		String rootdir = getServerRootDir();
		String workpath = getServerWorkPath();
		if( !rootdir.equals(workpath) ){
		    File fromf = new File(rootdir+"/etc/dialplan.tbl");
		    File tof = new File(workpath+"/etc/dialplan.tbl");
		    boolean bExe = false;
		    // Copies when the root copy is missing or the work copy exists with a different time;
		    // the time is copied too, so the next start sees the two as equal.
		    if( !fromf.isFile() ){
			bExe = true;
		    } else if( tof.isFile() && tof.lastModified() != fromf.lastModified() ){
			bExe = true;
		    }
		    if( bExe ){
			fromf.delete();
			FileUtil.copy(tof,fromf);
			fromf.setLastModified(tof.lastModified());
		    }
		}
	    }
	    Properties properties = Util.loadPropertiesNullIfNotExist(getRuleVariablesPropFileName());
	    if( properties == null ){ properties = new Properties(); }
	    DialPlan.initPlanVals( properties );
	    String planName = getRuleFileName();
	    File f = new File(planName);
	    if( !f.isFile() ){
		new File(getRuleBackupFileName()).renameTo(f);
	    }
	    RuleTable ruleTable = new RuleTable(planName);
	    Vector rules = ruleTable.getVector();
	    for (int i = 0; i < rules.size(); i++) {// <> {} not allow in rule name
		Rule rule = (Rule) rules.get(i);
		if (rule.name.indexOf('<') >= 0 || rule.name.indexOf('>') >= 0
			|| rule.name.indexOf('{') >= 0 || rule.name.indexOf('}') >= 0) {
		    // i is stepped back after a removal so that the element moved into slot i is checked
		    // too; for example [a, <b>, {c}, d] becomes [a, d].
		    rules.remove(i);
		    i--;
		}
	    }
	    // With the product.type value tested here, two rules using the other register action are
	    // inserted instead of one.
	    if("hitachi".equals(Bean.getProperty("product.type", "").trim())){
		RuleEx newruleHitachi = new RuleEx(
			   new String[]{
			   /* 0 name */  "{no authorization}",
			   /* 1 IF */    "$request=\"^REGISTER\";$localhost=true;user-agent="+"^"+SHP2,
			   /* 2 THEN */  "$action=reghitachi;$auth=false;&net.registrar.upper.allow=false",
			   /* 3 Target*/ ""});
	        // Inserted just before the trailing default rules; with 10 rules of which 3 are
	        // defaults it goes to index 7. The default rules must be last in the table.
	        rules.add( rules.size()-RuleTable.defaultRules.length, newruleHitachi );
	        
	        newruleHitachi = new RuleEx(
			   new String[]{
			   /* 0 name */  "{reghitachi}",
			   /* 1 IF */    "$request=\"^REGISTER\"",
			   /* 2 THEN */  "$action=reghitachi",
			   /* 3 Target*/ ""
		        });
	        rules.add( rules.size()-RuleTable.defaultRules.length, newruleHitachi );
	    }else{	    
		RuleEx newrule = new RuleEx(
			   new String[]{
			   /* 0 name */  "{no authorization}",
			   /* 1 IF */    "$request=\"^REGISTER\";$localhost=true;user-agent="+"^"+SHP2,
			   /* 2 THEN */  "$action=register;$auth=false;&net.registrar.upper.allow=false",
			   /* 3 Target*/ ""});
	        rules.add( rules.size()-RuleTable.defaultRules.length, newrule );
	    }
	    // Only the first "<share>" rule is removed.
	    for (int i = 0; i < rules.size(); i++) {
		Rule rule = (Rule) rules.get(i);
		if (rule.name.equals("<share>")) {
		    rules.remove(i);
		    break;
		}
	    }
	    ruleTable.save(getRuleFileName());
	} catch (Exception ex) {
	    Dump.out.error("", ex);
	}
    }

    /**
     * Sets licensetype and derives transporttype: type 1 gives TCP|WS (5), types 2, 5 and 6 give
     * all four bits (15), and other types give 0, while type 0 returns before anything else. The
     * number read after 'T' in the option string is then ORed in, so type 1 with "T8" gives 13.
     */
    public static void initLicenseType(){
	licensetype = readLicenseType();
	short licensetype_pbx = licensetype;
	// A PBX with the advanced option counts as type 5 here only; licensetype keeps the value read.
	if (bPbx && isPbxAdvancedOption() ){
	    licensetype_pbx = 5;
	}
	switch(licensetype_pbx){
	    case 0:
		return;
	    case 1:
		transporttype = (short)(TRANS_TCP|TRANS_WS);
		break;
	    case 2:
	    case 5:
	    case 6:
		transporttype = (short)(TRANS_TCP|TRANS_TLS|TRANS_WS|TRANS_WSS);
		break;
	    default:
		transporttype = 0;
	}

	String optstring_pbx = "";
	if( bPbx ){
	    optstring_pbx = pbxoptions;
	} else {
	    optstring_pbx = getOptionCode();
	}
	int posi = optstring_pbx.indexOf('T');
	int data = -1;
	if( posi >= 0 && (data=StringUtil.parseIntAsLongAsDigit(optstring_pbx,posi+1)) > 0 ){
	    transporttype |= data;
	}
    }

    public static boolean isWssEnabled() {
        return (transporttype & TRANS_WSS)!=0;
    }

    /**
     * PBX: 2 for an evaluation user manager, 1 otherwise. SIP server: model A0 gives 2, B0 3, C0
     * 4, E0 5, F0 6 and any other model 1; no license or an error gives -1.
     */
    private static short readLicenseType() {
        if (bPbx) {
            if (pbxBean != null && pbxBean.isUserManagerEvalVersion()) {
                return 2;
            } else {
                return 1;
            }
        } else {
            int lType = -1;
            try {
                if (hasLicense()) {
                    String model = sw.getModel();
                    if (model.equals("A0")) {
                        lType = 2;
                    } else if (model.equals("B0")) {
                        lType = 3;
                    } else if (model.equals("C0")) {
                        lType = 4;
                    } else if (model.equals("E0") ) {
                        lType = 5;
                    } else if (model.equals("F0") ) {
                        lType = 6;
                    } else {
                        lType = 1;
                    }
                }
                return (short)lType;
            } catch (Exception e) {
                Dump.out.error("", e);
                return (short)lType;
            }
        }
    }

    public boolean hasExpireDate() {
        return bPbx ? false : sw.hasExpireDate();
    }

    public static boolean isExpired() {
        return bPbx ? false : sw.isExpired();
    }

    public static long getDaysLeft() {
        if (bPbx) {
            return 10000;
        }
        long d = sw.getDaysLeft();
        // A negative count is reported as 0; the PBX build reports 10000.
        return d < 0 ? 0 : d;
    }

    /** Hands the type chosen on the old licence form (1 educational, 2 evaluation, 3 personal) to the licence client. */
    public static void saveLicenseType(short type) {
        if (bPbx) return;
        sw.lic.setLicenseType(type);
    }

    /** Hands a product key typed on the old licence form to the licence client; false if it refuses the key. */
    public static boolean setLicenseKey(String key) {
        return bPbx ? false : sw.lic.setLicenseKey(key);
    }

    /**
     * If the staged update directory exists, its content is moved over the web root, overwriting
     * files.
     */
    private static void moveUpdateFiles() {
        File dotmp = new File(getUpdateTempDir());
        if (!dotmp.isDirectory()) {
            return;
        }
        File targetRoot = new File(rootPath());
        FileUtil.moveOverwriteFolderOrFile(dotmp, targetRoot);
    }

    protected boolean checkLicenseAndWarVersion() throws IOException {
        // An upload without a c.properties entry fails the check.
        String cfile = UpdateUtil.getText(new File(getUploadFileNameWaitForActivating()), "WEB-INF/work/sv/tmpl/c.properties");
        if (cfile == null) {
            return false;
        } else {
            return checkVersion(cfile);
        }
    }

    protected static boolean checkLicenseAndCurrentVersion() throws IOException {
        if (bPbx) {
            return true;
        } else {
            return checkVersion(IOUtil.readStringFromFile(new File(getCFileName()), "UTF8"));
        }
    }

    /**
     * Compares sw's version with VER from the given c.properties component by component, as
     * numbers; false only when the first differing component of sw's version is lower. "3.2"
     * against "3.10" gives false; "3.2" against "3.2.5" gives true, since only shared components
     * count; a missing version on either side gives true.
     */
    protected static boolean checkVersion(String cfile) throws IOException {
        synchronized (SipAdminBase.class) {
            Properties prop = new Properties();
            prop.load(new ByteArrayInputStream(cfile.getBytes("UTF8")));
            String ver2 = prop.getProperty("VER");
            if (ver2!=null) {
                ver2 = EasyCryptoUtil.dec(ver2);
            }
            String ver1 = sw.getVer();

            if (ver1==null || ver2==null) {
                Dump.out.debug("v:"+ver1+"-"+ver2);
                return true;
            }

            String[] _ver1 = StringUtil.separateToArrayWithTrim(ver1, '.');
            String[] _ver2 = StringUtil.separateToArrayWithTrim(ver2, '.');
            for (int i=0; i < Math.min(_ver1.length, _ver2.length); i++) {
                Dump.out.debug("CV:"+_ver1[i]+"-"+_ver2[i]);
                // Non-numeric components count as 0.
                if (StringUtil.toInt(_ver1[i], 0) < StringUtil.toInt(_ver2[i], 0)) {
                    return false;
                }
                if (StringUtil.toInt(_ver1[i], 0) > StringUtil.toInt(_ver2[i], 0)) {
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Leaves an existing file alone; a new file with onoff=true is written only when multiple
     * domains are on in sv.properties.
     */
    private static void initForDomainPropertiesIfNotExist() throws IOException {
        if (new File(getDomainPropertiesFileName()).isFile()) {
            return;
        }

        // create the domain file when multiple domains are on in the current settings
        if ("on".equals(currentprop.get("net.registrar.multipledomain"))) {
            Properties dprop = new Properties();
            dprop.setProperty("onoff", "true");
            faccess.saveProperties(getDomainPropertiesFileName(), dprop, "", true);
        }
    }

    /**
     * Exact and case-sensitive; null or "ON" gives false.
     */
    public static boolean isOn(String key) {
        return "on".equals(key) || "true".equals(key);
    }

    /**
     * Builds the properties the server runs with, from sv.properties with config.properties over
     * it: UI checkboxes become bit masks, UI-only keys go, plugins and domains are filled in,
     * userconfig.properties overrides, and the PN, OpenFlow and log sections are added. The result
     * is saved as sv_r.properties, TLS key files are staged, and a copy without sipadmin.* keys is
     * returned.
     */
    private static Properties makeRunningPropertiesFile() throws IOException {
        synchronized (SipAdminBase.class) {
            int k = PPM;
            if (bPbx) {
                k = -k;
            }
            int timeout = (k+20)/2;
            Properties uprop = readProperties();

            // config.properties values override sv.properties values.
            if (propConfig != null) uprop.putAll(propConfig);

            Properties prop = (Properties) uprop.clone();

            // Default Setting
            if (prop.getProperty("dialplan.debug.record") == null) {
                prop.setProperty("dialplan.debug.record", "10");
            }

            // auth policy
            prop.setProperty("net.auth.policy",
                    String.valueOf(
                            (isOn(prop.getProperty("net.auth.policy2")) ? 2 : 0) |
                            (isOn(prop.getProperty("net.auth.policy3")) ? 1 : 0) |
                            (isOn(prop.getProperty("net.auth.policy4")) ? 4 : 0)
                            ));
            // auth request
            prop.setProperty("net.auth.request",
                    String.valueOf(
                            (isOn(prop.getProperty("net.auth.request_i")) ? 2 : 0) |
                            (isOn(prop.getProperty("net.auth.request_r")) ? 1 : 0) |
                            (isOn(prop.getProperty("net.auth.request_m")) ? 4 : 0) |
                            (isOn(prop.getProperty("net.auth.request_s")) ? 8 : 0)
                    ));
            // The checkbox keys were folded into masks above: policy2 and policy4 on give policy
            // 6, and request_i and request_r on give request 3. They are removed so that only the
            // masks reach the server.
            prop.remove("net.auth.request_i");
            prop.remove("net.auth.request_r");
            prop.remove("net.auth.request_m");
            prop.remove("net.auth.request_s");
            prop.remove("net.auth.policy2");
            prop.remove("net.auth.policy3");
            prop.remove("net.auth.policy4");


            // ------------------------------------------
            // media

            int intMediaIndexMode = 0;
            // remove returns the old value, so each checkbox is read and dropped in one step;
            // mode_1 and mode_4 on give mode 5.
            if (isOn((String) prop.remove("net.rtp.mediaindex.mode_1"))) {
                intMediaIndexMode |= 1;
            }
            if (isOn((String) prop.remove("net.rtp.mediaindex.mode_2"))) {
                intMediaIndexMode |= 2;
            }
            if (isOn((String) prop.remove("net.rtp.mediaindex.mode_4"))) {
                intMediaIndexMode |= 4;
            }
            prop.setProperty("net.rtp.mediaindex.mode", String.valueOf(intMediaIndexMode));


            // ------------------------------------------
            // ip filter

            String ipfilterType = prop.getProperty("net.sip.ipfilter.type", "disable");
            // "allow" and "block" turn the filter on with the matching list mode; any other type
            // turns it off.
            if ("allow".equalsIgnoreCase(ipfilterType)) {
                prop.setProperty("net.sip.ipfilter.allow", "true");
                prop.setProperty("net.sip.ipfilter", "true");
            } else if ("block".equalsIgnoreCase(ipfilterType)) {
                prop.setProperty("net.sip.ipfilter.allow", "false");
                prop.setProperty("net.sip.ipfilter", "true");
            } else {
                prop.setProperty("net.sip.ipfilter", "false");
            }


            // ------------------------------------------
            // portmap cache

            // iff 'cache.period' == 0, force to set 'use' = false
            boolean useCache = true;

            String cachePeriodStr = prop.getProperty(
                    "sipadmin.net.portmap.cache.period.sec");
            if (cachePeriodStr != null) {
                // Seconds become milliseconds: 3600 gives 3600000, a non-number gives the one-day
                // default 86400000, and 0 turns the cache off; a cache size of 0 also turns it
                // off.
                int sec = StringUtil.toInt(cachePeriodStr.trim(), 60 * 60 * 24);
                prop.setProperty("net.portmap.cache.period", String.valueOf(sec * 1000));
                if (sec == 0) {
                    useCache = false;
                }
            }
            // iff 'cache.size' == 0, force to set 'use' = false
            String cacheSize = prop.getProperty("net.portmap.cache.size");
            if (cacheSize != null) {
                if (StringUtil.toInt(cacheSize.trim(), 24) == 0) {
                    useCache = false;
                }
            }
            prop.setProperty("net.portmap.cache.use", String.valueOf(useCache));


            // ------------------------------------------
            // UPnP

            int upnpPeriod = StringUtil.toInt(prop.getProperty(
                    "sipadmin.net.upnp.timer.period.sec", "30").trim(), 30);
            // Example: the default 30 seconds gives a period of 30000 ms, and 0 turns the timer
            // off.
            if (upnpPeriod == 0) {
                prop.setProperty("net.upnp.timer.use", "false");
            } else {
                prop.setProperty("net.upnp.timer.use", "true");
                prop.setProperty("net.upnp.timer.period", String.valueOf(upnpPeriod * 1000));
            }

            // "auto" turns into adding ICE candidates instead of replacing them.
            if ("auto".equals(prop.getProperty("net.rtp.replace.ice"))) {
                prop.setProperty("net.rtp.replace.ice", "false");
                prop.setProperty("net.rtp.add.candidate.ice", "true");
            } else {
                prop.remove("net.rtp.add.candidate.ice");
            }


            // ------------------------------------------
            // TLS KeyStore

            String tlsKeyfileType = prop.getProperty("sipadmin.tls.keyfile.type");
            boolean isNeedPassword = false;
            if ("JKS".equals(tlsKeyfileType) || "P12".equals(tlsKeyfileType)) {
                isNeedPassword = true;
            }
            // The keystore password is kept only for JKS or P12 key files.
            if (!isNeedPassword) {
                prop.remove("net.keystore.jks.password.crypt");
            }

            // Removed after their values were read above.
            for (int p=0; p < PROPERTIES_KEY_FOR_WORK.length; p++) {
                prop.remove(PROPERTIES_KEY_FOR_WORK[p]);
            }

            // ------------------------------------------
            // Record-Route

            prop.remove("net.sip.addrecordroute");


            if (isAdvanced()) {
                String aradius = (String) prop.remove("tmp.radius.onoff");
                if ("on".equals(aradius)) {
                    prop.setProperty("net.usrdir.plugins", "com.galvetix.net.radius.RadiusAuth");
                }

                PropertiesUtil.putPrefixEntries(prop, uprop, "radius.", "tmp.radius.");
                if (prop.getProperty("radius.radiushost") == null) {
                    prop.setProperty("radius.radiushost", "127.0.0.1");
                }

                prop.remove("radius.onoff");
            }

            // Text storage always uses the mini plugins; SQL storage fills in the SQL plugins when
            // none or one of the two SqlUserDir names is set, and drops the block database plugin
            // key.
            if (dbModel()==1) {
                prop.setProperty("net.usrdir.plugins", "com.galvetix.sipadmin.plugins.MiniUserDir");
                prop.setProperty("net.registrar.plugins", "com.galvetix.sipadmin.plugins.RegisteredMiniDB");
                prop.setProperty("net.block.database.plugin", "com.galvetix.sipadmin.plugins.BlockMiniDbHandler");
            } else {
                if (prop.getProperty("net.registrar.plugins", "").trim().length() == 0) {
                    prop.setProperty("net.registrar.plugins", "com.galvetix.sipadmin.plugins.RegisteredSqlDB");
                }

                final String userDirPlugin = prop.getProperty("net.usrdir.plugins", "").trim();
                if (userDirPlugin.length() == 0 ||
                        "SqlUserDir".equals(userDirPlugin) ||
                        "com.galvetix.net.usrdir.plugins.SqlUserDir".equals(userDirPlugin)) {
                    prop.setProperty("net.usrdir.plugins", "com.galvetix.sipadmin.plugins.SqlUserDir");
                }

                prop.remove("net.block.database.plugin");
            }

            // tmp.* and mail.* keys are for the admin only; after this step their values are read
            // from uprop, as the upper URL step below does.
            for (Iterator<Map.Entry<Object,Object>> it = prop.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Object,Object> ent = it.next();
                String key = (String) ent.getKey();
                if (key.startsWith("tmp.") || key.startsWith("mail.")) {
                    it.remove();
                }
            }

            // net.registrar.upper.url
            String upperProtocol = uprop.getProperty("tmp.net.registrar.upper.protocol");
            // Example: with protocol TLS, ";transport=tls" is appended to the upper URL unless the
            // URL already contains it in any case.
            if ("TCP".equalsIgnoreCase(upperProtocol) || "TLS".equalsIgnoreCase(upperProtocol)) {
                String ts = ";transport=" + upperProtocol.toLowerCase();
                String upperUrl = uprop.getProperty("net.registrar.upper.url", "");
                if (upperUrl.toLowerCase().indexOf(ts) < 0) {
                    prop.setProperty("net.registrar.upper.url", upperUrl + ts);
                }
            }


            // ------------------------------------------
            // multiple domain

            Properties dprop = faccess.loadPropertiesNullIfNotExist(getDomainPropertiesFileName());
            // Domains come from domain.properties, and the PBX build always gets "off".
            if (dprop != null) {
                // multiple domains are on only when the domain file says onoff=true (never for PBX)
                String multiVal = (!bPbx && "true".equals(dprop.getProperty("onoff", "false")))
                        ? "on" : "off";
                prop.setProperty("net.registrar.multipledomain", multiVal);
                prop.setProperty("net.auth.multipledomain", multiVal);

                int numberForDomains = 1;
                if ("on".equals(multiVal)) {
                    // set the domain.*.* properties to other properties
                    for (int i = 0; true; i++) {
                        // Numbering follows enabled domains only and stops at the first missing
                        // name: domain0 a, a disabled domain1 b and domain2 c give
                        // net.net1.domain=a and net.net2.domain=c.
                        final String domain_name = dprop.getProperty("domain" + i + ".name");
                        if (domain_name == null || domain_name.length() == 0) {
                            break;
                        }
                        if (!StringUtil.toBoolean(dprop.getProperty("domain" + i + ".disabled", "false"), false)) {
                            prop.setProperty("net.net" + numberForDomains + ".domain", domain_name);
                            numberForDomains++;

                            final String prefix = "net.auth." + domain_name + ".";
                            prop.setProperty(prefix + "realm", dprop.getProperty("domain" + i + ".realm", ""));

                            // policy
                            boolean registerAuthUser = isOn(dprop.getProperty("domain" + i + ".register_authuser",
                                    uprop.getProperty("net.auth.policy2")));
                            // Each per-domain value falls back to the global checkbox read from
                            // uprop, since those keys were already removed from prop.
                            boolean inviteAuthUser = isOn(dprop.getProperty("domain" + i + ".invite_authuser",
                                    uprop.getProperty("net.auth.policy4")));
                            prop.setProperty(prefix + "policy", String.valueOf(
                                    (registerAuthUser ? 2 : 0) | (inviteAuthUser ? 4 : 0)
                            ));

                            // request
                            boolean i_hasInvite = isOn(dprop.getProperty("domain" + i + ".invite",
                                    uprop.getProperty("net.auth.request_i")));
                            boolean i_hasRegister = isOn(dprop.getProperty("domain" + i + ".register",
                                    uprop.getProperty("net.auth.request_r")));
                            boolean i_hasMessage = isOn(dprop.getProperty("domain" + i + ".message",
                                    uprop.getProperty("net.auth.request_m")));
                            boolean i_hasSubscribe = isOn(dprop.getProperty("domain" + i + ".subscribe",
                                    uprop.getProperty("net.auth.request_s")));

                            prop.setProperty(prefix + "request",
                                    String.valueOf((i_hasInvite ? 2 : 0)
                                            | (i_hasRegister ? 1 : 0)
                                            | (i_hasMessage ? 4 : 0)
                                            | (i_hasSubscribe ? 8 : 0)
                                            ));
                        }
                    }
                }
            }


            // The final port chosen by initApp.
            prop.setProperty("sipadmin.mng.port", MANAGE_PORT + "");


            // ------------------------------------------
            // http alias service

            if ("off".equals(uprop.getProperty("alias.enabled", "off"))) {
                String portStr = uprop.getProperty("embedded.port", "").trim();
                if (portStr.length() > 0) {
                    portStr = ":" + portStr;
                }

                prop.setProperty("alias.url", "jdbc:hsqldb:hsql://127.0.0.1" + portStr + "/alias");
                prop.setProperty("alias.driver", "org.hsqldb.jdbcDriver");
                prop.setProperty("alias.user", "sa");
                prop.setProperty("alias.password", "");

                Configuration.processPassword(prop, "alias");
            }



            if (bPbx) {
                prop.setProperty("net.sip.content.variable", "true");
            } else {
                prop.remove("net.sip.content.variable");
            }

            // userconfig.properties is applied after the computed values, so its keys override
            // them.
            Properties cprop = faccess.loadPropertiesNullIfNotExist(getUserConfigPropertiesFileName());
            if (cprop != null) {
                prop.putAll(cprop);
            }

            // Mirroring is forced off unless enabled, and a PBX with mirroring on mirrors only
            // REGISTER.
            if (false == isEnabledMirroring()) {
                prop.setProperty("net.sip.mirroring.use", "false");
            } else {
                if (bPbx && "true".equals(prop.getProperty("net.sip.mirroring.use"))) {
                    prop.setProperty("net.sip.mirroring.pattern", "^REGISTER");
                }
            }

            if (bPbx) {
                // The PBX ports come from pbxBean.
                prop.setProperty("pbx.in.port", String.valueOf(pbxBean.getPortPbxIn()));
                prop.setProperty("pbx.out.port", String.valueOf(pbxBean.getPortPbxOut()));
                prop.setProperty("ms.in.port", String.valueOf(pbxBean.getPortMsIn()));
                prop.setProperty("ms.out.port", String.valueOf(pbxBean.getPortMsOut()));

            }

            prop.remove("sipadmin.log.keepdays");

            if (null == prop.getProperty("net.rtp.native")){
                // default is on
                prop.setProperty("net.rtp.native", "true");
            }

            // The PBX hook runs after the userconfig merge, so its values win.
            if (pbxBean != null ) {
                pbxBean.makeRunningPropertiesFile(prop);
            }

            // With the block database off, its settings are dropped except the plugin key; with it
            // on, the encrypted password moves to net.block.database.crypt.password and the other
            // password keys are removed.
            if (!prop.getProperty("net.block.database.onoff", "").equalsIgnoreCase("on")) {
                for (Iterator<Map.Entry<Object,Object>> it = prop.entrySet().iterator(); it.hasNext(); ) {
                    final String key = (String)it.next().getKey();
                    if (key.startsWith("net.block.database.")) {
                        if (!key.equals("net.block.database.plugin")) {
                            it.remove();
                        }
                    }
                }
                PropertiesUtil.removePrefixEntries(prop, "crypto.net.block.database.");
            } else {
                prop.setProperty("net.block.database.crypt.password",
                        prop.getProperty("crypt.net.block.database.password",""));
                prop.remove("crypt.net.block.database.password");
                prop.remove("net.block.database.password");
            }
            prop.setProperty("net.block.ini.file", getBlockPropertiesFilepath());


            // These three sections write their keys into prop before it is saved.
            makeOpenflowProperties(prop);
            makePnRunningProperties(prop);
            makeLogRunningProperties(prop);
            // Saved before TLS staging and before the sipadmin.* keys are stripped, so the file
            // keeps those keys while the returned copy does not.
            faccess.saveProperties(getRunningPropertiesFileName(), prop, "");

            // ------------------------------------------
            // TLS / WSS
            //
            String keyfiledir = getKeyfileDir();

            File keyfileKey = new File(keyfiledir + "/server.key");
            File keyfileCrt = new File(keyfiledir + "/server.crt");
            File keyfileJks = new File(keyfiledir + "/keystore.jks");
            File keyfileJkspw = new File(keyfiledir + "/keystore.p12");

            // Missing use flags count as "true"; all key files are removed only when TLS and WSS
            // are both off.
            if (!"true".equals(prop.getProperty("net.sip.tls.use", "true"))
                && !"true".equals(prop.getProperty("net.sip.wss.use", "true")) ) {
            	// TLS/WSS is not in the use
                keyfileKey.delete();
                keyfileCrt.delete();
                keyfileJks.delete();
                keyfileJkspw.delete();

            } else {
                long now = System.currentTimeMillis();

                boolean toDeleteOldAndLoadStaging = false;
                boolean doCopyFromStaging = true;
                // For a keystore, the live files are always cleared and the staged .jks.s or
                // .p12.s file is copied when present.
                if (isNeedPassword) {
                    keyfileKey.delete();
                    keyfileCrt.delete();
                    keyfileJks.delete();
                    keyfileJkspw.delete();

                    if ("P12".equals(tlsKeyfileType)) {
                        File keyfileStg = new File(keyfiledir + "/keystore.p12.s");
                        if (keyfileStg.isFile()) {
                            FileUtil.copy(keyfileStg, keyfileJkspw);
                        }
                    } else {
                        File keyfileStg = new File(keyfiledir + "/keystore.jks.s");
                        if (keyfileStg.isFile()) {
                            FileUtil.copy(keyfileStg, keyfileJks);
                        }
                    }
                } else {
                    File keyfileStgK = new File(keyfiledir + "/server.key.s");
                    File keyfileStgC = new File(keyfiledir + "/server.crt.s");

                    // Without both staged PEM files, the live ones are cleared and nothing is
                    // copied.
                    if (!keyfileStgK.isFile() || !keyfileStgC.isFile()) {
                        // no staging files: only clear the old ones
                        toDeleteOldAndLoadStaging = true;
                        doCopyFromStaging = false;
                    }

                    // Modification times in the future are clamped to now, so they cannot skew the
                    // comparison below.
                    if (keyfileStgK.lastModified() > now) {
                        keyfileStgK.setLastModified(now);
                    }
                    if (keyfileStgC.lastModified() > now) {
                        keyfileStgC.setLastModified(now);
                    }

                    if (doCopyFromStaging) {
                        // The copy is skipped only when both live files are newer than their
                        // staged versions; staged times 100 and live times 200 keep the live
                        // files, while restaging the certificate at 300 recopies both.
                        if (keyfileStgK.lastModified() < keyfileKey.lastModified()
                                && keyfileStgC.lastModified() < keyfileCrt.lastModified() ) {
                            doCopyFromStaging = false;
                        }
                    }

                    if (toDeleteOldAndLoadStaging || doCopyFromStaging) {
                        keyfileKey.delete();
                        keyfileCrt.delete();
                        keyfileJks.delete();
                        keyfileJkspw.delete();
                    }

                    if (doCopyFromStaging) {
                        FileUtil.copy(keyfileStgK, keyfileKey);
                        FileUtil.copy(keyfileStgC, keyfileCrt);
                    }
                }
            }

            // Only the returned copy loses the sipadmin.* keys, so propPrepare never holds them.
            PropertiesUtil.removePrefixEntries(prop, "sipadmin.");

            return prop;
        }
    }


    /**
     * Builds log.categories from the sipadmin.siplog.1 to .9 switches, so 1 and 3 on give "1 3",
     * and converts the file size from MB to bytes, so 10 becomes 10485760. file.log.system.op
     * defaults to "0".
     */
    protected static void makeLogRunningProperties(Properties prop) {
        StringBuilder buf = new StringBuilder(10);
        for (int i=1; i<=9; i++) {
            if ("on".equals(prop.getProperty("sipadmin.siplog."+i))) {
                if (buf.length() > 0) {
                    buf.append(' ');
                }
                buf.append(i);
            }
        }
        prop.setProperty("log.categories", buf.toString());

        prop.setProperty("file.log.system.size", String.valueOf(StringUtil.toInt(
                prop.getProperty("sipadmin.siplog.file.size", "").trim(), DebugLog.DEFAULT_SIP_LOG_SIZE) * 1024 * 1024));

        if (prop.getProperty("file.log.system.op") == null) {
            prop.setProperty("file.log.system.op", "0");
        }
    }
	
	protected static void makeOpenflowProperties(Properties p) {
		// With the option off, OpenFlow is switched off; with no openflow.properties file nothing
		// is set at all.
		if (!isOfEnabled()) {
			// if feature is disabled then turn off openflow
			p.setProperty("of.use", "false");
			return;
		}
		
		try {
			boolean modified = false, writeFile=false;

			String fileName = SipAdminBase.getOpenflowPropFileName();
			Properties pOpenflow = faccess.loadPropertiesNullIfNotExist(fileName);
			if (pOpenflow == null) {
				return;
			}
			
			String v = pOpenflow.getProperty("net.rtp.openflow.use");
			// Values other than "true" or "false" are written back as "false".
			if ("true".equals(v)) {
				writeFile = true;
				p.setProperty("net.rtp.openflow.use", "true");
				
				int prio = StringUtil.toInt(pOpenflow.getProperty("sipadmin.net.rtp.openflow.priority"), 65500);
				String sprio = String.valueOf(prio);
				p.setProperty("net.rtp.openflow.priority.uac", sprio);
				p.setProperty("net.rtp.openflow.priority.uas", sprio);
			} else {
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
			
		    // The net.block. entries of the OpenFlow file go to the block list properties.
		    BlocklistSettings.meargeBlockPropertiesFile(PropertiesUtil.pulloutPrefixEntries(pOpenflow, "net.block.", false, false));
			
			if (writeFile) {
				modified = true;
				// expand the of.command.default list into numbered entries
				String list = pOpenflow.getProperty("of.command.default");
				// Example: the list "a\n#x\n\nb" gives of.command.default.1=a and
				// of.command.default.2=b, skipping the comment and the empty line.
				if (list != null && list.length() > 0) {
					String[] lines = StringUtil.separateToArrayWithTrim(list, '\n');
					int idx = 1;
					for (int i = 0; i < lines.length; i++) {
						String line = lines[i];
						if (line.length() == 0 || line.charAt(0) == '#')
							continue;
						pOpenflow.setProperty("of.command.default." + (idx++), lines[i]);
					}
				}
			}
			// The file is rewritten when values were normalized or commands were expanded.
			if (modified) {
				faccess.saveProperties(fileName, pOpenflow, "");
			}
			
			if (writeFile) {
				// of.use is true only when OpenFlow RTP or block notification through OpenFlow is
				// on.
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

			// Push notification runs only with SQL storage and pn.use true; otherwise every pn.
			// key is replaced by pn.use=false.
			if (dbModel() != 1 && "true".equals(p.getProperty("pn.use", "false"))) {
				// APNS: clean-up in advance ready to copy
				File apnroot = new File(SipAdminBase.getKeyfileDir() + "/pn/apn");
				// Earlier app.* files are deleted before the new ones are copied.
				String[] list = apnroot.list();
				for (int i = 0; i < list.length; i++) {
					fileName = list[i];
					if (fileName.startsWith("app."))
						new File(apnroot.getAbsolutePath() + "/" + fileName).delete();
				}
				
				// holds both the APNS and the GCM entries
				Properties pApns = new Properties();
				
				int idxApns = 1;
				// Apps are read until the first missing appname; disabled apps, apps without an
				// appid and apps with missing or empty key files are skipped without taking a
				// number, so enabled apps 1 and 3 become running apps 1 and 2.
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
					// JKS and P12 need one keystore file; any other type needs both a private key
					// file and a certificate file.
					String fname1 = p.getProperty(ss + ".keystore.file.type", null); 
					if ("JKS".equals(fname1)) {
						// .jks
						fileName = PnApplicationEdit.getJksFileName(appname);
						File jks = new File(fileName);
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
					
					// The gateway is written only when it is set to "off", using userconfig's
					// pn.apn.connection.gateway or APN_SERVER.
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

				int idxGcms = 1;
				// GCM apps are renumbered the same way, without file checks.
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
				
				// With no usable app, push notification is turned off.
				if (pApns.size() == 0) {
					PropertiesUtil.removePrefixEntries(pRunning, "pn.");
					pRunning.setProperty("pn.use", "false");
					return false;
				}

				// The PN database settings are added to the PN file only when the database is on;
				// they are always removed from the running properties.
				if ("on".equals(pRunning.getProperty("pn.database.onoff"))) {
					pApns.setProperty("pn.database.crypt.password", pRunning.getProperty("crypt.pn.database.password", ""));
					PropertiesUtil.putPrefixEntries(pApns, pRunning, "pn.database.", false);
					pApns.remove("crypt.pn.database.password");
					pApns.remove("pn.database.password");
				}
				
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
			// Any error turns push notification off.
			PropertiesUtil.removePrefixEntries(pRunning, "pn.");
			pRunning.setProperty("pn.use", "false");
    		return false;
		}
	}

	/**
	 * Rewrites only the domain entries of sv_r.properties for the running server: every
	 * net.netN.domain key and the net.auth.<domain>. keys of those domains are removed, the
	 * enabled domains are written again as in makeRunningPropertiesFile, and the "domain" update
	 * command is sent, all under the class lock.
	 */
	protected void mergeRunningPropertiesAndDomainAndUpdate() throws IOException {
		if (ptDomain == null) {
			// Matches keys such as net.net1.domain and net.net12.domain.
			ptDomain = Pattern.compile("net\\.net.*\\.domain");
		}
		synchronized (SipAdminBase.class) {
			String su;
			
	    	Properties p = faccess.loadPropertiesNullIfNotExist(getRunningPropertiesFileName());

	    	ArrayList<String> domains = new ArrayList<String>();
	    	Iterator<Map.Entry<Object, Object>> it = p.entrySet().iterator();
	    	Map.Entry<Object, Object> me;
	    	String k;
	    	while (it.hasNext()) {
	    		me = it.next();
	    		k = (String) me.getKey();
	    		if (ptDomain.matcher(k).matches()) {
	    			it.remove();
	    			domains.add((String) me.getValue());
	    		}
	    	}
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
	    		// Fallbacks are read from currentprop plus config.properties, because the global
	    		// checkbox keys were removed from the running file.
	    		Properties up = (Properties) currentprop.clone();
	    		if (propConfig != null) up.putAll(propConfig);
	    		if ("on".equals(onoff)) {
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
	    				
	    				su = pd.getProperty("domain" + i + ".register_authuser", up.getProperty("net.auth.policy2"));
	    				boolean b2 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".invite_authuser", up.getProperty("net.auth.policy4"));
	    				boolean b4 = isOn(su);
	    				String policy = String.valueOf(((b2 ? 2 : 0) | (b4 ? 4 : 0)));
	    				p.setProperty(prefixDomain4 + "policy", policy);
	    				su = pd.getProperty("domain" + i + ".invite", up.getProperty("net.auth.request_i"));
	    				boolean az2 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".register", up.getProperty("net.auth.request_r"));
	    				boolean az1 = isOn(su);
	    				// Each per-domain request bit falls back to its own global key.
	    				su = pd.getProperty("domain" + i + ".message", up.getProperty("net.auth.request_m"));
	    				boolean az4 = isOn(su);
	    				su = pd.getProperty("domain" + i + ".subscribe", up.getProperty("net.auth.request_s"));
	    				boolean az8 = isOn(su);
	    				// Request is a bit mask: register 1, invite 2, message 4, subscribe 8.
	    				String request = String.valueOf((az2 ? 2 : 0) | (az1 ? 1 : 0) | (az4 ? 4 : 0) | (az8 ? 8 : 0));
	    				p.setProperty(prefixDomain4 + "request", request);
	    			}
	    		}
	    	}
    		
			faccess.saveProperties(getRunningPropertiesFileName(), p, "");

			// The result of the update command is not checked here.
			updateCommand("domain");
		}
	}
	
	/**
	 * update the properties with the given properties
	 * @param put
	 * @return true on success
	 */
	protected boolean updateConfig(Properties put) {
		// Merges into sv.properties and reloads it; a failure sets strCriticalError and the bean
		// message and returns false.
		boolean succeeded = true;
		String propertiesFileName = getPropertiesFileName();
		try {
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
			// Applied to the running file first, then the server is told to reload with the given
			// command; both steps run under the class lock.
			faccess.mergeProperties(getRunningPropertiesFileName(), applyAndMerge, PROPERTY_HEADER);
			return updateCommand(command);
		}
	}

	/** only for "userconfig.properties" **/
	public static synchronized Properties getCurrentUserConfigProperties() {
		// Reloads when the file time differs from the cached one or is 0 or less, and a file that
		// is not there gives an empty Properties. The same cached instance is returned until the
		// next reload. If the very first load fails, null is returned; a later failure keeps the
		// old cache and retries on the next call.
		long lastModified = faccess.lastModified(getUserConfigPropertiesFileName());
		if (lastModifiedUserConfig != lastModified || lastModified <= 0) {
			try {
				propUserConfig = faccess.loadPropertiesNullIfNotExist(getUserConfigPropertiesFileName());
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
		// Hidden only when urlSuffix exactly matches an entry.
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
		// Any OCD outside OEM_NO_EULA has a license agreement.
		boolean available = (Util.getArrayIndexOf(OEM_NO_EULA, OCD) < 0);
		return available;
	}
	
	protected static JSONObject addItem(String url, String title, JSONArray items, String menuId, boolean k) {
		JSONObject o = new JSONObject();
		// menu_id defaults to the URL.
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
		// Request parameter that names the domain being worked on; see getProcessDomain.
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
		// The same key as SESSIONKEY_DOMAIN.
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
		// Example: a message "x" gives " : x"; a null throwable or a null message gives "".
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
		// Sent asynchronously, so it does not wait for the class lock.
		return sendCommandAsync("authrealm", "", null);
	}
	
    /**
     * Returns a SIP authorization value for username without a challenge, or null. The realm is
     * fetched once and cached, and a blank realm is not cached. With addUser, a missing user is
     * created with a random password of userdir.password.random.length characters, 20 by default.
     * When the user is missing and addUser is false, the later password read throws and null is
     * returned.
     */
    public static String createAuthHeader(String username, boolean addUser) {
        try {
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
            return registerClientThread.composeAuthWithoutChallenge(username, user.password, realm, "sip:127.0.0.1:"+SipAdminBase.serverlocalport);
        } catch (Throwable e) {
            Dump.out.error("", e);
            return null;
        }
    }

	public void returnResponse(String response) throws IOException {
		PrintWriter writer = getWriter();
		try {
			writer.println(response);
		} finally {
			// The writer is flushed and closed, so nothing more can be written to this response.
			IOUtil.flushAndClose(writer);
		}
	}
	
	public static String getSysadminRootFolder() {
		// Layout: <root>/sysadmins/<id>/user.properties.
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
		// Checks the file on disk, not the cache.
		File f = new File(getSysadminPropertiesFileName(username));
		return f.isFile();
	}
	public static Properties getSysadminProperties(String username) {
		try {
			// Returns the cached instance itself; null when the id is unknown or the cache was
			// never created.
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
		// The id is Login.USERID trimmed and lowercased, and an existing folder means this step
		// already ran.
		final String id = Login.USERID.trim().toLowerCase();
		
		final File sysadmin = new File(getSysadminFolder(id));
		if (sysadmin.isDirectory()) {
			return;
		}
		
		// Starts from the default password and replaces it with the decoded value from adp.dat
		// when one is stored.
		String pw = Login.DEFAULT_PW;
		try {
			Properties adp = null;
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
			// The encoded password is saved into the new folder, and adp.dat is deleted.
			FileUtil.makeEmptyDir(sysadmin);
			Properties p = new Properties();
			p.setProperty("login.password", EasyCryptoUtil.enc(pw));
			faccess.saveProperties(sysadmin.getAbsolutePath() + "/user.properties", p, "", true);
			
			faccess.delete(Dirs.SIPSV_SETTING_ROOT + "/adp.dat");
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}
	
	public static void writeSysadminProperties(String userId, Properties p) {
		// The cache is not updated here; refreshSysAdminCache must follow for
		// getSysadminProperties to see the change.
		try {
			faccess.mergeProperties(getSysadminFolder(userId) + "/user.properties", p, "", true);
		} catch(Exception e) {
			Dump.out.error("", e);
		}
	}
	
	public LoginInfo getLoginInfo() {
		return (LoginInfo) getSessionValue(LoginInfo.SESSION_KEY);
	}
  
  public boolean isModifiedSystemAdmin() {
	  // True when the file or its password is missing, or when the stored password differs from
	  // Login.DEFAULT_PW.
	  Properties p = null;
	  
	    try {
	    	p = faccess.loadPropertiesNullIfNotExist(getSysadminFolder(Login.USERID) + "/user.properties");
	      }catch (Exception e) {
	    	  Dump.out.error("",e);
	      }

    if (p == null) return true;
    String enc = p.getProperty("login.password");
    if (enc == null) return true;
    
    return ! EasyCryptoUtil.dec(enc).equals(Login.DEFAULT_PW);
  }
  
  public static void initEmailQueue() {
		// A second call logs a stack trace and returns, keeping the first queue.
		if (emailQueue != null) {
			Dump.out.error("initEmailQueue() called again!", new TraceMethodCalls());
			return;
		}
		
		etm = new EventThreadManager();
		emailQueue = new EmailQueue(etm, faccess, new File(getEmailQueueRoot()));

		// set mail server settings in the emailQueue if it's the first time to access the settings.
		if (currentprop.getProperty("mail.enabled") == null) {
			// Runs only when sv.properties has no mail.enabled: mail settings are moved out of the
			// HA email actions, mail.enabled is set to true unless the moved settings hold it, and
			// the result is merged and reloaded, so this happens once.
			Properties p = new Properties();
			try {
			  lookforMailSettings(p);
			}catch (Exception ex) {
				Dump.out.error("",ex);
			}
			if (null == p.getProperty("mail.enabled")) {
				// default is enabled
				p.setProperty("mail.enabled", "true");
				// The warning is shown only when a host was carried over.
				if (p.getProperty("mail.smtphost", "").trim().length() > 0) {
					messageOneTime = "Configuration settings for mail server has been changed. Please update the mail server settings from [SYSTEM] > [Email] > [Settings].";
				}
			}
      String propfn = getPropertiesFileName();
			try {
			  faccess.mergeProperties(propfn, p, PROPERTY_HEADER, true);
			  readProperties();
			}catch (Exception ex) {
				Dump.out.error("",ex);
			}
		}

		// The subject placeholder is filled before the settings are applied.
		initEmailOtherThings();
		applyEmailSettings();
	}
  
  
  public static void postEmail(String addresses, String subject, String message) {
  	// Posts to the given addresses instead of the sysadmin list.
  	if (emailQueue == null) {
  		Dump.out.error("SipAdminBase.postEmail() emailQueue is null.");
  		return ;
  	}
		emailQueue.postEmail(addresses, "", subject, message, null, System.currentTimeMillis(), null);
	}
  
  public static void initSysAdminCache() {
  	// The map is created under the class lock, so only the first call goes on to fill it; until
  	// this runs, which initApp does only in the SIP server build, the methods that synchronize on
  	// the map cannot work.
  	synchronized (SipAdminBase.class) {
  		if (sysadminCache != null) { return; } // already called        
  		sysadminCache = new HashMap(); // create the map first so that later calls return early
		}
    
		String root = getSysadminRootFolder();
     
		// Folder names under sysadmins are the ids; a missing folder leaves the cache empty, and
		// invalid names are skipped.
		String[] arr = new java.io.File(root).list();
  	
		synchronized (sysadminCache) {
			sysadminCache.clear();
			if (arr == null) { return; }
      
			Arrays.sort(arr);

			for (int i=0;i<arr.length;i++){
				String id = arr[i];

				if (false == SysAdminList.isValidSysadminUserName(id)) { continue; }

				refreshSysAdminCache(id);
			}
		}
	}
  
  public static void refreshSysAdminCache(String sysadminId) {
  	try {
      // A missing or unreadable file removes the id from the cache; otherwise the stored entry
      // gets a lastModified value from the file time.
      java.io.File f = new java.io.File(getSysadminPropertiesFileName(sysadminId));
      Properties p;
      try {
      	p = faccess.loadPropertiesNullIfNotExist(f);
      }catch (Exception ignore) {
      	p = null;
      }
			if (p == null) {
				synchronized (sysadminCache) {
					sysadminCache.remove(sysadminId);
				}
				return;
			}
			p.setProperty("lastModified", String.valueOf(faccess.lastModified(f)));
			synchronized (sysadminCache) {
				sysadminCache.put(sysadminId, p);
			}
		}catch (Exception ex) {
			Dump.out.error("",ex);
		}
	}
  
  public static Properties[] getAllSysAdmins() {
  	// Copies the cached entries into an array of the cache's size, using Util.getStringComparator
  	// for the order.
  	Properties[] sysadminArray;
  	synchronized (sysadminCache) {
  		sysadminArray = new Properties[sysadminCache.size()];
  		
			Util.mapValueToArray(sysadminCache, sysadminArray, Util.getStringComparator());
  	}
  	
  	return sysadminArray;
  }
  
	public static String getSysadminsEmails() {
    // ';' in each email value is turned into ',' before the value is split on commas into the
    // list, so "a;b" is split like "a,b"; the list is then joined with commas.
    ArrayList emails= new ArrayList();
    
		synchronized (sysadminCache) {
			Iterator it = sysadminCache.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry)it.next();
				Properties p = (Properties)e.getValue();
				String email = p.getProperty("email");
				if (email != null) {
					StringUtil.separateAndPutInList(emails, StringUtil.replace(email, ";", ","), ",", true, true, true);
				}
			}
		}
    
		return StringUtil.join(emails, ",");
	}
	
	public static void initEmailOtherThings() {
		// Replaces %product% once; later calls find no placeholder and change nothing.
		if (bPbx) {
			SUBJECT_PREFIX_ALERT = StringUtil.replace(SUBJECT_PREFIX_ALERT, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			SUBJECT_PREFIX_ALERT = StringUtil.replace(SUBJECT_PREFIX_ALERT, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
	}

	public static void alert(int code, String content) {
		String message;
		if (bPbx) {
			message = StringUtil.replace(content, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			message = StringUtil.replace(content, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
		// Example: code 2 gives the subject prefix plus " - About your license".
		String subject = SUBJECT_PREFIX_ALERT;
    // codes 1 and 2 are license alerts
    if (code == 1 
    ||  code == 2) {
      subject += " - " + SUBJECT_LICENSE_ALERT;
    }
		postEmail(subject, message);
	}
	
	public static void alert(String title, String subject, String message) {
		String email;
		if (bPbx) {
			email = StringUtil.replace(message, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			email = StringUtil.replace(message, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
		// A null or empty subject becomes the prefix plus " - " and the title.
		if (null == subject || 0 == subject.length()) {
			subject = SUBJECT_PREFIX_ALERT + " - " + title;
		}
		postEmail(subject, email);
	}
	
	public static void postEmail(String subject, String message) {
		// Sent to all sysadmin addresses joined by commas; nothing is sent before initEmailQueue.
		if (emailQueue == null) {
			Dump.out.error("SipAdminBase.postEmail() emailQueue is null.");
			return ;
		}
		String addresses = getSysadminsEmails();
		emailQueue.postEmail(addresses, "", subject, message, null, System.currentTimeMillis(), null);
	}
	
	
	public static void applyEmailSettings() {
		// Without an SMTP host the queue keeps its current settings; otherwise the ports default
		// to 25 and 110, the stored password is decoded, and mail counts as enabled unless set
		// otherwise.
		final String host = currentprop.getProperty("mail.smtphost");
		if (host == null || host.length() == 0) {
			return ;
		}
		final int port = StringUtil.toInt(currentprop.getProperty("mail.smtpport"), 25);
		final String pop3host = currentprop.getProperty("mail.pop3host", "");
		final int pop3port = StringUtil.toInt(currentprop.getProperty("mail.pop3port"), 110);
		final String user = currentprop.getProperty("mail.user", "");
		String password = currentprop.getProperty("mail.password", "");
		if (password.length() > 0) {
			password = EasyCryptoUtil.dec(password);
		}
		final boolean smtpAuth = StringUtil.toBoolean(currentprop.getProperty("mail.smtp_auth", ""), false);
		final boolean ssl = StringUtil.toBoolean(currentprop.getProperty("mail.ssl", ""), false);
		final boolean enabled = StringUtil.toBoolean(currentprop.getProperty("mail.enabled", ""), true);
		final String from = currentprop.getProperty("mail.from", "");

		emailQueue.setMailServerSettings(enabled, host, port, pop3host, pop3port, user, password, smtpAuth, ssl, from);
	}

	// move the mail settings of the HA email actions into p.
	// the first enabled action with an SMTP host wins; the others are only removed from the HA file.
	public static void lookforMailSettings(Properties p) throws IOException {
		// Holds the faccess lock on ha.properties while reading and rewriting it. HA entries are
		// read from ha1 upward until an id is missing, and each entry's onfail actions from 1
		// until a class is missing.
		Properties found = null;
		boolean foundEnabledHost = false;
		boolean foundEmailAction = false;
		SimpleFileLock lock = null;
		try {
			String hafn = getHaPropFileName();
			lock = faccess.waitLockEx(hafn);
			Properties ha = Util.loadPropertiesNullIfNotExist(hafn);
			if (ha != null) {
				for (int n = 1; ha.getProperty("ha" + n + ".id") != null; n++) {
					for (int k = 1; ; k++) {
						String cls = ha.getProperty("ha" + n + ".onfail" + k + ".class");
						if (cls == null) {
							break;
						}
						if (false == "com.galvetix.siptool.haman.HaActionEmail".equals(cls)) {
							continue;
						}
						foundEmailAction = true;
						String prefix = "ha" + n + ".onfail" + k;
						boolean enabled = false == StringUtil.toBoolean(ha.getProperty(prefix + ".disabled"), false);
						// The first email action is always taken, and a later enabled one replaces
						// it until an enabled action with a host is found. Example: action 1
						// disabled with a host, action 2 enabled with a host, action 3 enabled:
						// action 2's settings win, and action 3's are only removed.
						if ((!foundEnabledHost && enabled) || found == null) {
							if (found == null) {
								found = new Properties();
							}
							String smtp = (String) ha.remove(prefix + ".smtp.host");
							String smtpHost = "";
							String smtpPort = "";
							if (smtp != null) {
								int colon = smtp.indexOf(':');
								if (colon < 0) {
									smtpHost = smtp;
								}
								else {
									smtpHost = smtp.substring(0, colon);
									smtpPort = smtp.substring(colon + 1);
								}
								if (enabled) {
									foundEnabledHost = true;
								}
							}
							found.setProperty("mail.smtphost", smtpHost);
							found.setProperty("mail.smtpport", smtpPort);

							String pop3 = (String) ha.remove(prefix + ".pop3.host");
							String pop3Host = "";
							String pop3Port = "";
							if (pop3 != null) {
								int colon = pop3.indexOf(':');
								if (colon < 0) {
									pop3Host = pop3;
								}
								else {
									pop3Host = pop3.substring(0, colon);
									pop3Port = pop3.substring(colon + 1);
								}
							}
							found.setProperty("mail.pop3host", pop3Host);
							found.setProperty("mail.pop3port", pop3Port);

							String user = (String) ha.remove(prefix + ".user");
							if (user != null) {
								found.setProperty("mail.user", user);
							}
							String password = (String) ha.remove(prefix + ".password");
							if (password != null) {
								found.setProperty("mail.password", EasyCryptoUtil.enc(password));
							}
							String smtpAuth = (String) ha.remove(prefix + ".smtp.auth");
							if (smtpAuth != null) {
								found.setProperty("mail.smtp_auth", smtpAuth);
							}
							String ssl = (String) ha.remove(prefix + ".ssl");
							if (ssl != null) {
								found.setProperty("mail.ssl", ssl);
							}
							// The sender address is read but left in the HA file.
							String from = ha.getProperty(prefix + ".from");
							if (from != null) {
								found.setProperty("mail.from", from);
							}
						}
						else {
							ha.remove(prefix + ".smtp.host");
							ha.remove(prefix + ".pop3.host");
							ha.remove(prefix + ".user");
							ha.remove(prefix + ".password");
							ha.remove(prefix + ".smtp.auth");
							ha.remove(prefix + ".ssl");
						}
					}
				}
			}
			if (found != null) {
				p.putAll(found);
			}
			// The HA file is rewritten only when it had email actions.
			if (foundEmailAction) {
				Util.saveProperties(hafn, ha, "");
			}
		}
		finally {
			faccess.unlock(lock);
		}
		if (bPbx && pbxBean != null) {
			// The PBX hook gets the settings only when no email action was found, and null
			// otherwise.
			pbxBean.lookforMailSettings(foundEmailAction ? null : p);
		}
	}

	// ---------------------------------------------------
	// -------------------- SECTION 5 --------------------
	// License
	// ---------------------------------------------------
	public static class LicStatus extends LicenseStatus
	{
		/**
		 * When the license client is not enabled, the product ID is read from the old encoded
		 * license file as the 16 characters after "\nPID="; any error is ignored.
		 */
		public LicStatus(String prodName, LicenseClient lc, short moduleCode) throws IllegalArgumentException {
			super(prodName, lc, moduleCode);

			if (!lc.enabled()) {
				// read old-version license to get ProductID
        String fname = getOldVersionUserLicenseFilename();
				try {
					String crypted = IOUtil.readStringFromFile(new File(fname), "UTF8");
					if (crypted != null && crypted.length() > 0) {
						String all = EasyCryptoUtil.dec(crypted);
						String pid_ = "\nPID=";
						int i = all.indexOf(pid_);
						if (i > 0 && all.length() >= i + 16) {
							setOldVersionProductID(all.substring(i + pid_.length(), i + pid_.length() + 16));
						}
					}
				}
				catch (Exception ignore) {
				}
			}
		}

    public String showEula(com.galvetix.license.form.LicenseBean bean) throws IOException {
			// Returns null for codes without a license agreement, and throws when the agreement
			// file is missing or empty.
			if (! SipAdminBase.availableEula()) return null;

			String text = SipAdminBase.getLicenseString();

			if (text != null && text.length() != 0) return text;

			throw new IOException("License Agreement Not Found");
		}

		public String showLicenseInfo(com.galvetix.license.form.LicenseBean bean) {
			return null;
		}

		public boolean checkStatus(com.galvetix.license.form.LicenseBean bean) {
			// Auto-activation status 3 or no license lets anyone through; otherwise only a session
			// marked as sysadmin passes.
			if (sw.lic.getAutoActivationStatus() == 3
			||  sw.hasLicense() == false) {
				return true;
			}
      return "true".equals(bean.getSessionValue("SIPSERVER^^ADMIN"));
		}

		public boolean enabledTextForNewProductIDAndAgreeButton(LicenseBean bean) {
      // A new product ID may be entered unless isMs(), and only when there is no product ID yet or
      // the license is an evaluation, missing or temporary.
      String pid = lc.getProductID();
      return isMs() == false &&
				(pid == null || pid.length() == 0 ||
          sw.isEvalVersion() || sw.hasLicense() == false || sw.isTemporaryLicense());
		}
		
		public boolean enabledAgreeButtonToKeepTheSameProductID(LicenseBean bean) {
      // True when a product ID exists or the old license file gave one.
      String pid = lc.getProductID();
      return (pid != null && pid.length() > 0)
        || (getOldVersionProductID() != null);
		}
		
		public void activated(LicenseBean bean) {
			// The old license file is no longer needed once activation completes.
			new java.io.File(getOldVersionUserLicenseFilename()).delete();
		}
	}

  // ---------------------------------------------------
  // -------------------- SECTION 6 --------------------
  // HA (High Availability)
  // ---------------------------------------------------
  public static class ToPrimary implements com.galvetix.siptool.haman.HaActionToPrimary.ToPrimaryInterface
  {
    public void switchToPrimary(Properties p, java.io.PrintStream out) throws Exception
    {
      // Writes lock out because the stream may be shared with other HA actions.
      // Locks ps so lines from concurrent writers do not interleave.
      synchronized (out) {
        out.println("SIP Server switches to primary.");
      }

      // Goes through sendCommand, so it waits for the class lock, and an exception reaches the HA
      // manager.
      String s = sendCommand("changerole", "0");
      
      synchronized (out) {
        out.println(s);
      }
    }
  }
}
