/*
 * Caches the HA template in static fields shared by all instances, and builds per-request
 * configuration from PropertyInfo descriptors. readHaTmpl reloads the template only when the
 * file's modification time changes. It then splits the numbered "hatmpl.heartbeatN." and
 * "hatmpl.actionN." groups into the piHeartbeat and piHaAction arrays. mergeParam and readParam
 * both fill properties from request parameters or defaults, call the specialConfiguration hook,
 * and then validate. They differ in how errors stop processing.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.Util;
import com.galvetix.util.proptool.PropWrongValueException;
import com.galvetix.util.proptool.PropertiesTemplateLoader;
import com.galvetix.util.proptool.PropertyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * RedundancyBase contains code for managing Redundancy Tab.
 */
public class RedundancyBase extends SipAdminBase {
    /**
     * Template properties; stay null when the file does not exist.
     */
    public static Properties propHaTmpl = null;
    /**
     * Modification time of the last loaded template; -1 forces the first load.
     */
    public static long timeHaTmpl = -1;
    /**
     * One descriptor array per heartbeat group that loaded; groups for which the loader returns
     * null are left out.
     */
    public static PropertyInfo[][] piHeartbeat = null;
    public static PropertyInfo[][] piHaAction = null;

    public void readHaTmpl() {
        // Locks on Redundancy.class, so all instances share one reload check. An unchanged time
        // returns from the whole method, so parsing is also skipped.
        synchronized (Redundancy.class) {
            try {
                File file = new File(getHaTmplFileName());
                long time = file.lastModified();
                if (time == timeHaTmpl) { return; }
                propHaTmpl = Util.loadPropertiesNullIfNotExist(file);
                timeHaTmpl = time;
            }
            catch (Exception e) {
                // A failed load is logged, and the previously cached template, if any, is parsed
                // below.
                Dump.out.error("", e);
            }
        }
        if (propHaTmpl != null) {
            ArrayList ar = new ArrayList();
            // Numbering starts at 1 and stops at the first group whose "type" is missing or blank.
            // For example, types for heartbeat1 and heartbeat2 but none for heartbeat3 give two
            // entries. The same counter i is then reused from 1 for the action groups, which end
            // at the first blank "class".
            for (int i = 1;;i++) {
                String strKey = "hatmpl.heartbeat" + i + ".";
                if (propHaTmpl.getProperty(strKey + "type", "").trim().length() == 0) {
                    piHeartbeat = new PropertyInfo[ar.size()][];
                    ar.toArray(piHeartbeat);
                    ar = new ArrayList();
                    for (i = 1;; i++) {
                        strKey = "hatmpl.action" + i + ".";
                        if (propHaTmpl.getProperty(strKey + "class", "").trim().length() == 0) {
                            piHaAction = new PropertyInfo[ar.size()][];
                            ar.toArray(piHaAction);
                            return;
                        }
                        PropertyInfo[] p = PropertiesTemplateLoader.load(propHaTmpl, strKey + "config.");
                        if (p != null) {
                            ar.add(p);
                        }
                    }
                }
                PropertyInfo[] p = PropertiesTemplateLoader.load(propHaTmpl, strKey + "config.");
                if (p != null) {
                    ar.add(p);
                }
            }
        }
    }

    /**
     * Expects readHaTmpl to have filled piHeartbeat; "sip" reads position 1 and any other type
     * reads position 0.
     */
    public PropertyInfo[] getHaPropInfo(String type) {
        return piHeartbeat[getHaTypeIndex(type)];
    }

    public String getHaTypeName(String type) {
        // Adds 1 to the index to reach the 1-based key, so "sip" reads "hatmpl.heartbeat2.name".
        return propHaTmpl.getProperty("hatmpl.heartbeat" + (getHaTypeIndex(type) + 1) + ".name");
    }

    public int getHaTypeIndex(String type) {
        // Any type other than "sip", null included, maps to 0.
        if ("sip".equals(type) == false) { return 0; }

        return 1;
    }

    /**
     * Load failures are logged, and a missing or unreadable file yields an empty Properties, never
     * null.
     */
    protected Properties readHaProperties() {
        Properties properties = null;
        try {
            properties = faccess.loadPropertiesNullIfNotExist(getHaPropFileName());
        }
        catch (Exception e) {
            Dump.out.error("", e);
        }
        if (properties == null) {
            properties = new Properties();
        }
        return properties;
    }

    /**
     * Returns the 1-based action number whose class equals className. For example, with
     * action1.class=A and action2.class=B, "B" gives 2. It returns 0 when there is no template or
     * no match.
     */
    public int indexOfClass(String className) {
        if (propHaTmpl == null) { return 0; }
        for (int i = 1;; i++) {
            String strKey = "hatmpl.action" + i + ".";
            String strValue = propHaTmpl.getProperty(strKey + "class", "").trim();
            if (strValue.length() == 0) { return 0; }
            if (className.equals(strValue)) { return i; }
        }
    }

    /**
     * Hook called by mergeParam and readParam after values are filled and before validation; it
     * does nothing here.
     */
    protected void specialConfiguration(Properties properties) {
    }

    protected boolean mergeParam(Properties properties, String prefix, PropertyInfo[] infos) {
        // step0 merge parameter
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].hasValue() == false) { continue; }
            // A parameter absent from the request takes the descriptor's default, and a present
            // one is trimmed. Keys get the prefix, so prefix "x." with key "port" writes "x.port".
            String strParam = getParam(infos[i].strKey, null);
            if (strParam == null) {
                // 初めて
                properties.setProperty(prefix + infos[i].strKey, infos[i].getDefault());
            }
            else {
                properties.setProperty(prefix + infos[i].strKey, strParam.trim());
            }
        }

        specialConfiguration(properties);

        // step1 check validity
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].hasValue() == false) { continue; }
            String strValue = properties.getProperty(prefix + infos[i].strKey);
            try {
                // A non-null adjusted value from toValue replaces the stored one.
                String strAdjusted = infos[i].toValue(strValue, new Properties());
                if (strAdjusted != null) {
                    properties.setProperty(prefix + infos[i].strKey, strAdjusted);
                }
            }
            catch (PropWrongValueException e) {
                // The first invalid value stops validation and returns false. Entries already
                // adjusted stay adjusted.
                message = e.getMessage();
                return false;
            }
        }
        return true;
    }

    /**
     * Same steps as mergeParam without a prefix, into a new Properties.
     */
    protected Properties readParam(PropertyInfo[] infos) {
        Properties properties = new Properties();

        for (int i = 0; i < infos.length; i++) {
            if (infos[i].hasValue() == false) { continue; }
            String strParam = getParam(infos[i].strKey, null);
            if (strParam == null) {
                // 初めて
                properties.setProperty(infos[i].strKey, infos[i].getDefault());
            }
            else {
                properties.setProperty(infos[i].strKey, strParam.trim());
            }
        }

        specialConfiguration(properties);

        // step1 check validity

        for (int i = 0; i < infos.length; i++) {
            if (infos[i].hasValue() == false) { continue; }
            String strValue = properties.getProperty(infos[i].strKey);
            try {
                String strAdjusted = infos[i].toValue(strValue, new Properties());
                if (strAdjusted != null) {
                    properties.setProperty(infos[i].strKey, strAdjusted);
                }
            }
            catch (PropWrongValueException e) {
                // Unlike mergeParam, validation continues after an error, so message ends up
                // holding the last failure and the properties are always returned.
                message = e.getMessage();
            }
        }
        return properties;
    }
}
