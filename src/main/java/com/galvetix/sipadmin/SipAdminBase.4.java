package com.galvetix.sipadmin;

import com.galvetix.admintool.util.DatagramSocketCache;
import com.galvetix.net.AddrPort;
import com.galvetix.net.content.text.Plain;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.ua.management.ManagementClient;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.MathUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class SipAdminBase extends WindowScopeBean
{
    public static String COMMAND_CHARSET = "UTF8";

    // Common objects
    public static DatagramSocketCache dc = null;

    //server version
    public static String VER;

    // Constant value
	public static String proxyaddress = "127.0.0.1";

	// Error message

    public static String EXITSTR_BAD_PARAM_CMDLINE = "Illegal State. ";
    public static String EXITSTR_CANNOT_OPEN_ENV = "Can not open the environment file. ";
    public static String EXITSTR_CANNOT_OPEN_HOSTTBL = "Can not open the host table. ";
    public static String EXITSTR_CANNOT_OPEN_PORT = "Can not open the listening port. Try restarting the machine.";
    public static String EXITSTR_CANNOT_OPEN_PORT_FORLOG = "Can not open the listening port.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB = "Can not open the registered-DB. Check entries under Configuration | Database, then try restarting SIP Server.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB_FORLOG = "Can not open the registered-DB.";
    public static String EXITSTR_OTHER_ERROR = "Unknown error. ";
    public static String strReasonOfServerNotLive = "";

	public String message = "";

	// Config, server properties
	public static Properties currentprop = null;

	protected static int serverlocalport = 0;

	// Error message
	public static String CANNOT_OPEN_SOCKET = "Could not open socket.";
	public static String CONFIG_FILE_READ_ERROR = "Critical error has occurred! File read error:";

	public static String STR_ERR_SOCKET_TIMEOUT	= "No response from SIP Server";
	public static String STR_ERR_UNKNOWN = "Unknown error ";

    // Server status
    public static boolean bServerActive = false;
	public static boolean bServerStatusError = false;

    // Session information
    public static String STR_SESSION_ACTIVE = "session-active";
    public static String STR_SESSION_INTERFACE = "interface";

    private static Timer timer = new Timer();

    public static boolean bPbx = false;
    public static TimerTask ttStop = null;

    public static boolean TEST = false;

    public static SocketWrap sw;
    public static PbxBean pbxBean = null;

    public static boolean SAVE_DHCP_INTERFACE = false;

    /**
     * Tells the server which interface to use for DHCP; it is stored in the config only when
     * SAVE_DHCP_INTERFACE is set, and pushed live only when the server is running. An inactive
     * server still yields "succeeded".
     */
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

    /**
     * Generic command wrapper. A null or "failed..." reply is treated like a lost server (state
     * cleared, error flag set); any other reply marks the server active and clears the error flag.
     * Returns "" on every failure.
     */
    public String command(String command, String args)
    {
        try
        {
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

    /**
     * Unlike command, a "failed" reply here leaves server state untouched, since the server did
     * answer; only a timeout or exception clears it.
     */
    public String disconnect(String spid)
    {
        try
        {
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

    /**
     * Returns 0 when the count is absent or not a number; all exceptions, not only parse errors,
     * are swallowed.
     */
    public int sessioncount()
    {
        try
        {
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
                    // Math.min keeps the substring start in range when the line is just the key
                    // with no colon, e.g. "interface" of length 9 gives start 9, not 10, and
                    // yields "".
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

    public int sessionlistcount(SessionListFilter filter)
    {
        try
        {
            // "-i 0 -C 10" asks for a count rather than rows; the reply must parse as an integer,
            // otherwise the parse exception takes the generic error path.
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
     * Static variant for callers without a bean: it sets no message and returns -1, not 0, on
     * timeout or error, so "no sessions" and "could not ask" stay distinct; a "failed" reply still
     * returns 0.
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
            // These commands signal failure with an "error:" prefix rather than "failed", so a
            // "failed..." reply is passed through as data.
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
		int port = serverlocalport;
        return sendCommandAsync(command, args, inibody, port);
    }

	/**
	 * Same exchange as sendCommand but to a caller-chosen port and without the class lock, so it
	 * can run alongside a synchronous command.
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
            // Commands are refused until the server properties are loaded, so a missing config
            // surfaces as CONFIG_FILE_READ_ERROR rather than a send to an unset port.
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

            // Every synchronous command is serialized on the class lock, so only one
            // request/response exchange with the server is in flight at a time; sendCommandAsync
            // takes no lock.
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
            // The socket goes back to the cache even when the send throws or times out;
            // closeSocket is also reached with null when getSocket failed.
            dc.closeSocket(socket);
        }
    }

    public static String sendCommand(String command, String args) throws Exception
	{
        return sendCommand(command, args, null);
    }

    /**
     * Builds a class path in this order: web classes, tools.jar under rootDir, the current class
     * path, common/classes, every file in common/lib, the server lib, WEB-INF/lib, then the ext
     * dirs. The server directory is the grandparent of rootPath(), so rootPath() needs at least
     * two parent levels or getParentFile returns null.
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
        if (distlib.isDirectory()) {
            File[] libs = distlib.listFiles();
            // listFiles can return null on an I/O error even after isDirectory succeeds; every
            // entry is added, jar or not, in the order the file system lists them.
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
     * A narrower class path holding only the utility jars and the hsqldb jar from WEB-INF/lib; the
     * Old variant below takes hsqldb.jar from the work/sv/utillib directory instead.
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

    public static void execSipServer()
    {
        try
        {
            if (Dump.DEBUG) Dump.out.debug("SipAdminBase.execSipServer() 1");

            // Without a license the server is not started at all; a null sw skips this check.
            if (sw != null && !sw.hasLicense()) return;

            // Any pending stop task is taken out of ttStop before cancel, so a restart never
            // leaves an earlier random stop armed; cancel failures are ignored on purpose.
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

            // Evaluation builds outside PBX mode get a stop timer, but only once the wall clock
            // passes the fixed epoch-millisecond cutoff, or always when TEST is set.
            if (bPbx == false && isEvalVersion() == true) {
                if (System.currentTimeMillis() > 1288508400000L || TEST) {
                    StopTimer st = new StopTimer();
                    // The delay is drawn between 30 minutes (1,800,000 ms) and 5 days (432,000,000
                    // ms); the long casts keep 1000*60*60*24*5 from being computed in int, where
                    // it would be near the int limit.
                    long limit = MathUtil.random((long)(1000 * 60 * 30), (long)(1000 * 60 * 60 * 24 * 5));
                    if (TEST) {
                        // In TEST mode the window shrinks to 20 seconds through 2 minutes (20,000
                        // to 120,000 ms).
                        limit = MathUtil.random(1000 * 20, 1000 * 60 * 2);
                    }
                    // ttStop is set before scheduling so the next execSipServer call can find and
                    // cancel this task.
                    ttStop = st;
                    timer.schedule(st, limit);
                }
            }

            if (Dump.DEBUG) Dump.out.debug("SipAdminBase.execSipServer() 2");

        } catch (Exception e) {
            Dump.out.error("", e);
        }
    }

    /**
     * Starts the server in this process and maps its result code to a user-facing reason; for port
     * and registered-DB failures the log gets a shorter text than the reason shown to the user.
     * Any code other than 0 leaves the server marked down with the error flag set.
     */
    private static void execInprocessSipServer()
    {
        String msg = null;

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
        // In PBX mode with no pbxBean there are no options (""); outside PBX mode sw must be set,
        // or this throws.
        return (bPbx ? (pbxBean == null ? "" : pbxBean.getOptionCode()) : sw.getOptionCode());
    }

    public static boolean isPnEnabled()
    {
        // Options are flags found anywhere in the code string, so "P1" matches even when it is
        // part of a longer token.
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
}
