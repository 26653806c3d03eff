package com.galvetix.sipadmin;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DebugLog;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.project.UpdateUtil;
import com.galvetix.web.WindowScopeBean;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SipAdminBase extends WindowScopeBean {

    public static final PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(WAIT_PROPERTIES_READ_WRITE,
            REMOVE_PREVIOUS_LOCKFILE,
            PROPERTIES_ACCESS_INTERVAL);

    public static int MANAGE_PORT = 9990;

    public static Properties currentprop = null;

    public static Properties propConfig = null;

    public static boolean bPbx = false;

    public static SocketWrap sw;

    public static PbxBean pbxBean = null;

    public static int PPM = 255;

    // transporttype
    public static short TRANS_WSS = 8;

    public static short transporttype = 0;

    public static boolean isWssEnabled() {
        return (transporttype & TRANS_WSS)!=0;
    }

    public static final String[] PROPERTIES_KEY_FOR_WORK = {
        "sipadmin.tls.keyfile.type",
        "sipadmin.net.upnp.timer.period.sec",
        "sipadmin.net.portmap.cache.period.sec",
    };

    /**
     * For PBX this returns 2 for the evaluation user manager and 1 otherwise. For non-PBX it
     * returns -1 when there is no license or on error, and otherwise a code mapped from the model
     * string.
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

    /**
     * Negative remaining days are reported as 0; PBX always reports 10000.
     */
    public static long getDaysLeft() {
        if (bPbx) {
            return 10000;
        }
        long d = sw.getDaysLeft();
        return d < 0 ? 0 : d;
    }

    private static void moveUpdateFiles() {
        File dotmp = new File(getUpdateTempDir());
        if (!dotmp.isDirectory()) {
            return;
        }
        File targetRoot = new File(rootPath());
        FileUtil.moveOverwriteFolderOrFile(dotmp, targetRoot);
    }

    protected boolean checkLicenseAndWarVersion() throws IOException {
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
     * Returns false only when a dotted component of the current version is numerically lower than
     * the packaged VER at the first differing position. Missing versions, equal versions and
     * prefix matches (e.g. 3.2 vs 3.2.1) all count as passing, and non-numeric parts count as 0.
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
     * Only ever creates the domain file, never overwrites it, and only when the current settings
     * already have multiple domains "on".
     */
    private static void initForDomainPropertiesIfNotExist() throws IOException {
        if (new File(getDomainPropertiesFileName()).isFile()) {
            return;
        }

        // create the domain file when multiple domains are on in the current settings
        if ("on".equals(currentprop.get("net.registrar.multipledomain"))) {
            Properties dprop = new Properties();
            dprop.setProperty("onoff", "on");
            faccess.saveProperties(getDomainPropertiesFileName(), dprop, "", true);
        }
    }

    public static boolean isOn(String key) {
        return "on".equals(key) || "true".equals(key);
    }

    /**
     * This builds the running server properties from the user settings, the config overlay, the
     * domain file and user config, saves them, then syncs the TLS key files. The class lock
     * serialises the whole file write and key-file sync.
     */
    private static Properties makeRunningPropertiesFile() throws IOException {
        synchronized (SipAdminBase.class) {
            int k = PPM;
            if (bPbx) {
                k = -k;
            }
            // Integer division truncates toward zero. For example, k=255 gives 137 and k=-255
            // gives -117, and any k greater than -20 gives a non-positive value only at -20 and
            // below.
            int timeout = (k+20)/2;
            Properties uprop = readProperties();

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
            // Each removed flag ORs in its bit, so the running file carries only the combined
            // mode, e.g. mode_1 and mode_4 on gives "5".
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
            // A period that is not a number falls back to one day (86400 s). It is stored in
            // milliseconds, e.g. 60 gives "60000". A period or size of 0 forces cache.use to
            // false; when either key is absent, that key does not disable the cache.
            if (cachePeriodStr != null) {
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
            // A period of 0 turns the timer off and leaves any existing net.upnp.timer.period
            // untouched. Otherwise the period is stored in milliseconds, e.g. the default 30 gives
            // 30000.
            if (upnpPeriod == 0) {
                prop.setProperty("net.upnp.timer.use", "false");
            } else {
                prop.setProperty("net.upnp.timer.use", "true");
                prop.setProperty("net.upnp.timer.period", String.valueOf(upnpPeriod * 1000));
            }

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
            if (!isNeedPassword) {
                prop.remove("net.keystore.jks.password.crypt");
            }

            // These sipadmin-only work keys are dropped here, after their values have already been
            // turned into running keys above. Removing them earlier would lose the TLS key type
            // and the periods.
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

            // This runs after the radius step has copied the tmp.radius.* values into radius.*, so
            // removing every tmp.* and mail.* entry here does not lose them.
            for (Iterator<Map.Entry<Object,Object>> it = prop.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Object,Object> ent = it.next();
                String key = (String) ent.getKey();
                if (key.startsWith("tmp.") || key.startsWith("mail.")) {
                    it.remove();
                }
            }

            // net.registrar.upper.url
            String upperProtocol = uprop.getProperty("tmp.net.registrar.upper.protocol");
            // The upper URL is read from uprop, and the transport parameter is appended only when
            // it is not already present, compared case-insensitively, so repeated runs do not
            // duplicate it.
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
                            boolean inviteAuthUser = isOn(dprop.getProperty("domain" + i + ".invite_authuser",
                                    uprop.getProperty("net.auth.policy4")));
                            // Per-domain policy bits match the global net.auth.policy bits (2 for
                            // register, 4 for invite). Each domain value falls back to the user
                            // setting read from uprop, because the global flags are already
                            // removed from prop.
                            prop.setProperty(prefix + "policy", String.valueOf(
                                    (registerAuthUser ? 2 : 0) | (inviteAuthUser ? 4 : 0)
                            ));

                            // request
                            boolean i_hasInvite = isOn(dprop.getProperty("domain" + i + ".invite",
                                    uprop.getProperty("net.auth.request_i")));
                            boolean i_hasRegister = isOn(dprop.getProperty("domain" + i + ".register",
                                    uprop.getProperty("net.auth.request_r")));
                            // Message and subscribe read the per-domain ".register" key, falling
                            // back to their own global flags only when that key is absent, so one
                            // domain flag drives three bits of the request mask.
                            boolean i_hasMessage = isOn(dprop.getProperty("domain" + i + ".register",
                                    uprop.getProperty("net.auth.request_m")));
                            boolean i_hasSubscribe = isOn(dprop.getProperty("domain" + i + ".register",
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

            // User config entries are applied after all derived values, so they override them,
            // except for the mirroring, PBX port and later settings written below.
            Properties cprop = faccess.loadPropertiesNullIfNotExist(getUserConfigPropertiesFileName());
            if (cprop != null) {
                prop.putAll(cprop);
            }

            if (false == isEnabledMirroring()) {
                prop.setProperty("net.sip.mirroring.use", "false");
            } else {
                if (bPbx && "true".equals(prop.getProperty("net.sip.mirroring.use"))) {
                    prop.setProperty("net.sip.mirroring.pattern", "^REGISTER");
                }
            }

            if (bPbx) {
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

            // Whenever timeout is positive, every property gathered so far is discarded. timeout
            // is (k+20)/2, where k is PPM, negated for PBX. With PPM at 255 it is 137 for non-PBX
            // and -117 for PBX, so only the PBX path reaches the PBX hook and the steps below with
            // its properties intact.
            if (timeout > 0) {
                prop.clear();
            }

            if (pbxBean != null ) {
                pbxBean.makeRunningPropertiesFile(prop);
            }

            // With the block database not "on", all net.block.database.* keys except the plugin
            // class are removed, along with the crypto.* variants. When it is on, the encrypted
            // password moves to its running key and both password source keys are dropped.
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


            makeOpenflowProperties(prop);
            makePnRunningProperties(prop);
            makeLogRunningProperties(prop);
            faccess.saveProperties(getRunningPropertiesFileName(), prop, "");

            // ------------------------------------------
            // TLS / WSS
            //
            String keyfiledir = getKeyfileDir();

            File keyfileKey = new File(keyfiledir + "/server.key");
            File keyfileCrt = new File(keyfiledir + "/server.crt");
            File keyfileJks = new File(keyfiledir + "/keystore.jks");
            File keyfileJkspw = new File(keyfiledir + "/keystore.p12");

            // A missing key counts as "true", so key files are deleted only when both TLS and WSS
            // are explicitly set to something other than "true".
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
                // For JKS/P12, all live key files are cleared and only the matching .s staging
                // keystore is copied in, if one exists. The key/crt pair is never restored on this
                // path.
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

                    if (!keyfileStgK.isFile() || !keyfileStgC.isFile()) {
                        // no staging files: only clear the old ones
                        toDeleteOldAndLoadStaging = true;
                        doCopyFromStaging = false;
                    }

                    // Staging timestamps in the future are clamped to now so the newer-than
                    // comparison below cannot be skewed permanently by clock changes.
                    if (keyfileStgK.lastModified() > now) {
                        keyfileStgK.setLastModified(now);
                    }
                    if (keyfileStgC.lastModified() > now) {
                        keyfileStgC.setLastModified(now);
                    }

                    if (doCopyFromStaging) {
                        // The copy is skipped only when both live files are strictly newer than
                        // their staging files. A missing live file reports 0 and so always forces
                        // the copy.
                        if (keyfileStgK.lastModified() < keyfileKey.lastModified()
                                && keyfileStgC.lastModified() < keyfileCrt.lastModified() ) {
                            doCopyFromStaging = false;
                        }
                    }

                    // With no complete staging pair, the old live files are still deleted, so a
                    // half-present pair never leaves stale certificates in use.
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

            // The sipadmin.* keys are stripped only after the file is saved and the key type is
            // used, so the returned properties differ from the saved file.
            PropertiesUtil.removePrefixEntries(prop, "sipadmin.");

            return prop;
        }
    }


    protected static void makeLogRunningProperties(Properties prop) {
        StringBuilder buf = new StringBuilder(10);
        // Categories 1 to 9 that are "on" are joined with spaces, e.g. 1, 3 and 7 give "1 3 7".
        for (int i=1; i<=9; i++) {
            if ("on".equals(prop.getProperty("sipadmin.siplog."+i))) {
                if (buf.length() > 0) {
                    buf.append(' ');
                }
                buf.append(i);
            }
        }
        prop.setProperty("log.categories", buf.toString());

        // The size setting is in MB and is stored in bytes, e.g. 10 gives 10485760. A blank or
        // non-numeric value uses the debug log default.
        prop.setProperty("file.log.system.size", String.valueOf(StringUtil.toInt(
                prop.getProperty("sipadmin.siplog.file.size", "").trim(), DebugLog.DEFAULT_SIP_LOG_SIZE) * 1024 * 1024));

        if (prop.getProperty("file.log.system.op") == null) {
            prop.setProperty("file.log.system.op", "0");
        }
    }

}
