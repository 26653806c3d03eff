package com.galvetix.sipadmin.blocklist;

import com.galvetix.util.DateUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps each entry as a file named by the encoded IP or user name. An IP file's content is its
 * reason, and a file's modification time is its record timestamp.
 */
public class BlocklistMiniDb extends BlocklistDb {

    public static int DEL_HOUR = 3;

    public static int DEL_MIN = 0;

    /**
     * 24 × 3,600,000 = 86,400,000 ms, one day, which still fits in an int.
     */
    public static int DEL_INTERVAL = 24 * 3600000;

    /**
     * 90 × 24 × 3,600,000 = 7,776,000,000 ms. The 90L forces long arithmetic, since an int tops
     * out near 2.1 billion and would overflow.
     */
    public static long KEEP_TIME = 90L * 24 * 3600000;

    public static String ENCODE = "UTF8";

    public File fIP = null;

    public File fUser = null;

    final Timer timer;

    public BlocklistMiniDb(Properties config, Timer timer) throws Exception {
        this.timer = timer;
        String workPath = config.getProperty("path.work");
        fIP = new File(workPath + "/etc/blockdb/ip");
        if (!fIP.isDirectory())
            fIP.mkdirs();
        fUser = new File(workPath + "/etc/blockdb/user");
        if (!fUser.isDirectory())
            fUser.mkdirs();
        long l = DateUtil.getInstance().getTimeOfTodayPlusDays(
                System.currentTimeMillis(), 1, DEL_HOUR, DEL_MIN);
        // The first run is at the time DateUtil derives from now, one day ahead, DEL_HOUR and
        // DEL_MIN. Timer then repeats the task with a fixed delay of DEL_INTERVAL.
        this.timer.schedule(new DeleteTimerTask(), new Date(l), DEL_INTERVAL);
    }

    @Override
    public void shutdown() {

    }

    @Override
    void destroy() {

    }

    /**
     * An existing file means a duplicate (0), leaving its reason and timestamp untouched.
     * Otherwise the reason is written as the content (1). Any exception gives -1.
     */
    public short insertIP(String ip, String reason) {
        try {
            File file = new File(fIP.getAbsolutePath() + '/'
                    + FileUtil.encodeFileName(ip, ENCODE));
            if (file.exists())
                return 0;

            IOUtil.writeStringToFile(file, reason, ENCODE);

            return 1;
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: insertIP: " + ip + ":" + reason, e);
            return -1;
        }
    }

    public boolean deleteIP(ArrayList lst_ip) {
        try {
            for (int i = 0; i < lst_ip.size(); i++) {
                String ip = (String) lst_ip.get(i);

                // The result of delete is ignored, so names not present do not fail the call. Only
                // an exception, such as a non-String element, returns false.
                new File(fIP.getAbsolutePath() + '/'
                        + FileUtil.encodeFileName(ip, ENCODE)).delete();
            }

            return true;
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: deleteIP: " + lst_ip, e);
            return false;
        }
    }

