/*
 * Keeps per-day log files for five log types under one root directory, laid out as
 * root/yyyy/MM/type.yyyyMMdd.log, with a properties index per type stored beside them. run is the
 * TimerTask entry point: it reads the day of month, and on the first call or when the day changes
 * it calls update. update passes the same current date to each LogUpdator, in ascending keepDays
 * order. Each LogUpdator deletes files and index records older than its keepDays, writes line
 * counts for past days into its properties, stamps lastupdate and saves the file.
 * collectLogCountsByProperties turns those records into a cached month-by-day grid, and update
 * clears that cache whenever it does its work.
 */
package com.galvetix.sipadmin;

import com.galvetix.util.DateUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;

/**
 * Singleton task whose fields carry the day-change state from one run to the next.
 */
public final class LogManager extends TimerTask {
    /**
     * Created under the class lock in getInstance; later calls return this instance whatever
     * directory they pass.
     */
    private static LogManager _INSTANCE;
    /**
     * Retention in days, used when a type's properties hold no readable keepDays and when
     * migration finds no older setting.
     */
    public static int DEFAULT_KEEPDAYS = 60;
    /**
     * Holds one updater per type name; update sorts a copy, so this construction order is kept.
     */
    private LogUpdator[] _Logs;

    private static DateUtil dateUtil = DateUtil.getInstance();

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 milliseconds.
     */
    public static final int CHECK_TIME_INTERVAL = 2 * 60 * 60 * 1000; // 2hours

    private final String rootdir;

    /**
     * Date handed to the updaters by the last update; it stays null until then, and getCurrentDate
     * covers that case.
     */
    private Date currentDate;

    /**
     * Makes the first run call update with force set, so files are processed even if lastupdate
     * already names today.
     */
    public boolean bFirstTime = true;
    /**
     * Day of month (1 to 31) seen on the last run, or -1 before the first run; only a change in
     * this value triggers a later update, e.g. going from 15 to 16.
     */
    public int lastDate = -1;

    private LogManager(String logLogDir) {
        // Must be set before the updaters are built, because each LogUpdator constructor reads its
        // properties file from getRootdir.
        this.rootdir = logLogDir;
        _Logs = new LogUpdator[] {
                new LogUpdator(this, "sv"), new LogUpdator(
                        this, "session"),
                new LogUpdator(this, "error"),
                new LogUpdator(this, "blocked"),
                new LogUpdator(this, "pn")
        };
    }

    /**
     * Synchronizes on the class so that concurrent first calls build only one instance; the
     * argument matters only on the first call.
     */
    public static LogManager getInstance(String logLogDir) {
        synchronized (LogManager.class) {
            if (_INSTANCE == null) {
                _INSTANCE = new LogManager(logLogDir);
            }
            return _INSTANCE;
        }
    }

    private KeepDaysComparator _KeepDaysComparator = new KeepDaysComparator();

