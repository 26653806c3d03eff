/*
 * Backs the admin page for the blocking settings. Each request's values are read into _ValueProps,
 * and then either saved or replaced by what the block properties file holds. PARAMLIST fixes which
 * parameters are handled and their order. On save, file entries the request lacks are merged in,
 * and each listed parameter is validated and normalized in list order, with the first error
 * reported under its title. The result is then merged into the file, and only net.block.use is
 * passed on to updateConfig. Period parameters are entered in seconds but stored in milliseconds,
 * converted by SecondsValidation, and file reads and the save share a lock on the class object.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.proptool.NumberPropertyInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BlocklistSettings extends SipAdminBase {

    /**
     * Every parameter this page reads, fills with defaults, validates and saves. The order of the
     * adds in the static block is the order validation runs in, so it decides which error is
     * reported when several values are bad.
     */
    private static final ArrayList PARAMLIST = new ArrayList();
    /**
     * Default index 0 means a submitted value that is neither "on" nor "off", or a missing one, is
     * saved as "on".
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_USE =
            new ParamInfo("net.block.use",
                          "On/Off",
                          "on",
                          new SelectValidation(
                                      new String[]{"on",
                                              "off"},
                                      new Integer(0)));
    /**
     * Minimum 0, no maximum, and empty allowed; an empty value validates to null, so the key is
     * dropped from the saved properties.
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_CACHE_SIZE =
            new ParamInfo("net.block.cache.size",
                          "Cache Size",
                          "512",
                          new IntValidation(new Integer(0), null, true));
    /**
     * Default index 1 means any value other than "on" or "off" falls back to "off".
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_USER =
            new ParamInfo("net.block.user",
                          "Block Failed Username",
                          "off",
                          new SelectValidation(
                                      new String[]{"on",
                                              "off"},
                                      new Integer(1)));
    public static final ParamInfo PARAMINFO_NET_DONT_BLOCK_LOCAL =
            new ParamInfo("net.block.accept.local-ip",
                          "Do not Block Local IP Address",
                          "on",
                          new SelectValidation(
                                      new String[]{"on",
                                              "off"},
                                      new Integer(0)));
    public static final ParamInfo PARAMINFO_NET_BLOCK_NOTIFICATION_ALERT =
            new ParamInfo("net.block.notification.alert.use",
                          "Email Alert",
                          "off",
                          new SelectValidation(
                                      new String[]{"on",
                                              "off"},
                                      new Integer(1)));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_AUTHFAILED_COUNT =
            new ParamInfo("net.block.tracking.authfailed.count",
                          "Failed Authentication (Times)",
                          "60",
                          new IntValidation(new Integer(0), null, true));
    /**
     * Initial values of the period parameters are in milliseconds, the form SecondsValidation
     * stores after multiplying the entered seconds by 1000; toViewValue divides by 1000 for
     * display.
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_AUTHFAILED_PERIOD =
            new ParamInfo("net.block.tracking.authfailed.period",
                          "Failed Authentication (Seconds)",
                          "259200000",
                          new SecondsValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_NOTFOUND_COUNT =
            new ParamInfo("net.block.tracking.notfound.count",
                          "Invalid Destination (Times)",
                          "20",
                          new IntValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_NOTFOUND_PERIOD =
            new ParamInfo("net.block.tracking.notfound.period",
                          "Invalid Destination (Seconds)",
                          "30000",
                          new SecondsValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_INVALIDPACKET_COUNT =
            new ParamInfo("net.block.tracking.invalidpacket.count",
                          "Malformed Packet (Times)",
                          "10",
                          new IntValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_INVALIDPACKET_PERIOD =
            new ParamInfo("net.block.tracking.invalidpacket.period",
                          "Malformed Packet (Seconds)",
                          "10000",
                          new SecondsValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_MULTIACCESS_COUNT =
            new ParamInfo("net.block.tracking.multiaccess.count",
                          "Multiple Accesses (Times)",
                          "1000",
                          new IntValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_MULTIACCESS_PERIOD =
            new ParamInfo("net.block.tracking.multiaccess.period",
                          "Multiple Accesses (Seconds)",
                          "5000",
                          new SecondsValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_PREFIXSCAN_COUNT =
            new ParamInfo("net.block.tracking.prefixscan.count",
                          "Prefix Scan (Times)",
                          "60",
                          new IntValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_PREFIXSCAN_PERIOD =
            new ParamInfo("net.block.tracking.prefixscan.period",
                          "Prefix Scan (Seconds)",
                          "60000",
                          new SecondsValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_MULTICONNECTION_COUNT =
            new ParamInfo("net.block.tracking.multitransport.count",
                          "Multiple Transport Connections (Times)",
                          "50",
                          new IntValidation(new Integer(0), null, true));
    public static final ParamInfo PARAMINFO_NET_BLOCK_TRACKING_MULTICONNECTION_PERIOD =
            new ParamInfo("net.block.tracking.multitransport.period",
                          "Multiple Transport Connections (Seconds)",
                          "60000",
                          new SecondsValidation(new Integer(0), null, true));
    /**
     * Only "true" and "" are accepted; with no default index, any other value validates to null
     * and the key is removed before saving.
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_NOTIFICATION_PLUGIN_SYSTEM_1 =
            new ParamInfo("net.block.notification.others.use",
                          "On/Off",
                          "",
                          new SelectValidation(
                                      new String[]{"true",
                                              ""},
                                      null));
    /**
     * IPAddressesValidation only turns a missing value into an empty string; any submitted text is
     * saved as it is.
     */
    public static final ParamInfo PARAMINFO_NET_BLOCK_NOTIFICATION_OTHERS_TARGET =
            new ParamInfo("net.block.notification.others.target",
                          "IP addresses or FQDN",
                          "",
                          new IPAddressesValidation());

    /**
     * Request values after readParams; replaced by file contents plus initial values for any
     * operation other than save, and normalized in place by validation during a save.
     */
    public Properties _ValueProps = new Properties();
    private static boolean bInit = false;

    static {
        PARAMLIST.add(PARAMINFO_NET_BLOCK_USE);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_CACHE_SIZE);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_USER);
        PARAMLIST.add(PARAMINFO_NET_DONT_BLOCK_LOCAL);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_NOTIFICATION_ALERT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_AUTHFAILED_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_AUTHFAILED_PERIOD);

        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_NOTFOUND_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_NOTFOUND_PERIOD);

        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_INVALIDPACKET_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_INVALIDPACKET_PERIOD);

        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_MULTIACCESS_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_MULTIACCESS_PERIOD);

        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_PREFIXSCAN_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_PREFIXSCAN_PERIOD);

        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_MULTICONNECTION_COUNT);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_TRACKING_MULTICONNECTION_PERIOD);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_NOTIFICATION_PLUGIN_SYSTEM_1);
        PARAMLIST.add(PARAMINFO_NET_BLOCK_NOTIFICATION_OTHERS_TARGET);
    }

    public BlocklistSettings() {
        setCheckScope("sipadmin");
    }

    /**
     * Linear search of PARAMLIST by exact name; a name that is not listed gives null.
     */
    public static ParamInfo getParamInfo(String sName) {
        for (int i = 0; i < PARAMLIST.size(); i++) {
            ParamInfo pi = (ParamInfo) PARAMLIST.get(i);
            if (pi.getName().equals(sName)) {
                return pi;
            }
        }
        return null;
    }

    protected boolean exec() throws IOException {
        // Read before any check, so _ValueProps holds the request values even when the page ends
        // early.
        readParams(_ValueProps);

        // domain logins may not access this page
        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        // Only STR_ERROR_DATABASE_OPEN lets processing continue, with the error kept as the
        // message; any other critical error returns at once and no operation runs.
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            if (message.equals(STR_ERROR_DATABASE_OPEN)) {
            } else {
                return true;
            }
        }
        if (!isAdmin()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        // handle the requested operation
        String op = getParam("operation", "");
        // Only "save" writes; every other operation, including none at all, reloads from the file.
        if ("save".equals(op)) {
            opSave();
        } else {
            opOther();
        }
        return true;
    }

    /**
     * Copies each listed parameter from the request, trimmed, using its initial value when
     * getParam returns null; a null value leaves the key unset.
     */
    private void readParams(Properties props) {
        for (int i = 0; i < PARAMLIST.size(); i++) {
            ParamInfo pi = (ParamInfo) PARAMLIST.get(i);
            String name = pi.getName();

            String value_tmp = getParam(name, pi.getInitialValue());
            String value;
            if (value_tmp == null) {
                value = pi.getInitialValue();
            } else {
                value = value_tmp.trim();
            }
            if (value != null) {
                props.put(name, value);
            }
        }
    }

    private void opOther() throws IOException {
        // Replaces the request values with the file contents, so a page shown without saving
        // reflects what is on disk.
        _ValueProps = readPropertiesFromFile();

        setInitialValuesIfNull(_ValueProps);
    }

    /**
     * Adds the initial value for each listed parameter the file lacks and keeps values already
     * present; an empty file therefore yields all initial values.
     */
    private void setInitialValuesIfNull(Properties props) {
        for (int i = 0; i < PARAMLIST.size(); i++) {
            ParamInfo pi = (ParamInfo) PARAMLIST.get(i);
            String sName = pi.getName();
            String sValue = props.getProperty(sName);
            if (sValue == null) {
                sValue = pi.getInitialValue();
                if (sValue != null) {
                    props.put(sName, sValue);
                }
            }
        }
    }

    private void opSave() throws IOException {
        // Same class-object lock that readPropertiesFromFile takes, so two saves from this page
        // run one after the other rather than interleaving their read, merge and write.
        synchronized (BlocklistSettings.class) {
            Properties propsBefore = readPropertiesFromFile();
            Set<Map.Entry<Object, Object>> entries = propsBefore.entrySet();
            // Request values win. A file entry is copied only when the request did not supply that
            // key, so file keys outside PARAMLIST survive the save.
            for (Map.Entry<Object, Object> entry : entries) {
                String name = (String) entry.getKey();
                if (_ValueProps.containsKey(name)) {
                    continue;
                }
                String value = (String) entry.getValue();
                _ValueProps.put(name, value);
            }

            // Validation rewrites _ValueProps in place; on the first error its text becomes the
            // message and nothing is written.
            message = validation(_ValueProps);
            if (message != null) {
                return;
            }

            // A null return means the merge into the file succeeded.
            if (saveBlockPropertiesFile(_ValueProps) == null) {
                message = "Your settings were saved. Please restart the SIP Server to effect changes." ;
            }
        }   // synchronized
    }

    /**
     * Runs each value through its parameter's Validation in PARAMLIST order, storing the
     * normalized result back, or removing the key when the result is null. The error buffer is
     * shared, so any appended text marks a failure. That text is prefixed with the title and
     * returned: input "abc" for the cache size gives "Cache Size : " followed by the number error.
     * Returns null when all values pass.
     */
    private String validation(Properties props) {
        // validate and normalize each parameter; stop at the first error
        StringBuilder stbErr = new StringBuilder();
        for (int i = 0; i < PARAMLIST.size(); i++) {
            ParamInfo pi = (ParamInfo) PARAMLIST.get(i);
            String sName = pi.getName();
            String sOldValue = props.getProperty(sName);
            String sNewValue = pi.getValidation().execute(sOldValue, stbErr);
            if (stbErr.length() != 0) {
                stbErr.insert(0, " : ");
                stbErr.insert(0, pi.getTitle());
                return stbErr.toString();
            }
            if (sNewValue == null) {
                props.remove(sName);
            } else {
                props.put(sName, sNewValue);
            }
        }
        return null;
    }

    /**
     * Merges props into the block properties file through faccess with a fixed description; any
     * exception goes to the caller.
     */
    public static void meargeBlockPropertiesFile(Properties props)
            throws Exception {
        faccess.mergeProperties(getBlockPropertiesFilepath(), props,
                                "SIP Server Block properties file", true);
    }

    /**
     * Returns null on success, or CONFIG_FILE_WRITE_ERROR plus the file path when the merge
     * throws. Only after a successful merge is net.block.use, defaulting to "on" when absent,
     * handed to updateConfig.
     */
    private String saveBlockPropertiesFile(Properties props) {
        try {
            meargeBlockPropertiesFile(props);
        } catch (Exception ex) {
            Dump.out.error("", ex);
            return CONFIG_FILE_WRITE_ERROR + getBlockPropertiesFilepath();
        }

        Properties props2BlockCtrl = new Properties();
        String value = props.getProperty("net.block.use",
                                         "on");
        props2BlockCtrl.setProperty("net.block.use", value);

        updateConfig(props2BlockCtrl);
        return null;
    }

    /**
     * Checks one value: on failure it appends text to stbErr; otherwise it returns the normalized
     * value, where null means the key is removed.
     */
    private static interface Validation {
        public String execute(String param, StringBuilder stbErr);
    }   // Validation

    /**
     * Loads under the class lock. A missing file gives an empty Properties, so callers get null
     * only if the load itself returns it for another reason; read errors are thrown as
     * IOException.
     */
    public static Properties readPropertiesFromFile() throws IOException {
        String file = getBlockPropertiesFilepath();
        Properties blockProps;
        synchronized (BlocklistSettings.class) {
            blockProps = faccess.loadPropertiesNullIfNotExist(file);
        }
        if (blockProps == null) {
            // file doesn't exist yet
            if (Dump.out.isDebugEnabled())
                Dump.out.debug("Block properties file is null.");
            blockProps = new Properties();
        }
        return blockProps;
    }

    /**
     * Describes one setting: property key, title used to prefix error messages, initial value and
     * its Validation. It has no setters, and only this outer class can construct it.
     */
    public static class ParamInfo {
        private String _Name;
        private String _Title;
        private Validation _Validation;
        private String _InitialValue;

        public String getName() {
            return _Name;
        }

        public String getTitle() {
            return _Title;
        }

        public Validation getValidation() {
            return _Validation;
        }

        public String getInitialValue() {
            return _InitialValue;
        }

        private ParamInfo(String sName, String sTitle, String sInitialValue,
                          Validation validation) {
            this._Name = sName;
            this._Title = sTitle;
            this._InitialValue = sInitialValue;
            this._Validation = validation;
        }
    }

    public static class IPAddressesValidation implements Validation {
        private IPAddressesValidation() {
        }


        public String execute(String param, StringBuilder stbErr) {
            if (param == null) {
                param = "";
            }
            return param;
        }
    }   // IPAddressesValidation

    /**
     * Accepts only one of a fixed list of values; anything else, including null, becomes the value
     * at the default index, or null when there is none.
     */
    public static class SelectValidation implements Validation {
        private String[] _Values;
        private Integer _DefaultSelected;

        public String[] getValues() {
            return _Values;
        }

        private SelectValidation(String[] values, Integer defaultSelected) {
            this._Values = values;
            this._DefaultSelected = defaultSelected;
        }

        private String getDefaultValue() {
            // The default index must lie within _Values, or this throws.
            return _DefaultSelected == null ? null : _Values[_DefaultSelected.intValue()];
        }


        public String execute(String param, StringBuilder stbErr) {
            if (param != null) {
                for (int j = 0; j < _Values.length; j++) {
                    if (_Values[j].equals(param)) {
                        return param;
                    }
                }
            }
            return getDefaultValue();
        }
    }   // SelectValidation


    /**
     * Takes seconds from the form and stores milliseconds, reusing IntValidation for the number
     * and bound checks.
     */
    public static class SecondsValidation extends IntValidation {
        private SecondsValidation(Integer min, Integer max,
                                  boolean bCanEmpty) {
            super(min, max, bCanEmpty);

        }


        public String execute(String param, StringBuilder stbErr) {
            String value;
            // Length recorded so only an error appended by this call stops the conversion.
            int errLen = stbErr.length();
            value = super.execute(param, stbErr);
            // An allowed empty value comes back null from IntValidation, so it is neither
            // converted nor range-checked.
            if (errLen == stbErr.length() && value != null && value.length() != 0) {
                // Multiplying in long keeps the product from wrapping before the check. For
                // example, "30" becomes "30000", while "3000000" gives 3000000000, which is above
                // Integer.MAX_VALUE, so the error names 2147483 seconds as the maximum and null is
                // returned.
                long millis = Long.parseLong(param) * 1000L;
                if (millis > Integer.MAX_VALUE) {
                    stbErr.append(NumberPropertyInfo.STR_ERR_MAX1).append(Integer.toString(Integer.MAX_VALUE / 1000)).append(NumberPropertyInfo.STR_ERR_MAX2);
                    return null;
                }
                value = Integer.toString((int) millis);
            }
            return value;
        }

        /**
         * Turns a stored millisecond value back into whole seconds for display by truncating
         * division, e.g. "1500" shows as "1"; a value that does not parse is returned unchanged.
         */
        public String toViewValue(String param) {
            int seconds;
            try {
                seconds = Integer.parseInt(param);
            } catch (Throwable t) {
                return param;
            }
            return Integer.toString(seconds / 1000);
        }
    }   // SecondsValidation

    /**
     * Checks a decimal int against optional inclusive bounds and returns the input string
     * unchanged when it is valid.
     */
    public static class IntValidation implements Validation {
        private Integer _Min;
        private Integer _Max;
        private boolean _CanEmpty;
        /**
         * Never assigned here, so an allowed empty value always validates to null.
         */
        private String _CanEmptyValue = null;

        private IntValidation(Integer min, Integer max, boolean bCanEmpty) {
            this._Min = min;
            this._Max = max;
            this._CanEmpty = bCanEmpty;
        }


        public String execute(String param, StringBuilder stbErr) {
            int i;
            // Only an empty string counts as empty; null fails the parse below and reports the
            // number error.
            if (_CanEmpty && param != null && param.length() == 0) {
                return _CanEmptyValue;
            }
            try {
                i = Integer.parseInt(param);
            } catch (Throwable t) {
                stbErr.append(NumberPropertyInfo.STR_ERR_NUMBER);
                return null;
            }

            // Bound errors are appended but param is still returned; callers detect the failure
            // from the buffer length, not the return value.
            if (_Min != null) {
                int min = _Min.intValue();
                if (i < min) {
                    stbErr.append(NumberPropertyInfo.STR_ERR_MIN1).append(Integer.toString(min)).append(NumberPropertyInfo.STR_ERR_MIN2);
                }
            }
            if (_Max != null) {
                int max = _Max.intValue();
                if (i > max) {
                    stbErr.append(NumberPropertyInfo.STR_ERR_MAX1).append(Integer.toString(max)).append(NumberPropertyInfo.STR_ERR_MAX2);
                }
            }
            return param;
        }
    }   // IntValidation

    /**
     * Index 1 gives the blocklist menu key; any other index gives this page's key.
     */
    public String getMenu(int iIndex) {
        if (iIndex == 1) {
            return "sip_blocklist";
        }
        return "sip_blocklistsettings";
    }
}