    public Integer selectIP(ArrayList lst_result, int fromIndex, int size,
            String ip_search, String reason_search, Long timestampFrom) {
        try {
            // A null lower bound becomes 1. This still skips files whose lastModified is 0, which
            // File reports when it cannot read the time.
            long tsf = (timestampFrom == null ? 1L : timestampFrom);
            // list() gives null if the directory is unreadable or missing. The resulting exception
            // is caught and null is returned.
            String[] list_fIP = fIP.list();
            int totalCount = 0;
            for (int i = 0; i < list_fIP.length; i++) {
                String fname = list_fIP[i];
                String ip = FileUtil.decodeFileName(fname, ENCODE);
                if (ip_search != null) {
                    if (!ip.startsWith(ip_search))
                        continue;
                }
                File file = new File(fIP.getAbsolutePath() + '/' + fname);

                if (file.lastModified() < tsf)
                    continue;

                String _data = IOUtil.readStringFromFile(file, ENCODE);
                // The reason filter is a substring match on the file content.
                if (reason_search != null) {
                    if (_data.indexOf(reason_search) < 0)
                        continue;
                }

                t_blocked_ip.Record r = new t_blocked_ip.Record(ip, _data,
                        file.lastModified());

                ++totalCount;
                // The list is kept sorted newest first. With timestamps [300,100] and a new 200,
                // binarySearch returns -2, so the insertion point is 1 and the list becomes
                // [300,200,100].
                int idx = Collections.binarySearch(lst_result, r,
                        blockedIpRecordComp);
                if (idx < 0) {
                    idx = -idx - 1;
                }
                lst_result.add(idx, r);
                // Trimming the tail keeps only the newest size records, while totalCount still
                // counts every match. With size 0 nothing is kept.
                if (lst_result.size() > size)
                    lst_result.remove(lst_result.size() - 1);
            }

            return totalCount;
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: selectIP: " + ip_search + ":"
                    + reason_search, e);
            return null;
        }
    }

    public short insertUser(String user) {
        try {
            File file = new File(fUser.getAbsolutePath() + '/'
                    + FileUtil.encodeFileName(user, ENCODE));
            if (file.exists())
                return 0;
            // The user file is empty, so only its name and modification time matter. createNewFile
            // returning false gives -1.
            return (short) (file.createNewFile() ? 1 : -1);
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: insertUser: " + user, e);
            return -1;
        }
    }

    public boolean deleteUser(ArrayList lst_user) {
        try {
            for (int i = 0; i < lst_user.size(); i++) {
                String user = (String) lst_user.get(i);

                new File(fUser.getAbsolutePath() + '/'
                        + FileUtil.encodeFileName(user, ENCODE)).delete();
            }

            return true;
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: deleteUser: " + lst_user, e);
            return false;
        }
    }

    /**
     * Same scan, filter and newest-first trimming as selectIP, without a reason filter.
     */
    public Integer selectUser(ArrayList lst_result, int fromIndex, int size,
            String user_search, Long timestampFrom) {
        try {
            long tsf = (timestampFrom == null ? 1L : timestampFrom);
            String[] list_fUser = fUser.list();
            int totalCount = 0;
            for (int i = 0; i < list_fUser.length; i++) {
                String fname = list_fUser[i];
                String user = FileUtil.decodeFileName(fname, ENCODE);
                if (user_search != null) {
                    if (!user.startsWith(user_search))
                        continue;
                }
                File file = new File(fUser.getAbsolutePath() + '/' + fname);

                if (file.lastModified() < tsf)
                    continue;

                t_blocked_user.Record r = new t_blocked_user.Record(user,
                        file.lastModified());

                ++totalCount;
                int idx = Collections.binarySearch(lst_result, r,
                        blockedUserRecordComp);
                if (idx < 0) {
                    idx = -idx - 1;
                }
                lst_result.add(idx, r);
                if (lst_result.size() > size)
                    lst_result.remove(lst_result.size() - 1);
            }

            return totalCount;
        } catch (Exception e) {
            Dump.out.error("BlocklistMiniDb: selectUser: " + user_search, e);
            return null;
        }
    }

    static class BlockedIpRecordComp implements Comparator<t_blocked_ip.Record>
    {

        public int compare(t_blocked_ip.Record o1,
                t_blocked_ip.Record o2)
        {
            long l1 = o1.record_timestamp;
            long l2 = o2.record_timestamp;
            // Reversed comparison, so a larger timestamp sorts first and equal timestamps compare
            // as 0.
            return l2 == l1 ? 0 : l2 < l1 ? -1 : 1;
        }

    }

    static class BlockedUserRecordComp implements
            Comparator<t_blocked_user.Record> {

        public int compare(t_blocked_user.Record o1,
                t_blocked_user.Record o2) {
            long l1 = o1.record_timestamp;
            long l2 = o2.record_timestamp;
            return l2 == l1 ? 0 : l2 < l1 ? -1 : 1;
        }

    }

    /**
     * Stateless comparators, so one shared instance each serves all calls.
     */
    public static BlockedIpRecordComp blockedIpRecordComp = new BlockedIpRecordComp();

    public static BlockedUserRecordComp blockedUserRecordComp = new BlockedUserRecordComp();


    /**
     * Inner class, so it cleans the directories of the instance that scheduled it.
     */
    class DeleteTimerTask extends TimerTask {

        public void run() {
            try {
                // The cutoff is now minus 7,776,000,000 ms. Both directories and this cutoff are
                // passed to FileUtil.deleteOlderFiles.
                long ts = System.currentTimeMillis() - KEEP_TIME;

                FileUtil.deleteOlderFiles(fIP, ts);
                FileUtil.deleteOlderFiles(fUser, ts);
            } catch (Throwable _e) {
                try {
                    Dump.out.error("", _e);
                } catch (Throwable e) {
                }
            }
        }

    }

}