    /**
     * Linear search by exact type name; returns null for any type other than the five built in the
     * constructor.
     */
    public LogUpdator getLogUpdator(String logType) {
        for (int i = 0; i < _Logs.length; i++) {
            LogUpdator m = _Logs[i];
            if (m.getType().equals(logType)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Catches every Throwable, including a failure of the error log itself, because an exception
     * escaping a TimerTask's run stops its Timer and no later runs would happen.
     */
    public void run() {
        try {
            long t = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);

            // Only the day of month is compared, not the full date.
            int currentDate = c.get(Calendar.DAY_OF_MONTH);

            if (bFirstTime) {
                bFirstTime = false;
                lastDate = currentDate;
                update(true);
            } else if (lastDate != currentDate) {
                lastDate = currentDate;
                update(false);
            }
        } catch (Throwable t) {
            try {
                Dump.out.error("", t);
            } catch (Throwable tt) {
            }
        }
    }

    private void update(boolean force) {
        // sort by keepdays ASC
        LogUpdator[] logs = new LogUpdator[_Logs.length];
        // Sorting a copy leaves _Logs in construction order for getLogUpdator.
        System.arraycopy(_Logs, 0, logs, 0, logs.length);
        // Ascending keepDays puts the longest retention last. Its delete pivot is the earliest, so
        // any directory wholly before it is past every type's retention. For that reason only this
        // updater gets isLast and may remove whole year and month directories.
        Arrays.sort(logs, _KeepDaysComparator);

        // Taken once, so that every updater uses the same date for its pivot, its counts and its
        // lastupdate stamp.
        currentDate = dateUtil.toDate(new Date());
        if (_Logs.length == 0) {
            // nothing to update
        } else {
            int logsNum = _Logs.length;
            // Index of the longest-retention updater in the sorted copy.
            int last = logsNum - 1;
            // None last log update
            for (int i = 0; i < last; i++) {
                LogUpdator log = logs[i];
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("update log[" + i + "]... type=" + log.getType() + ",keeyDays=" + log.getKeepDays());
                }
                // isLast is false here, so these updaters delete only files carrying their own
                // type prefix.
                log.update(currentDate, force, false);
            }

            // update last delete tasks and collect tasks
            LogUpdator lastLog = logs[last];
            if (Dump.out.isDebugEnabled()) {
                Dump.out.debug("update log[" + last + "](last)... type=" + lastLog.getType()
                        + ",keeyDays=" + lastLog.getKeepDays());
            }
            // Runs after the others, so whole-directory removal happens only after every other
            // type has deleted and counted its own files.
            lastLog.update(currentDate, force, true);
        }
    }

    public String getRootdir() {
        return rootdir;
    }

    private Date getCurrentDate() {
        // before the first update() (30 s after start) the pages count up to today
        return currentDate != null ? currentDate : dateUtil.toDate(new Date());
    }

    /**
     * One log type: it owns that type's properties index (keepDays, lastupdate and
     * linecount.yyyyMMdd records) and the files named with its type prefix. update and
     * collectLogCountsByProperties are both synchronized on the updater, so the cache cannot be
     * rebuilt and cleared at the same time.
     */
    public static class LogUpdator {
        private final LogManager _Manager;

        private final String _Type;

        /**
         * Loaded in the constructor and written back by savePropertiesFile.
         */
        private final Properties _Properties;

        private LogUpdator(LogManager m, String logType) {
            this._Manager = m;
            this._Type = logType;

            this._Properties = new Properties();
            // Any exception from loading, for example a missing file on first start, is swallowed
            // and leaves the properties empty.
            try {
                String indexPropertiesFilepath = getPropertiesFilepath();
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("properties filepath=" + indexPropertiesFilepath);
                }
                Util.loadProperties(indexPropertiesFilepath, this._Properties);
            } catch (Exception e) {
            }

            // old version updater... keepDays property will be created
            if (!hasKeepDays()) {
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("init new keepdays property value... logType=" + getType());
                }
                // The value set here reaches disk only at the next savePropertiesFile, called from
                // update or saveKeepDays.
                initKeepDaysForOldVersion();
            }
        }

