package com.galvetix.sipadmin;

import com.galvetix.common.ProductInfo;
import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPpacketInvoke;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.sipadmin.alias.SqlAliasDB;
import com.galvetix.sipadmin.blocklist.BlocklistDb;
import com.galvetix.sipadmin.plugins.MiniUserDir;
import com.galvetix.sipadmin.plugins.RegisteredMiniDB;
import com.galvetix.sipadmin.plugins.RegisteredSqlDB;
import com.galvetix.sipadmin.plugins.SqlUserDir;
import com.galvetix.sipadmin.pn.PnDb;
import com.galvetix.str.StrID;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.WindowScopeBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;

/*
 * Base logic for starting and stopping server.
 */

public class SipAdminBase extends WindowScopeBean {
    public static boolean FORCE_TIME_HIGH_RESULUTION_ON_WINDOWS = true;
    public static String VER;
    public static String SHP;
    public static String SHP2 = "Galvetix";
    public static String proxyaddress = "127.0.0.1";
    public static String EXIT_PROCESS_PREFIX = "sv: exit-code=";
    public static String START_PROCESS_PREFIX = "sv: start-code=";
    public static String WARN_PROCESS_PREFIX = "sv: Warning-Total:";
    public static String WARN_PREFIX = "sv: Warning:";
    public static String EXITSTR_BAD_PARAM_CMDLINE = "Illegal State. ";
    public static String EXITSTR_CANNOT_OPEN_ENV = "Can not open the environment file. ";
    public static String EXITSTR_CANNOT_OPEN_HOSTTBL = "Can not open the host table. ";
    public static String EXITSTR_CANNOT_OPEN_PORT = "Can not open the listening port. Try restarting the machine.";
    public static String EXITSTR_CANNOT_OPEN_PORT_FORLOG = "Can not open the listening port.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB = "Can not open the registered-DB. Check entries under Configuration | Database, then try restarting SIP Server.";
    public static String EXITSTR_CANNOT_OPEN_REG_DB_FORLOG = "Can not open the registered-DB.";
    public static String EXITSTR_OTHER_ERROR = "Unknown error. ";

    public static boolean bInitDb = false;
    public static String strCriticalError = "";
    public static String strReasonOfServerNotLive = "";
    public String message = "";

    public static Properties currentprop = null;
    protected static int serverlocalport = 0;

    public static boolean bServerActive = false;
    public static boolean bServerStatusError = false;
    public static String STR_ERROR_DATABASE_OPEN = "Can not open database. Go to Configuration | Database to change settings. Otherwise, try rebooting the machine.";

    public static dbinfo.RegisteredDB2 dbReg = null;
    public static dbinfo.UserDir2 dbUsers = null;
    protected static SqlAliasDB dbAlias = null;
    protected static PnDb dbPn = null;

    /** hsqldb server process */
    protected static Process processRegisteredHsql = null;

    private static Timer timer = new Timer();
    public static boolean bPbx = false;
    public static boolean ADD_PREFER_IPV4 = false;
    public static SocketWrap sw;
    public static PbxBean pbxBean = null;
    public static Process process = null;
    public static short licensetype = 0;
    public static short transporttype = 0;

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
     * Builds the command line for the SIP server child process, starts it and waits until it
     * reports a start or exit code. Sets bServerActive, bServerStatusError and
     * strReasonOfServerNotLive from that report. Throwables are only logged, leaving the status
     * flags as they were.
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
            // The flag is added only when startparam1 is set and does not already contain it; with
            // startparam1 unset nothing is added.
            if (head.equalsIgnoreCase("Win") && FORCE_TIME_HIGH_RESULUTION_ON_WINDOWS && params1 != null
                    && params1.indexOf("-XX:+ForceTimeHighResolution") < 0) {
                cmd.add("-XX:+ForceTimeHighResolution");
            }
            // The IPv4 property is skipped if startparam1 already sets it with any value, so a
            // user setting is never overridden.
            if (ADD_PREFER_IPV4 && params1 != null && params1.indexOf("-Djava.net.preferIPv4Stack=") < 0) {
                cmd.add("-Djava.net.preferIPv4Stack=true");
            }
            cmd.add("-classpath");
            // Start parameters from startparam1 follow the classpath and come before the main
            // class, so they are JVM options; startparam2 comes after the server options and is
            // passed to the server itself.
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

