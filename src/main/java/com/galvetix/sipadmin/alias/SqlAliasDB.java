/*
 * Keeps alias records, each an alias name, a group id and an entity name, in the JDBC table
 * t_alias, and offers lookup, insert, update, delete, count, export and LIKE search over them.
 * init or the Properties constructor runs open, which builds connection properties from the
 * alias-prefixed settings, falls back to an HSQLDB server URL when none is given, connects, and
 * for such a URL creates the table and its indexes when a probe query fails. Every statement
 * method opens a connection when con is null and retries once through getConnection after an
 * SQLException. On any other failure it logs, closes the connection and records the message in
 * strError and countError instead of throwing. Those that embed caller values quote them with
 * toDbString, and most run under a lock on env, so an instance from the no-argument constructor
 * needs init before any other call.
 */
package com.galvetix.sipadmin.alias;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.secure.Crypt;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * One instance holds one JDBC connection in con that all methods share; any failure drops it so
 * that the next call opens a new one through getConnection.
 */
public class SqlAliasDB implements AliasDB {

    /**
     * Starts as the whole environment and is replaced in initConnection by the alias connection
     * properties; from then on it is both the property set passed to DriverManager and the object
     * the statement methods lock.
     */
    private Properties env = null; // hashtable of environment
    /**
     * Stays null when built with the Properties constructor; every log call checks for null first.
     */
    Logging log = null;
    /**
     * Built in init from net.userdir.loglevel.console (default 0) and net.userdir.loglevel.file
     * (default 8); start-up logs at level 1, failures at level 8.
     */
    LogLevel loglevel = null;
    /**
     * Null whenever no connection is open; close and getConnection both clear it, and the
     * statement methods reopen it on demand.
     */
    private Connection con = null; // database connection object
    /**
     * Set once initTable has run, or earlier when the URL is not an HSQLDB server URL, so the
     * probe and table creation happen at most once per instance.
     */
    private boolean bTable = false;// true = table is already created
    /**
     * Resolved in initConnection, where an empty setting falls back to org.hsqldb.jdbcDriver;
     * getConnection loads it on every connect.
     */
    private String driver = ""; // jdbc driver
    /**
     * Final URL after the embedded default is applied; getConnection connects to it and getURL
     * returns it.
     */
    private String url = ""; // jdbc url
    /**
     * Message of the most recent failure, overwritten each time; getError returns it.
     */
    private String strError = ""; // error message
    /**
     * Incremented on every recorded failure, including driver load and connect errors, and never
     * reset.
     */
    private int countError = 0; // number of error occurred

    /**
     * Leaves env and con null; init must be called before any method that locks env or connects.
     */
    public SqlAliasDB() throws Exception {
    }

    /**
     * Connects at once without a logger: a failed connect is thrown from here, while later
     * statement failures are only recorded in strError and countError.
     */
    public SqlAliasDB(Properties env) throws Exception {
        this.env = env;
        open();
    }

    /**
     * Takes the settings from the environment's pr properties, sets the log levels, logs start-up
     * and opens the connection; connect errors from open reach the caller.
     */
    @Override
    public void init(Envrnmt e, Logging log) throws Exception {
        this.env = e.pr;
        this.log = log;
        loglevel = new LogLevel(e.getInt("net.userdir.loglevel.console", 0),
                e.getInt("net.userdir.loglevel.file", 8));
        log.println("sqlalias: start", loglevel, 1);
        open();
    }