        /**
         * Sources in order of priority: sipadmin.log.keepdays, then this file's deletedate, then
         * DEFAULT_KEEPDAYS. For example, an unparsable global value with deletedate "30" gives 30.
         */
        private void initKeepDaysForOldVersion() {
            // search keepdays from sipadmin property "sipadmin.log.keepdays"
            String oldVersionKeepDays = SipAdminBase.getCurrentProperty("sipadmin.log.keepdays");
            if (Dump.out.isDebugEnabled()) {
                Dump.out.debug("oldVersionKeepDays=" + oldVersionKeepDays);
            }

            int keepDays = DEFAULT_KEEPDAYS;
            try {
                // A null property also fails here, since Integer.parseInt throws
                // NumberFormatException for null, so the deletedate fallback runs.
                keepDays = Integer.parseInt(oldVersionKeepDays);
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("sipadmin.log.keepdays keepDays(int)=" + keepDays);
                }
            } catch (Throwable t) {
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("parse sipadmin.log.keepdays proeprty intValue failed. value="
                            + oldVersionKeepDays);
                }
                // check old "delete date" property
                if (this._Properties.containsKey("deletedate")) {
                    // Consulted only when the global value did not parse; a readable global value
                    // wins even if deletedate is set.
                    String s = this._Properties.getProperty("deletedate");
                    try {
                        keepDays = Integer.parseInt(s);
                        if (Dump.out.isDebugEnabled()) {
                            Dump.out.debug("deletedate keepDays(int)=" + keepDays);
                        }
                    } catch (Throwable tt) {
                        if (Dump.out.isDebugEnabled()) {
                            Dump.out.debug("parse deletedate(deleteDays) proeprty intValue failed. value="
                                    + s);
                        }
                    }
                }
            }

            // Negative values become 0, e.g. -5 becomes 0, and 0 later deletes everything dated
            // before the current date.
            if (keepDays < 0) {
                keepDays = 0;
            }
            setKeepDays(keepDays);

            // remove old property
            if (this._Properties.containsKey("deletedate")) {
                // Removed whichever source won, so later loads find keepDays and skip this
                // migration.
                this._Properties.remove("deletedate");
            }
        }

        /**
         * Does its work only when lastupdate is missing, force is set, or the stored day differs
         * from currentDate, so repeated calls on the same day do nothing. The comparison uses
         * equals, so the parsed date must match currentDate exactly.
         */
        private synchronized void update(Date currentDate, boolean force, boolean isLast) {
            try {
                String lastUpdateString = this._Properties.getProperty("lastupdate");

                if (lastUpdateString == null || force
                        || !dateUtil.fromYYYYMMDD(
                                lastUpdateString).equals(currentDate)) {

                    // clear cached
                    this._LogCounts = null;

                    int keepDays = getKeepDays();

                    // A negative keepDays, which saveKeepDays can store because it accepts any
                    // int, skips deletion entirely.
                    if (keepDays >= 0) {
                        // For example, keepDays 60 puts the pivot 60 days before currentDate, and
                        // files and records dated before it are removed.
                        Date deletePivotDate = dateUtil.addDate(currentDate,
                                -keepDays);
                        deleteOldLogFiles(deletePivotDate, isLast);
                    }

                    collectLineCountToProperties(currentDate);

                    // Stamped only after deletion and counting succeed; if either throws,
                    // lastupdate stays old and the next call on the same day retries.
                    this._Properties.setProperty("lastupdate",
                            dateUtil
                                    .toYYYYMMDD(currentDate));

                    savePropertiesFile();
                }
            } catch (Throwable t) {
                // Logged, not rethrown, so the remaining updaters in LogManager.update still run.
                Dump.out.error("", t);
            }
        }

        // counts

        private LogCountData[][] _LogCounts;

        /**
         * Builds one LogCountData[31] per month that has any linecount record, with day d in slot
         * d-1, and returns the months in ascending order, leaving out months without records. The
         * result is cached until the next update that does work.
         */
        public synchronized LogCountData[][] collectLogCountsByProperties()
        {
            // check cached
            if (_LogCounts != null) {
                // The same array is returned on every call, so all callers share it.
                return _LogCounts;
            }

            final Date currentDate = this._Manager.getCurrentDate();
            HashMap months = new HashMap(); // yyyyMM -> LogCountData[31]

            // Records dated outside 20000101 to 29991231 are ignored.
            long min = dateUtil
                    .fromYYYYMMDD("20000101").getTime();
            long max = dateUtil
                    .fromYYYYMMDD("29991231").getTime();

            // add today data to properties record for update realtime day-data
            this._Properties.setProperty("linecount." + dateUtil.toYYYYMMDD(currentDate), "-1");
            // Earliest and latest record dates; today's record, added just above, guarantees both
            // are set as long as today falls inside that window.
            Date tmpMinDate = null, tmpMaxDate = null;

            for (Iterator i = this._Properties.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                String k = (String) e.getKey();
                // "linecount." is 10 characters, plus 8 for yyyyMMdd, gives 18, and the date part
                // must start with 2.
                boolean isDateRecord = k.startsWith("linecount.2") && k.length() == ("linecount." + "yyyyMMdd").length();
                if (!isDateRecord) {
                    continue;
                }

                String s = k.substring("linecount.".length());
                Date dt = dateUtil.fromYYYYMMDD(s);

                if (dt.getTime() >= min && dt.getTime() <= max) {
                    if (tmpMinDate == null) {
                        tmpMinDate = dt;
                    } else if (dt.before(tmpMinDate)) {
                        tmpMinDate = dt;
                    }
                    if (tmpMaxDate == null) {
                        tmpMaxDate = dt;
                    } else if (dt.after(tmpMaxDate)) {
                        tmpMaxDate = dt;
                    }

                    LogCountData data = new LogCountData();
                    data.date = dt;
                    data.count = StringUtil.toInt((String) e
                            .getValue(), 0);
                    // Negative counts, and counts StringUtil.toInt cannot read (which become its
                    // default 0), show as 0 for past days; today's -1 placeholder stays -1.
                    if (data.count < 0 && data.date.before(currentDate)) {
                        data.count = 0;
                    }

                    String yyyyMMKey = toYYYYMM(dt);
                    LogCountData[] dayData = (LogCountData[]) months
                            .get(yyyyMMKey);
                    if (dayData == null) {
                        dayData = new LogCountData[31];
                        months.put(yyyyMMKey, dayData);
                    }
                    // For example, day 31 goes to index 30; days with no record leave their slot
                    // null.
                    dayData[getDayOfMonth(dt) - 1] = data;
                }

            }

            Calendar calMin = Calendar.getInstance();
            Calendar calMax = Calendar.getInstance();
            calMin.setTime(tmpMinDate);
            calMax.setTime(tmpMaxDate);

            // clear calendar to 1st day of month
            calMin.set(Calendar.DAY_OF_MONTH, 1);
            // Both ends move to day 1, so the loop compares and steps through whole months rather
            // than days within them.
            calMax.set(Calendar.DAY_OF_MONTH, 1);

            Date maxDate = calMax.getTime();

            ArrayList result = new ArrayList(months.size());
            // Runs while d is not after maxDate, so the latest month is included.
            for (Date d = calMin.getTime(); !maxDate
                    .before(d); d = dateUtil.addMonth(d,
                    1)) {
                String key = toYYYYMM(d);
                LogCountData[] monthData = (LogCountData[]) months
                        .get(key);
                if (monthData != null) {
                    result.add(monthData);
                }
            }

            LogCountData[][] rv = new LogCountData[result.size()][];
            result.toArray(rv);
            this._LogCounts = rv;
            return this._LogCounts;
        }

        private static int getDayOfMonth(Date d) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c.get(Calendar.DAY_OF_MONTH);
        }

        private static String toYYYYMM(Date d) {
            return new java.text.SimpleDateFormat("yyyyMM")
                    .format(d);
        }

        /**
         * Absent or unreadable keepDays falls back to DEFAULT_KEEPDAYS; the value is not clamped
         * here.
         */
        public int getKeepDays() {
            return StringUtil.toInt(this._Properties
                    .getProperty("keepDays"),
                    DEFAULT_KEEPDAYS);
        }

        private boolean hasKeepDays() {
            return this._Properties.containsKey("keepDays");
        }

        /**
         * Keeps one previous copy: the old backup is deleted, the current file is renamed to
         * logindex_back<type>.properties, and then the properties are written to
         * logindex<type>.properties. Failures are logged, not thrown.
         */
        private void savePropertiesFile() {
            try {
                String filepathLastup = getPropertiesBackupFilepath();
                if (Dump.out.isDebugEnabled()) {
                    Dump.out.debug("savePropertiesFile. path=" + filepathLastup);
                }
                File f = new File(filepathLastup);
                String filepathNow = getPropertiesFilepath();
                File fNew = new File(filepathNow);
                // keep the previous file as backup
                f.delete();
                fNew.renameTo(f);
                Util.saveProperties(filepathNow, this._Properties, "");

            } catch (Exception e) {
                Dump.out.error("", e);
            }
        }

        /**
         * Writes the whole properties set, not only keepDays; the new retention applies at the
         * next update that does work.
         */
        public void saveKeepDays(int keepDays) {
            setKeepDays(keepDays);
            savePropertiesFile();
        }

        private void setKeepDays(int keepDays) {
            this._Properties.put("keepDays", Integer
                    .toString(keepDays));
            if (Dump.out.isDebugEnabled()) {
                Dump.out.debug("set keepDays to property. value=" + keepDays);
            }
        }

        public String getType() {
            return this._Type;
        }

        /**
         * Takes the year from the first 4 characters and the month from the next 2; input shorter
         * than 6 characters throws StringIndexOutOfBoundsException.
         */
        public String getLogFilepath(String yyyyMMdd) {
            String year = yyyyMMdd.substring(0, 4);
            String month = yyyyMMdd.substring(4, 6);
            return new StringBuilder(this._Manager
                    .getRootdir()).append("/").append(year)
                    .append("/")
                    .append(month).append("/").append(getType()).append(
                            ".").append(yyyyMMdd).append(".log").toString();
        }

        /**
         * Walks root/yyyy/MM and counts lines only in files named for this type whose year and
         * month match their folders and whose date is before currentDate.
         */
        private void collectLineCountToProperties(Date currentDate) {
            String rootdir1 = this._Manager.getRootdir();
            File f1 = new File(rootdir1);
            File[] leafs1 = f1.listFiles();

            int len = this._Type.length();

            for (int i = 0; i < leafs1.length; i++) {
                File f2 = leafs1[i];
                if (!f2.isDirectory())
                    continue;
                String nameYYYY = f2.getName();
                // Year folders must be 4 characters long and start with '2'.
                if ((nameYYYY.length() != "2005".length())
                        || (nameYYYY.charAt(0) != '2'))
                    continue;

                try {
                    int nYYYY = Integer.parseInt(nameYYYY);
                    if ((nYYYY < 2000) || (nYYYY > 29999)) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                File[] leafs2 = f2.listFiles();
                for (int q = 0; q < leafs2.length; q++) {
                    File f3 = leafs2[q];
                    if (!f3.isDirectory()) {
                        continue;
                    }
                    String nameMM = f3.getName(); // "MM"

                    // Accepts "01" to "09" and "10" to "12".
                    if ((nameMM.length() != 2)
                            || ((nameMM.charAt(0) != '0' || nameMM
                                    .charAt(1) < '1' || nameMM
                                    .charAt(1) > '9') && (nameMM
                                    .charAt(0) != '1' || nameMM
                                    .charAt(1) < '0' || nameMM
                                    .charAt(1) > '2'))) {
                        continue; // invalid month
                    }

                    File[] jbsLogs = f3.listFiles();
                    for (int j = 0; j < jbsLogs.length; j++) {
                        try {
                            File jbl = jbsLogs[j];
                            String name0 = jbl.getName();
                            // For type "error" (5 characters) a name must be 5+1+8+4 = 18
                            // characters long, "error." + yyyyMMdd + ".log", with yyyy and MM
                            // equal to the folder names.
                            if ((name0.startsWith(this._Type + "."))
                                    && (name0.endsWith(".log"))
                                    && (name0.length() == len + 1
                                            + "yyyyMMdd".length() + 4)
                                    && (nameYYYY.equals(name0
                                            .substring(len + 1,
                                                    len + 1 + 4)))
                                    && (nameMM.equals(name0
                                            .substring(len + 1 + 4, len + 1
                                                    + 4 + 2)))) {
                                int i1 = len + 1 + 4 + 2;
                                String nameDD = name0.substring(i1,
                                        i1 + 2);
                                // The day accepts a first digit of 0 to 2 with any second digit,
                                // or else 30 or 31.
                                if (((nameDD.charAt(0) == '0'
                                        || nameDD.charAt(0) == '1' || nameDD
                                        .charAt(0) == '2') && (nameDD
                                        .charAt(1) >= '0' && nameDD
                                        .charAt(1) <= '9'))
                                        || (nameDD.charAt(0) == '3' && (nameDD
                                                .charAt(1) == '0' || nameDD
                                                .charAt(1) == '1'))) {
                                    // get lineCount
                                    int d1 = len + 1;
                                    String logDateYYYYMMDD = name0
                                            .substring(d1,
                                                    d1 + "yyyyMMdd".length());
                                    // Files for today or later are skipped here; they are counted
                                    // at a later update, once their date is before currentDate.
                                    if (dateUtil
                                            .fromYYYYMMDD(logDateYYYYMMDD)
                                            .before(currentDate)) {
                                        pickLineCountByLogfileToProperties(
                                                logDateYYYYMMDD, jbl);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one file is logged and the loop moves on to the next
                            // file.
                            Dump.out.error("", e);
                        }
                    }
                }
            }
        }

        private void pickLineCountByLogfileToProperties(String logDateYYYYMMDD,
                File log) {
            String key = "linecount." + logDateYYYYMMDD;
            String lineCount = this._Properties.getProperty(key);
            // A stored count other than "-1" is final. "-1", the placeholder
            // collectLogCountsByProperties writes for today, is replaced once that day has passed.
            if ((lineCount != null) && (!lineCount.equals("-1"))) {
                // already picked lineCount
                return;
            }

            int newLineCount = pickLineCountByLogfile(log);
            this._Properties.setProperty(key, ""
                    + newLineCount);
        }

        /**
         * Counts '\n' bytes, so a last line without a newline is not counted. A path that is not a
         * file gives 0, and a read error or interruption returns the count reached so far.
         */
        private static int pickLineCountByLogfile(File logFile) {
            if (!logFile.isFile()) {
                return 0;
            }

            FileInputStream in = null;
            int lineCount = 0;
            try {
                in = new FileInputStream(logFile);
                byte[] buf = new byte[1024];
                int total = 0;
                int index = 0;
                while ((total = in.read(buf, 0, buf.length)) > 0) {
                    for (int i = 0; i < total; i++) {
                        if (buf[i] == '\n') {
                            lineCount++;
                        }
                    }
                    index++;
                    // pause now and then to keep the disk load low
                    if ((index % 50) == 0) {
                        // After every 50 reads of up to 1024 bytes (about 50 KB) it sleeps 30 ms.
                        Thread.sleep(30);
                    }
                }
            } catch (Exception ex) {
            } finally {
                IOUtil.close(in);
            }
            return lineCount;
        }

        /**
         * For example, type "sv" gives root/logindexsv.properties.
         */
        private String getPropertiesFilepath() {
            String logDir = this._Manager
                    .getRootdir();
            return new StringBuilder(logDir).append(
                    "/logindex").append(this._Type)
                    .append(".properties").toString();
        }

        private String getPropertiesBackupFilepath() {
            String logDir = this._Manager
                    .getRootdir();
            return new StringBuilder(logDir).append(
                    "/logindex_back").append(this._Type)
                    .append(".properties").toString();
        }

        /**
         * Compares yyyyMMdd strings at three levels: year folders before the pivot year, month
         * folders before the pivot month inside the pivot year, and files before the pivot inside
         * the pivot month. Anything dated on or after the pivot is kept.
         */
        private synchronized void deleteOldLogFiles(Date deleteBeforeDate,
                boolean isLast) {
            String pivot = new SimpleDateFormat("yyyyMMdd")
                    .format(deleteBeforeDate);

            String pivotYYYY = pivot.substring(0, 4);
            String pivotMM = pivot.substring(4, 6);

            String rootdir = this._Manager
                    .getRootdir();
            File f1 = new File(rootdir);
            File[] f2YYYYs = f1.listFiles();
            // Removes through the iterator so the Properties can be changed while they are being
            // iterated.
            Iterator it = this._Properties.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                String k = (String) e.getKey();
                boolean isDateRecord = k.startsWith("linecount.2") && k.length() == ("linecount." + "yyyyMMdd").length();
                if (!isDateRecord) {
                    continue;
                }

                String dateRecord = k.substring("linecount.".length());
                Date d = dateUtil.fromYYYYMMDD(dateRecord);

                if (d.before(deleteBeforeDate)) {
                    if (Dump.DEBUG) Dump.out.debug("delete.." + dateRecord);
                    it.remove();
                }
            }

            String prefixLogFilename = this.getType();
            FileUtil.WildcardFileFilter logFilenameFilter = new FileUtil.WildcardFileFilter(
                    prefixLogFilename + ".*");

            // delete old year jbsLogs
            if (f2YYYYs != null) {
                for (int i = 0; i < f2YYYYs.length; i++) {
                    File f2i = f2YYYYs[i];
                    if (f2i.isDirectory()) {
                        String yyyy = f2i.getName();
                        if (yyyy.length() == 4 && yyyy.charAt(0) == '2') {
                            if (yyyy.compareTo(pivotYYYY) < 0) // delete if older year
                            {
                                // With isLast, the whole folder goes, including other types'
                                // files; otherwise only files matching "type.*" are removed and
                                // the folders stay.
                                if (isLast) {
                                    FileUtil.deleteDirOrFile(f2i);
                                } else {
                                    FileUtil.deleteAllFiles(f2i,
                                            (FilenameFilter) logFilenameFilter);
                                }
                            }
                        }
                    }
                }
            }

            // delete old month jbsLogs
            File f3 = new File(f1.getAbsolutePath() + "/" + pivotYYYY);
            // With no folder for the pivot year there is nothing more to check here.
            if (!f3.isDirectory()) {
                return;
            }

            File[] f3MonthDirs = f3.listFiles();
            for (int i = 0; i < f3MonthDirs.length; i++) {
                File f3i = f3MonthDirs[i];
                if (f3i.isDirectory()) {
                    String MM = f3i.getName();
                    // String order matches numeric order for two-digit months, e.g. "09" sorts
                    // before "10".
                    if (MM.length() == 2
                            && MM.compareTo(pivotMM) < 0) // delete if older month
                    {
                        if (isLast) {
                            FileUtil.deleteDirOrFile(f3i);
                        } else {
                            FileUtil.deleteAllFiles(f3i,
                                    (FilenameFilter) logFilenameFilter);
                        }
                    }
                }
            }

            // delete old jbslog files
            File f4 = new File(f3.getAbsolutePath() + "/" + pivotMM);
            if (!f4.isDirectory()) {
                return;
            }

            String filePrefix = prefixLogFilename + ".";
            int offset = filePrefix.length();
            String[] filenames = f4.list();
            for (int i = 0; i < filenames.length; i++) {
                String f4iFilename = filenames[i];
                if (!f4iFilename.startsWith(filePrefix)) {
                    continue;
                }

                try {
                    String dateYYYYMMDD = f4iFilename.substring(offset, offset + 8);
                    // The 8 characters after the prefix, e.g. after "sv.", are yyyyMMdd, so string
                    // order matches date order.
                    if (dateYYYYMMDD.compareTo(pivot) < 0) {
                        // older than pivot: delete
                    } else {
                        continue; // never delete if the date is not older than pivot
                    }
                } catch (Exception e) {
                    Dump.out.error("", e);
                }
                // remove target
                new File(f4.getAbsolutePath() + '/' + f4iFilename).delete();
            }
        }

    }

    /**
     * One day's cell in the grid; a count of -1 marks today's placeholder.
     */
    public static class LogCountData {
        public int count;

        public Date date;
    }

    /**
     * Orders updaters by ascending keepDays for LogManager.update.
     */
    private class KeepDaysComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            LogUpdator m1 = (LogUpdator) o1;
            LogUpdator m2 = (LogUpdator) o2;
            return m1.getKeepDays() < m2.getKeepDays() ? -1 : 1;
        }
    }
}