            // The security edition always passes "-x 0". Otherwise "-x" is passed only when
            // net.sip.tls.type is present, non-empty and not "0".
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
            // License types 5 and 6, and the PBX advanced option, may override the product name
            // from sipadmin.productname and are sent to the server as type 5.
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
            // For PBX the advanced option forces "-e 5"; otherwise _licensetype is sent, which the
            // block above may have set to 5.
            if (bPbx) { // pbx
                if (isPbxAdvancedOption()) {
                    cmd.add(String.valueOf(5));
                } else {
                    cmd.add(String.valueOf(_licensetype));
                }
            } else { // standard
                // For the standard product 6 is always sent as 5; "-o 1" is added only for type 1
                // with isDigitalk().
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
            // The child's stdout is read only until its first start or exit line; the server must
            // print one of START_PROCESS_PREFIX or EXIT_PROCESS_PREFIX, otherwise this loop blocks
            // until the stream closes.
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
                // End of stream before any start or exit line means the child ended without
                // reporting; only a log line is written and bServerActive is left unchanged.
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
                // Start code "1" is followed by a "Warning-Total:" line giving N, then up to N
                // "Warning:" lines, each forwarded to the system log. A missing or non-numeric
                // total gives 0 and no warning lines are read.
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
                        // The child may close its output before N warnings arrive; stop reading
                        // instead of treating null as a warning.
                        if (line == null) {
                            break;
                        }
                        if (line.startsWith(SipAdminBase.WARN_PREFIX)) {
                            String warnMsg = line.substring(SipAdminBase.WARN_PREFIX.length()).trim();
                            SystemLog.out.warn(warnMsg);
                        }
                    }
                }

                // Any start line counts as a successful start, whatever its code; only the "1"
                // code adds the warning block.
                strReasonOfServerNotLive = "";
                bServerActive = true;
                bServerStatusError = false;
                SystemLog.out.info(SystemLog.SIPSV_STARTED + " - Version " + VER);
                return;
            } else {
                // Any line other than a start line here is an exit line, so the server is treated
                // as stopped and its resources are released before the reason is recorded.
                SipAdminBase.cleanAfterShutdown();
                bServerStatusError = true;
                // The exit code is the text after "=", e.g. "sv: exit-code=-104" gives -104, which
                // maps to the port message. Non-numeric text gets the generic reason with the raw
                // text appended.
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
                    // strReason feeds strReasonOfServerNotLive for display; strReason2 is the
                    // shorter text written to the system log, differing only for -104 and -105.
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
            Dump.out.error("", t);
        } finally {
            IOUtil.close(r);
            IOUtil.close(in);
        }
    }

    protected String sendRegister(String nameAlias, String urlAlias, long expires, int priority)
            throws Exception {
        RegisteredRecord record = new RegisteredRecord(nameAlias, urlAlias, expires, priority);
        return sendRegister(record);
    }

    /**
     * Sends one REGISTER over UDP to the local server port and waits for the answer. Returns null
     * on a 200 response, "Not responding." when no response is returned, the status code as text
     * for other responses, or the exception message, or its class name when the message is empty.
     */
    private String sendRegister(RegisteredRecord record) throws Exception {
        if (Dump.DEBUG)
            Dump.out.debug("sendRegister : " + record.nameAlias + ":" + record.nameOriginal + ":"
                    + record.urlAlias + ":" + record.urlOriginal + ":" + record.acceptpattern + ":"
                    + record.requester);
        String errmsg = null;
        DatagramSocket socket = null;
        try {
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
     * Builds a REGISTER where From and To are the alias, with From getting a tag of the current
     * millis and the packet hash. Contact is "*" when urlOriginal is empty, which asks to remove
     * all bindings.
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
        // The To value is taken before the tag is appended, so only From carries the tag.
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
            // expires and q are added from the record only when acceptpattern does not already
            // carry them, so each parameter appears once. q is priority/1000, e.g. 500 gives
            // q=0.5.
            if (record.acceptpattern == null || record.acceptpattern.indexOf("expires=") < 0) {
                sb.append(";");
                sb.append("expires=");
                sb.append(record.expires);
            }
            if (record.acceptpattern == null || record.acceptpattern.indexOf("q=") < 0) {
                sb.append(";");
                sb.append("q=");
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
        String useragent = ProductInfo.getInfo();
        if (useragent == null) {
            useragent = SHP2;
        }
        ppacket.header.add("User-Agent", "user-agent", useragent);
        return ppacket;
    }

    public static boolean initDatabase() {
        try {
            // A previous database-open error is cleared first so that this attempt can set it
            // again on failure.
            if (SipAdminBase.strCriticalError.equals(SipAdminBase.STR_ERROR_DATABASE_OPEN))
                SipAdminBase.strCriticalError = "";
            // The check and set of bInitDb are done under one lock, so concurrent callers run the
            // opening code only once; later callers return true even while the first one is still
            // opening. The lock object is a shared string constant.
            synchronized (SipAdminBase.STR_ERROR_DATABASE_OPEN) {
                if (SipAdminBase.bInitDb) {
                    return true;
                }
                SipAdminBase.bInitDb = true;
            }

            int dbModel = dbModel();
            // Model 1 uses the mini registry and user directory and starts no hsqldb server; alias
            // and push-notification stores are not opened in this branch.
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
                String dbreg = currentprop.getProperty("registered.class");
                // Defaults the registered class to the SQL implementation when it is unset or
                // empty, before the hsqldb server is started.
                if (dbreg == null || dbreg.length() == 0) {
                    currentprop.setProperty("registered.class",
                            "com.galvetix.sipadmin.plugins.RegisteredSqlDB");
                }

                boolean bRunDbServer = runHsqlDatabase();

                if (!bRunDbServer) {
                    if (strCriticalError == null || strCriticalError.length() == 0) {
                        SipAdminBase.strCriticalError = SipAdminBase.STR_ERROR_DATABASE_OPEN;
                        SystemLog.out.fatal(SystemLog.DATABASE_OPEN_ERROR);
                    }

                    // bInitDb is reset so a later call can retry opening the database.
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
                    dbPn.close();
                }
                dbPn = new PnDb();
                dbPn.open(currentprop);

                // rename the old column name
                try {
                    // The column rename runs only while the embedded hsqldb process is running,
                    // and its failure is ignored, e.g. when the column was already renamed.
                    if (processRegisteredHsql != null
                            && dbUsers instanceof SqlUserDir) {
                        ((SqlUserDir) dbUsers)
                                .execUpdate("ALTER TABLE t_userdir ALTER COLUMN desc RENAME TO description");
                    }
                } catch (Exception e) {
                    // ignored
                }
                // The user count is written to the license note, for example "{u:12}"; failures
                // here do not stop initialization.
                try {
                    int count = dbUsers.getCount();
                    if (sw != null) {
                        sw.lic.setNote("{u:" + count + "}");
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            // Any failure after bInitDb was set closes what was opened and reports the database
            // error; bInitDb itself stays true in this path.
            Dump.out.error("", ex);
            SipAdminBase.closeDB();
            SipAdminBase.strCriticalError = SipAdminBase.STR_ERROR_DATABASE_OPEN;
            return false;
        }
        return true;
    }

    public static boolean isUseEmbeddedDb(Properties confs, String sectionName) {
        // A missing "<section>.enabled" key counts as "on"; any value other than "on", ignoring
        // case, disables the embedded database.
        String editable = confs.getProperty(sectionName + ".enabled", "on");
        if (editable.equalsIgnoreCase("on")) {
            return true;
        }
        return false;
    }
}