    /**
     * Closes the connection and swallows anything thrown; as an ordinary method it runs only when
     * called.
     */
    public void finallize() throws Throwable {
        try {
            close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Synchronized on the instance and a no-op while a connection exists; initTable must follow
     * initConnection because that call sets bTable and supplies the connection the probe uses.
     */
    private synchronized void open() throws Exception {
        if (con != null)
            return;
        con = initConnection("alias");
        initTable();
    }

    /**
     * Does nothing when no connection is held; errors from closing are ignored.
     */
    @Override
    public void close() throws Exception {
        if (con == null)
            return;
        try {
            con.close();
        } catch (Throwable e) {

        } finally {
            // Cleared even when closing fails, which is what makes the statement methods reconnect
            // on their next call.
            con = null;
        }
    }

    // initialize table
    // if not created create
    private void initTable() {
        // Skipped for an external database, after an earlier run, or when no connection exists.
        if (bTable || con == null) {
            return;
        }
        // Marked before the probe so that a failure here is not attempted again on later calls.
        bTable = true;

        // Probe query: it fails when t_alias does not exist, and that failure is taken as the
        // signal to create it.
        String sql = "SELECT count(*) FROM t_alias";
        synchronized (env) {
            Statement st = null;
            ResultSet rs = null;
            try {
                st = con.createStatement();
                try {
                    rs = st.executeQuery(sql);
                } catch (SQLException ee) {
                    // retry
                    try {
                        // The first failure may be a broken connection, so reconnect and probe
                        // once more; only a second SQLException leads to table creation.
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sql);
                }
            } catch (SQLException e) {
                // Creates the table with HSQLDB's CACHED syntax on the last statement created,
                // then a unique index on (alias_name, group_id) so a second row for the same pair
                // is rejected; any error here is printed and the method returns normally.
                try {
                    // create table
                    st
                            .execute("CREATE cached TABLE t_alias ("
                                    + "\talias_name VARCHAR,"
                                    + "\tgroup_id VARCHAR,"
                                    + "\tentity_name VARCHAR"
                                    + ");");
                    // create indexes
                    st
                            .execute("CREATE UNIQUE INDEX idx_aliasdb_alias ON t_alias( alias_name, group_id )");
                    st
                            .execute("CREATE INDEX idx_aliasdb_entity ON t_alias( entity_name )");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                // Closes whichever statement and result set were created last.
                closeStAndRs(st, rs);
            }
        }
    }

    // get jdbc connection
    private Connection initConnection(String prefix) throws AliasDBException {
        // populate environment, and process crypt
        Properties prp = new Properties();
        // Reads the original environment; this.env is replaced at the end of this method.
        Properties env = this.env;
        Iterator it = env.entrySet().iterator();
        // Copies each key starting with the prefix and a dot into prp without that head and with
        // its value trimmed: with prefix alias the head is "alias." (len 6), so alias.user becomes
        // user.
        String head = prefix + '.';
        int len = head.length();
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            String key = (String) en.getKey();
            if (key.startsWith(head)) {
                prp.setProperty(key.substring(len), ((String) en.getValue())
                        .trim());
            }
        } // while

        // check crypt
        String crpwd;
        // An encrypted password under crypt.alias.password is decrypted only when no plain
        // alias.password was given; a decryption error is thrown as AliasDBException.
        if (prp.getProperty("password") == null
                && (crpwd = env.getProperty("crypt." + prefix + ".password")) != null) {
            try {
                prp.setProperty("password", Crypt.decrypt(crpwd));
            } catch (Exception e) {
                throw new AliasDBException("Password error ." + e.getMessage());
            }
        }

        // get driver and url

        boolean bValidEnabled = env.getProperty(prefix + ".enabled", "on")
                .equalsIgnoreCase("on");
        // alias.enabled defaults to on (compared in any case); any other value ignores the
        // configured driver and URL and, further down, forces user sa with an empty password.
        if (bValidEnabled) {
            driver = env.getProperty(prefix + ".driver", "");
            url = env.getProperty(prefix + ".url", "");
        } else {
            driver = "";
            url = "";
        }

        if (url == null || url.length() == 0) {
            // use embedded database

            String port = "";
            port = env.getProperty("embedded.port", "").trim();
            if (port.length() > 0)
                port = ":" + port;

            String host = env.getProperty("embedded.host", "").trim();

            if (host.length() > 0) {
                // internal connection
                url = "jdbc:hsqldb:hsql://" + host + port + "/alias";
            } else {
                // default
                url = "jdbc:hsqldb:hsql://127.0.0.1" + port + "/alias";
            }
        } else {
            url = url.trim();
        }

        // Any URL that is not an HSQLDB server URL counts as external, so initTable will neither
        // probe nor create t_alias there.
        if (!url.startsWith("jdbc:hsqldb:hsql:")) {
            bTable = true; // external database
        }

        // An empty driver setting means the HSQLDB driver; otherwise the name is used trimmed.
        if (driver == null || driver.length() == 0)
            driver = "org.hsqldb.jdbcDriver";
        else
            driver = driver.trim();

        // set user and password
        if (!bValidEnabled || null == prp.getProperty("user")
                || prp.getProperty("user").length() == 0)
            prp.setProperty("user", "sa");
        // User and password are filled in when missing or empty, and both are overwritten whenever
        // the alias settings are disabled.
        if (!bValidEnabled || null == prp.getProperty("password")
                || prp.getProperty("password").length() == 0)
            prp.setProperty("password", "");

        // connect to database
        this.env = prp;
        // From here on env is prp, so getConnection sends only the prefix-stripped settings and
        // every synchronized(env) block locks this new object.
        return getConnection();
    }

    // load jdbc driver and open a connection with the current url and properties
    private Connection getConnection() throws AliasDBException {
        // A driver load failure is recorded and thrown before the current connection is touched,
        // so con is kept in that case.
        try {
            // Drivers whose name starts with interbase are also instantiated, not only loaded.
            if (driver.startsWith("interbase"))
                Class.forName(driver).newInstance();
            else
                Class.forName(driver);
        } catch (Throwable e) {
            strError = "JDBC Driver load error ." + e.getMessage();
            countError++;
            throw new AliasDBException("JDBC Driver load error ." + e.getMessage());
        }
        try {
            // Each call closes the previous connection, if any, and opens a new one that the
            // caller puts in its place.
            close();
            // close() has just set con to null, so if this connect fails the instance is left
            // without a connection and the next statement method tries again.
            Connection c = DriverManager.getConnection(url, env);
            // Each statement commits on its own; no method here groups statements into a
            // transaction.
            c.setAutoCommit(true);
            return c;
        } catch (Throwable e) {
            strError = "Connection error " + url + ":" + e.getMessage();
            countError++;
            throw new AliasDBException("Connection error " + url);
        }
    }

    /**
     * Closes the result set before its statement, each in its own try so one failure does not skip
     * the other; null arguments are skipped.
     */
    private static final void closeStAndRs(Statement st, ResultSet rs) {
        try {
            if (rs != null)
                rs.close();
        } catch (Throwable ignored) {
        }
        try {
            if (st != null)
                st.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Escapes a value for a single-quoted SQL literal by doubling quotes, so it's becomes it''s;
     * null becomes the empty string, so a null field is stored and matched as ''.
     */
    public static final String toDbString(String s) {
        if (s == null)
            return "";
        StringBuffer buf = new StringBuffer(s);
        replace(buf, "'", "''");
        return buf.toString();
    }

    /**
     * Replaces each occurrence of target in place; a null buffer is left as is.
     */
    public static void replace(StringBuffer buf, String target, String replace) {
        if (buf == null)
            return;
        int st = 0;
        for (int pos; (pos = buf.indexOf(target, st)) >= 0;) {
            buf.replace(pos, pos + target.length(), replace);
            // Scanning resumes after the inserted text, so a replacement containing the target is
            // not matched again: in "a'b" the quote at 1 becomes two quotes and the search
            // restarts at 3, finding nothing more.
            st = pos + replace.length();
        }
    }

    /**
     * Full stack trace as text for log messages; a null throwable gives "[null]".
     */
    public static String getStackString(Throwable e) {
        if (e == null)
            return "[null]";
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    // read with alias name
    @Override
    public AliasRecord lookup(String alias_name) throws Exception {

        // Matches on alias_name alone across all groups and returns the first row the database
        // yields, or null when none matches or the query fails; callers can tell those apart only
        // through getError and getErrorCount.
        StringBuffer sb = new StringBuffer(130);
        sb.append("SELECT alias_name, group_id, entity_name FROM t_alias WHERE ");
        sb.append("alias_name='");
        sb.append(toDbString(alias_name));
        sb.append("'");

        AliasRecord rec = null;
        // Serializes use of the shared connection with the other methods that lock env.
        synchronized (env) {
            Statement st = null;
            ResultSet rs = null;
            try {
                // Opens a connection when an earlier failure or close left none; a connect error
                // is thrown into the catch below.
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return null;
                }

                st = con.createStatement();
                try {
                    rs = st.executeQuery(sb.toString());
                } catch (SQLException ee) {
                    // retry
                    try {
                        // After the first SQLException the connection is replaced and the query
                        // run once more; if reconnecting throws, con stays null and creating the
                        // statement throws into the outer catch.
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sb.toString());
                }

                // Only the first row is read.
                if (rs.next()) {
                    rec = new AliasRecord();
                    rec.alias_name = rs.getString(1);
                    rec.group_id = rs.getString(2);
                    rec.entity_name = rs.getString(3);
                }
                closeStAndRs(st, rs);
            } catch (Throwable e) {
                // Any failure, including a second SQLException, is logged, the connection dropped
                // so the next call reconnects, and the message recorded; the method then returns
                // null rather than throwing.
                if (log != null) {
                    log.println("SqlAliasDB.lookup failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, rs);
                close();
                strError = "SqlAliasDB.lookup failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        if (rec == null)
            return null;
        return rec;
    }

    /**
     * Same flow as the single-argument lookup but matching both alias_name and group_id; when the
     * table was created by initTable its unique index allows at most one such row.
     */
    @Override
    public AliasRecord lookup(String alias_name, String group_id)
            throws Exception {
        StringBuffer sb = new StringBuffer(130);
        sb.append("SELECT alias_name, group_id, entity_name FROM t_alias WHERE ");
        sb.append("alias_name='");
        sb.append(toDbString(alias_name));
        sb.append("' and group_id='");
        sb.append(toDbString(group_id));
        sb.append("'");
        AliasRecord rec = null;
        synchronized (env) {
            Statement st = null;
            ResultSet rs = null;
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return null;
                }

                st = con.createStatement();
                try {
                    rs = st.executeQuery(sb.toString());
                } catch (SQLException ee) {
                    // retry
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sb.toString());
                }

                if (rs.next()) {
                    rec = new AliasRecord();
                    rec.alias_name = rs.getString(1);
                    rec.group_id = rs.getString(2);
                    rec.entity_name = rs.getString(3);
                }
                closeStAndRs(st, rs);
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.lookup failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, rs);
                close();
                strError = "SqlAliasDB.lookup failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        if (rec == null)
            return null;
        return rec;
    }

    // append alias record
    @Override
    public boolean append(AliasRecord rec) throws Exception {

        // Inserts one row with all three fields quoted; null fields are stored as empty strings.
        StringBuffer sb = new StringBuffer(220);
        sb.append("INSERT INTO t_alias(");
        sb.append("alias_name,group_id,entity_name");
        sb.append(")VALUES(");
        sb.append('\'');
        sb.append(toDbString(rec.alias_name));
        sb.append("','");
        sb.append(toDbString(rec.group_id));
        sb.append("','");
        sb.append(toDbString(rec.entity_name));
        sb.append('\'');
        sb.append(')');

        Statement st = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return false;
                }
                st = con.createStatement();
                int n = 0;
                try {
                    // When the unique index from initTable rejects a duplicate pair, that
                    // SQLException also goes through the reconnect and retry before failing again
                    // into the catch.
                    n = st.executeUpdate(sb.toString());
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    n = st.executeUpdate(sb.toString());
                }
                closeStAndRs(st, null);
                // True when the insert reported at least one row.
                return n > 0;
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.append failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, null);
                // Failure returns false after closing the connection, so the next call reconnects.
                close();
                strError = "SqlAliasDB.append failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return false;
    }

    /**
     * Deletes every row; returns true only when at least one row was removed, so an empty table
     * gives false just as a failure does.
     */
    public boolean removeAll() throws Exception {
        StringBuffer sb = new StringBuffer(60);
        sb.append("DELETE FROM t_alias");
        Statement st = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return false;
                }
                st = con.createStatement();
                int n = 0;
                try {
                    n = st.executeUpdate(sb.toString());
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    n = st.executeUpdate(sb.toString());
                }
                closeStAndRs(st, null);
                return n > 0;
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.removeAll failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, null);
                close();
                strError = "SqlAliasDB.removeAll failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return false;
    }

    // remove alias record
    @Override
    public boolean remove(AliasRecord rec) throws Exception {

        // Deletes by the record's alias and group; entity_name is not compared.
        return remove(rec.alias_name, rec.group_id);
    }

    // remove alias record
    @Override
    public boolean remove(String alias_name, String group_id) throws Exception {

        // Deletes the row matching both alias_name and group_id; null arguments match the empty
        // string.
        StringBuffer sb = new StringBuffer(60);
        sb.append("DELETE FROM t_alias WHERE ");
        sb.append("alias_name='");
        sb.append(toDbString(alias_name));
        sb.append("' and group_id='");
        sb.append(toDbString(group_id));
        sb.append("'");
        Statement st = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return false;
                }
                st = con.createStatement();
                int n = 0;
                try {
                    n = st.executeUpdate(sb.toString());
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    n = st.executeUpdate(sb.toString());
                }
                closeStAndRs(st, null);
                // False both when no row matched and when the delete failed.
                return n > 0;
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.remove failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, null);
                close();
                strError = "SqlAliasDB.remove failed " + e.getMessage();
                countError++;

            }
        } // synchronized
        return false;
    }

    // update record. return number of data modified
    public int update(AliasRecord rec) throws Exception {

        // Changes only entity_name of the row keyed by alias_name and group_id; no row is inserted
        // when none matches, and the result is then 0.
        StringBuffer sb = new StringBuffer(220);
        sb.append("UPDATE t_alias SET ");
        sb.append("entity_name='");
        sb.append(toDbString(rec.entity_name));
        sb.append("' WHERE");
        sb.append(" alias_name='");
        sb.append(toDbString(rec.alias_name));
        sb.append("' and group_id='");
        sb.append(toDbString(rec.group_id));
        sb.append("'");
        Statement st = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return 0;
                }
                st = con.createStatement();
                int n = 0;
                try {
                    n = st.executeUpdate(sb.toString());
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    n = st.executeUpdate(sb.toString());
                }
                closeStAndRs(st, null);
                // Row count reported by the database; a failure below also gives 0.
                return n;
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.update failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, null);
                close();
                strError = "SqlAliasDB.update failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return 0;
    }

    // get number of records in database
    @Override
    public int getCount() throws Exception {
        // Counts all rows; 0 comes back both for an empty table and for a failure.
        int nCount = 0;
        StringBuffer sb = new StringBuffer(60);
        sb.append("SELECT count(*) FROM t_alias ");
        Statement st = null;
        ResultSet rs = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return 0;
                }
                st = con.createStatement();
                try {
                    rs = st.executeQuery(sb.toString());
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sb.toString());
                }
                if (rs.next()) {
                    nCount = rs.getInt(1);
                    closeStAndRs(st, rs);
                    return nCount;
                }
                closeStAndRs(st, rs);
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.getCount failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, rs);
                close();
                strError = "SqlAliasDB.getCount failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return 0;
    }

    // update data
    public int execUpdate(String sql) throws Exception {
        // Runs the given SQL as is, with no quoting, and returns the update count, or 0 after a
        // recorded failure, using the same reconnect, retry and failure handling as the other
        // methods.
        Statement st = null;
        try {
            if (con == null) {
                con = getConnection();
                if (con == null)
                    return 0;
            }
            st = con.createStatement();
            int n = 0;
            try {
                n = st.executeUpdate(sql);
            } catch (SQLException exx) {
                // try to recover from connection break
                try {
                    con = getConnection();
                } catch (Throwable e2) {
                    if (log != null) {
                        log.println("failed to re-establish db connection "
                                + e2.getMessage() + "\n" + getStackString(e2),
                                loglevel, 8);
                    }
                }
                st = con.createStatement();
                n = st.executeUpdate(sql);
            }
            closeStAndRs(st, null);
            return n;
        } catch (Throwable e) {
            if (log != null) {
                log.println("SqlAliasDB.execUpdate failed " + e.getMessage()
                        + '\n' + getStackString(e), loglevel, 8);
            }
            strError = "SqlAliasDB.execUpdate failed " + e.getMessage();
            countError++;
            closeStAndRs(st, null);
            close();
        }
        return 0;
    }

    // get last error message
    public String getError() {
        return strError;
    }

    // error count
    public int getErrorCount() {
        return countError;
    }

    // return true if the database connection is valid
    public boolean isRunning() {
        // True as soon as a connection object is held, without testing it; otherwise tries to
        // connect and reports whether that worked, swallowing the error.
        synchronized (env) {
            if (con != null)
                return true;
            try {
                con = getConnection();
                if (con != null)
                    return true;
                return false;
            } catch (Exception ignored) {
                return false;
            }
        }
    }

    // defragment database
    public void defragHsql() throws Exception {
        // Runs HSQLDB's CHECKPOINT DEFRAG with the same reconnect, retry and failure handling; the
        // update count is not used.
        Statement st = null;
        try {
            if (con == null) {
                con = getConnection();
                if (con == null)
                    return;
            }
            st = con.createStatement();
            int n = 0;
            try {
                n = st.executeUpdate("CHECKPOINT DEFRAG");
            } catch (SQLException exx) {
                // try to recover from connection break
                try {
                    con = getConnection();
                } catch (Throwable e2) {
                    if (log != null) {
                        log.println("failed to re-establish db connection "
                                + e2.getMessage() + "\n" + getStackString(e2),
                                loglevel, 8);
                    }
                }
                st = con.createStatement();
                n = st.executeUpdate("CHECKPOINT DEFRAG");
            }
            closeStAndRs(st, null);
        } catch (Throwable e) {
            if (log != null) {
                log.println(
                        "SqlAliasDB.defragHsql failed " + e.getMessage() + '\n'
                                + getStackString(e), loglevel, 8);
            }
            strError = "SqlAliasDB.defragHsql failed " + e.getMessage();
            countError++;
            closeStAndRs(st, null);
            close();
        }

    }

    // get jdbc driver classname
    public String getDriver() {
        return driver;
    }

    // get jdbc url
    public String getURL() {
        return url;
    }

    // export all db data as comma separated values
    public int export(PrintStream out) throws Exception {
        // Writes one line per row as alias,group,entity with no quoting, so a null column prints
        // as null, and returns the number of lines written, counting those written before a
        // failure.
        int count = 0;
        String sql = "SELECT alias_name, group_id, entity_name FROM t_alias ";
        synchronized (env) {
            Statement st = null;
            ResultSet rs = null;
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null) {
                        throw new Exception("Failed to get connection.");
                    }
                }
                st = con.createStatement();
                try {
                    rs = st.executeQuery(sql);
                } catch (SQLException exx) {
                    // try to recover from connection break
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sql);
                }

                while (rs.next()) {
                    count++;
                    StringBuffer sb = new StringBuffer();
                    sb.append(rs.getString(1) + ",");
                    sb.append(rs.getString(2) + ",");
                    sb.append(rs.getString(3));
                    out.println(sb.toString());

                }
                closeStAndRs(st, rs);
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.lookup failed " + e.getMessage()
                            + "\n" + getStackString(e), loglevel, 8);
                }
                closeStAndRs(st, rs);
                close();
                strError = "SqlAliasDB.lookup failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return count;
    }

    /**
     * Appends to list, without clearing it, up to limit records whose column named by field
     * matches the SQL LIKE pattern likeCond, ordered by alias_name; % and _ in likeCond act as
     * wildcards.
     */
    public void readByAliasLike(ArrayList list, String likeCond, String field,
            int limit) throws Exception {
        // field is used as a column name, so it must be a plain identifier
        String column = toDbString(field);
        // Only letters, digits and underscores pass; any other field name makes the method return
        // with the list unchanged.
        if (!column.matches("[A-Za-z0-9_]*"))
            return;
        StringBuffer sb = new StringBuffer(130);
        sb.append("SELECT alias_name,group_id, entity_name FROM t_alias WHERE ");
        sb.append(column);
        sb.append(" like '");
        sb.append(toDbString(likeCond));
        sb.append("'");
        sb.append(" ORDER BY alias_name");
        Statement st = null;
        ResultSet rs = null;
        synchronized (env) {
            try {
                if (con == null) {
                    con = getConnection();
                    if (con == null)
                        return;
                }

                st = con.createStatement();
                try {
                    rs = st.executeQuery(sb.toString());
                } catch (SQLException ee) {
                    // retry
                    try {
                        con = getConnection();
                    } catch (Throwable e2) {
                        if (log != null) {
                            log.println("failed to re-establish db connection "
                                    + e2.getMessage() + "\n" + getStackString(e2),
                                    loglevel, 8);
                        }
                    }
                    st = con.createStatement();
                    rs = st.executeQuery(sb.toString());
                }

                // Stops after limit rows or at the end of the results; a limit of 0 or less adds
                // nothing.
                for (int ii = 0; ii < limit && rs.next(); ii++) {
                    AliasRecord rec = new AliasRecord();
                    rec.alias_name = rs.getString(1);
                    rec.group_id = rs.getString(2);
                    rec.entity_name = rs.getString(3);
                    list.add(rec);
                }
                closeStAndRs(st, rs);
            } catch (Throwable e) {
                if (log != null) {
                    log.println("SqlAliasDB.readByAliasLike failed "
                            + e.getMessage() + "\n" + getStackString(e),
                            loglevel, 8);
                }
                closeStAndRs(st, rs);
                close();
                strError = "SqlAliasDB.readByAliasLike failed " + e.getMessage();
                countError++;
            }
        } // synchronized
        return;
    }

}
