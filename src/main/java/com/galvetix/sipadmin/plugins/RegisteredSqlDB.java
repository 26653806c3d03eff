/*
 * Stores SIP registration records in the JDBC table t_registered, by default on an HSQLDB server,
 * and serves count, paged read, lookup, upsert, delete and expiry operations for the registrar.
 * Each operation builds SQL text with string values escaped by toDbString and runs it on the
 * shared connection con inside a synchronized method. On an SQLException most operations reconnect
 * through getConnection and retry once. When opening a connection fails, a background
 * ConnectionThread keeps retrying and hands its connection over through conOnError, while
 * getConnection throws the shared dex until then. refresh runs without the object lock on a second
 * connection conR and sends keep-alives to awake UDP contacts.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.SIPaddrPort;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredDBCanNotOpenException;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.sv.registrar.keepalive.KeepAliverDatabase;
import com.galvetix.secure.Crypt;
import com.galvetix.util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps one lazily reopened connection con for all synchronized methods, and failure handlers
 * close it so the next call starts over through getConnection. The key counter skey is raised to
 * the largest skey read and incremented by each UPDATE or INSERT it builds, so rows this instance
 * writes get keys above those it has seen.
 */
public class RegisteredSqlDB implements dbinfo.RegisteredDB2 {

  /**
   * Reads the refresh tuning values before open, because initConnection later replaces env with
   * only the connection properties. The current value of each field is passed to StringUtil.toInt
   * as its default.
   */
  public void init(Properties env, Logging log, LogLevel loglevel) throws Exception {
    this.env = env;
    this.log = log;
    this.loglevel = loglevel;
    REFRESH_COUNT_ONCE = StringUtil.toInt(this.env.getProperty("registered.refresh.count"), REFRESH_COUNT_ONCE);
    REFRESH_SLEEP = StringUtil.toInt(this.env.getProperty("registered.refresh.sleep"), REFRESH_SLEEP);
    // Crypt must be ready before open, since initConnection may decrypt an encrypted password.
    Crypt.init();
    open();
  }
  /**
   * Leaves env, log and the connection unset, so init must run before any database method.
   */
  public RegisteredSqlDB() throws Exception {
  }

  /**
   * Opens at once without a logger, so log stays null and failures are only recorded in strError
   * and countError. The refresh tuning keeps its defaults.
   */
  public RegisteredSqlDB(Properties env) throws Exception {
    this.env = env;
    Crypt.init();
    open();
  }

  /**
   * Closes the main connection and ignores any failure. conR is not touched here.
   */
  public void finallize() throws Throwable {
    try {
      close();
    } catch (Throwable t) {
    }
  }

  /**
   * Opens the main connection at most once and returns at once while con is non-null. Connection
   * settings come from properties under the registered prefix, and initTable then probes the
   * table's optional columns.
   */
  private synchronized void open() throws Exception {
    if (con != null) {
      return;
    }

    Date dateNextday = new Date(System.currentTimeMillis() + 86400000);
    Calendar cal = Calendar.getInstance();
    cal.setTime(dateNextday);
    cal.set(Calendar.HOUR_OF_DAY, 3);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);

    con = initConnection("registered");

    initTable();
  }

  /**
   * Runs its probes once per instance, guarded by bTable. The flag is set before any work, so a
   * failed probe is not repeated later. Each probe selects an optional column, and only whether
   * the query throws matters, because its rows are never read.
   */
  private void initTable() {
    if (bTable) {
      return;
    }

    bTable = true;

    try {
      if (con == null) {
        con = getConnection();
        if (con == null) {
          return;
        }
      }

    } catch (Throwable e) {
      if (log != null) {
        log.println("RegisteredSqlDB.clear failed " + e.getMessage() + '\n' + getStackString(e), loglevel, 8);
      }
      strError = "RegisteredSqlDB.clear failed.";
      countError++;
    }

    // Only for an HSQLDB server URL are mappedport and awake probed and added. The SELECT
    // statements in this class name both columns on every database.
    if (bHsqldb) {
      final String strSql = "SELECT awake FROM t_registered WHERE skey=0 AND awake=0";
      synchronized (this) {
        Statement st = null;
        ResultSet rset = null;

        try {
          st = con.createStatement();
          try {
            rset = st.executeQuery(strSql);
          } catch (SQLException e) {
            try {
              // On the first failure it reconnects and retries the probe once. A second
              // SQLException falls to the outer catch, which adds the columns.
              con = getConnection();
            } catch (Throwable e2) {
              if (log != null) {
                log.println("failed to re-establish db connection " + e2.getMessage() + '\n' + getStackString(e2), loglevel, 8);
              }
            }
            st = con.createStatement();
            rset = st.executeQuery(strSql);
          }
        } catch (SQLException e) {
          // older table layout: add the missing columns
          try {
            st.execute("ALTER TABLE t_registered ADD COLUMN mappedport VARCHAR");
            st.execute("ALTER TABLE t_registered ADD COLUMN awake INT");
            st.execute("");
          } catch (Exception ex) {
            if (this.log != null) this.log.println(ex, this.loglevel, 8);
          }
        } finally {
          closeStAndRs(st, rset);
          st = null;
          rset = null;
        }
      }
    }

    // The useragent and param probe runs for every database. availableUseragentAndParam is set
    // only when the query succeeds or, on HSQLDB, once both columns are added. The flag decides
    // whether selects, inserts and updates include these two columns.
    final String strSql = "SELECT useragent FROM t_registered WHERE skey=0 AND useragent=0";
    synchronized (this) {
      Statement st = null;
      ResultSet rset = null;

      try {
        st = con.createStatement();
        try {
          rset = st.executeQuery(strSql);
        } catch (SQLException e) {
          try {
            con = getConnection();
          } catch (Throwable e2) {
            if (log != null) {
              log.println("failed to re-establish db connection " + e2.getMessage() + '\n' + getStackString(e2), loglevel, 8);
            }
          }
          st = con.createStatement();
          rset = st.executeQuery(strSql);
        }
        availableUseragentAndParam = true;
      } catch (SQLException e) {
        // On other databases a failed probe leaves the flag false, so useragent and param are
        // neither read nor written and records get empty strings.
        if (bHsqldb) {
          try {
            st.execute("ALTER TABLE t_registered ADD COLUMN useragent VARCHAR");
            st.execute("ALTER TABLE t_registered ADD COLUMN param VARCHAR");
            st.execute("");
            availableUseragentAndParam = true;
          } catch (Exception ex) {
            if (this.log != null) this.log.println(ex, this.loglevel, 8);
          }
        }
      } finally {
        closeStAndRs(st, rset);
        st = null;
        rset = null;
      }
    }
  }

  /**
   * Builds the JDBC properties, sets driver and url, and opens the connection. Keys that begin
   * with the prefix plus a dot are copied with the prefix stripped and their values trimmed. For
   * example registered.user=admin becomes user=admin.
   */
  private Connection initConnection(String prefix) throws RegisteredDBCanNotOpenException {
    Properties prop = new Properties();
    {
      Iterator it = env.entrySet().iterator();
      String strName;
      int np, len;
      Map.Entry me;
      // From here prefix ends in a dot, so prefix + "url" reads registered.url and the crypt
      // lookup reads crypt.registered.password.
      prefix += '.';
      np = prefix.length();
      len = np;
      while (it.hasNext()) {
        me = (Map.Entry)it.next();
        strName = (String) me.getKey();
        if (strName.startsWith(prefix)) {
          prop.setProperty(strName.substring(len), ((String) me.getValue()).trim());
        }
      }
    }


    // A plain password under the prefix wins. Only when it is absent is the encrypted
    // crypt.<prefix>password decrypted, and a decryption failure stops opening with
    // RegisteredDBCanNotOpenException.
    if (prop.getProperty("password") == null) {
      String s = env.getProperty("crypt." + prefix + "password");
      if (s != null) {
        try {
          prop.setProperty("password", Crypt.decrypt(s));
        } catch (Exception ex) {
          throw new RegisteredDBCanNotOpenException("Password error.");
        }
      }
    }

    // enabled defaults to on. Any other value ignores the configured driver and url, which leads
    // to the local HSQLDB server, and below it forces user sa with an empty password.
    boolean boolEnabled = env.getProperty(prefix + "enabled", "on").equalsIgnoreCase("on");
    if (boolEnabled) {
      driver =  env.getProperty(prefix + "driver", "");
      url = env.getProperty(prefix + "url", "");
    } else {
      driver = "";
      url = "";
    }

    if (url == null || url.length() == 0) {
      String strPort = env.getProperty("embedded.port", "").trim();
      if (strPort.length() > 0) {
        strPort = ":" + strPort;
      }
      String strHost = env.getProperty("embedded.host", "").trim();
      if (strHost.length() > 0) {
        url = "jdbc:hsqldb:hsql://" + strHost + strPort + "/registered";
      } else {
        url = "jdbc:hsqldb:hsql://127.0.0.1" + strPort + "/registered";
      }
    } else {
      url = url.trim();
    }
    // bHsqldb starts true and is cleared here for any other URL, which turns off the HSQLDB-only
    // column additions in initTable.
    if (!url.startsWith("jdbc:hsqldb:hsql:") ) {
      bHsqldb = false;
    }

    if (driver == null || driver.length() == 0) {
      driver = "org.hsqldb.jdbcDriver";
    } else {
      driver = driver.trim();
    }

    // Without a non-empty user the HSQLDB default account sa is used.
    if (!boolEnabled || null == prop.getProperty("user") || prop.getProperty("user").length() == 0) {
      prop.setProperty("user", "sa");
    }
    if (!boolEnabled || null == prop.getProperty("password") || prop.getProperty("password").length() == 0) {
      prop.setProperty("password", "");
    }
    // From here env holds only the stripped connection properties. newConnection and
    // newConnectionR pass it to DriverManager on every reconnect, and the original configuration
    // keys can no longer be read through env.
    this.env = prop;

    return newConnection();
  }

  /**
   * Loads the driver class and opens a new connection from url and env. A connection failure also
   * starts the background ConnectionThread through connectionError. A driver load failure does
   * not.
   */
  protected Connection newConnection() throws RegisteredDBCanNotOpenException {
    try {
      // Driver class names that begin with interbase are instantiated after loading; other names
      // are only loaded.
      if (driver.startsWith("interbase")) {
        Class.forName(driver).newInstance();
      } else {
        Class.forName(driver);
      }
    } catch (Throwable t) {
      strError = "JDBC Driver load error.";
      countError++;
      throw new RegisteredDBCanNotOpenException("JDBC Driver load error ." + t.getMessage());
    }

    Connection tempCon;
    try {
      tempCon = DriverManager.getConnection(url, env);
    } catch (Throwable t) {
      strError = "Connection error:" + url;
      countError++;
      connectionError();
      throw new RegisteredDBCanNotOpenException("Connection error " + url);
    }

    return tempCon;
  }
  /**
   * Works like newConnection but never starts ConnectionThread, so a failure only records the
   * error and throws. refresh uses it for conR.
   */
  protected Connection newConnectionR() throws RegisteredDBCanNotOpenException {
    try {
      if (driver.startsWith("interbase")) {
        Class.forName(driver).newInstance();
      } else {
        Class.forName(driver);
      }
    } catch (Throwable t) {
      strError = "JDBC Driver load error.";
      countError++;
      throw new RegisteredDBCanNotOpenException("JDBC Driver load error ." + t.getMessage());
    }

    Connection tempCon;
    try {
      tempCon = DriverManager.getConnection(url, env);
    } catch (Throwable t) {
      strError = "Connection error:" + url;
      countError++;
      throw new RegisteredDBCanNotOpenException("Connection error " + url);
    }
    return tempCon;
  }

  /**
   * Returns a connection or throws. While a ConnectionThread runs it throws the shared dex without
   * trying itself, and callers' handlers recognise dex by identity and skip logging. A connection
   * the thread has already opened is handed out once and then cleared. Otherwise a fresh one is
   * opened directly.
   */
  private Connection getConnection() throws Exception {
    Connection tmp = null;
    synchronized (dex) {
      // a reconnect thread is still running
      if (conThread != null) {
        throw dex;
      }
      if (conOnError != null) {
        tmp = conOnError;
        conOnError = null;
        return tmp;
      }
    }
    return newConnection();
  }

  /**
   * Starts at most one retry thread. The ConnectionThread constructor starts the thread while this
   * block still holds the dex lock, so the thread cannot publish a result or clear conThread until
   * the field is assigned.
   */
  private void connectionError() {
    synchronized (dex) {
      if (conThread == null) {
        conThread = new ConnectionThread();
      }
    }
  }

  /**
   * Sets con to null even when closing throws, so the next operation reconnects through
   * getConnection.
   */
  public synchronized void close() {
    if (con == null) {
      return;
    }
    try {
      con.close();
      con = null;
    } catch (Throwable t) {
    } finally {
      con = null;
    }
  }

  /**
   * Deletes every row, unexpired ones included. After a first SQLException it takes a new
   * connection and retries once. Any failure, a dex from a running retry thread included, closes
   * the connection and counts an error, but only non-dex failures are logged and stored in
   * strError. Nothing is rethrown.
   */
  public synchronized void clear() {
    Statement st = null;
    try {
      if (con == null) {
        con = getConnection();
        if (con == null) {
          return;
        }
      }
      st = con.createStatement();

      int iCountRetry = 0;
      try {
        st.executeUpdate("DELETE FROM t_registered");
      } catch (SQLException e) {
        try {
          con = getConnection();
        } catch (Throwable e2) {
          if (log != null) {
            log.println("failed to re-establish db connection " + e2.getMessage() + '\n' + getStackString(e2), loglevel, 8);
          }
        }
        st = con.createStatement();
        st.executeUpdate("DELETE FROM t_registered");
      }
      closeStAndRs(st, null);
      st = null;
    } catch (Throwable t) {
      closeStAndRs(st, null);
      st = null;
      close();
      if (t != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.clear failed " + t.getMessage() + '\n' + getStackString(t), loglevel, 8);
        }
        strError = "RegisteredSqlDB.clear failed.";
      }
      countError++;
    }
  }

  /**
   * Counts all unexpired rows with no filter.
   */
  public synchronized int getCount() throws Exception {
    return getCount("", "");
  }

  /**
   * Counts unexpired rows, optionally filtered by a substring. reason user matches urlalias, uri
   * matches urloriginal, and any other non-empty reason is taken as a column name. For example,
   * method alice with reason user appends and urlalias like '%alice%'. Failures during the query
   * are counted and return 0.
   */
  public synchronized int getCount(String method, String reason) throws Exception {
    int retval = 0;
    StringBuffer sql = new StringBuffer(60);
    sql.append("SELECT count(*) FROM t_registered WHERE expirestime>=");
    sql.append(System.currentTimeMillis());

    String ms = toDbString(method);
    if (reason.equals("user")) {
      sql.append(" and urlalias like '%"+ms+"%'");
    } else  if (reason.equals("uri")) {
      sql.append(" and urloriginal like '%"+ms+"%'");
    } else if (reason.length() > 0){
      // An unknown reason makes toColumnName throw SQLException here, before the try block, so it
      // reaches the caller rather than the 0 fallback.
      sql.append(" and "+toColumnName(reason)+" like '%"+ms+"%'");
    }

    Statement stmt = null;
    ResultSet rs = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }
      // count(*) yields one row, and if none arrives retval stays 0.
      if (rs.next()) {
        retval = rs.getInt(1);
      }

      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
    } catch (Throwable t) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (t != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.getCount failed " + t.getMessage() + '\n' + getStackString(t), loglevel, 8);
        }
        strError = "RegisteredSqlDB.getCount failed ";
      }
      countError++;
      return 0;
    }
    return retval;
  }

  /**
   * Deletes expired rows first, then appends every remaining unexpired row to vRetRecord in skey
   * order without clearing the vector. Unlike the lookups it rethrows after logging, and rows
   * added before a failure stay in the vector. Failures inside removeExpires are swallowed there
   * and do not stop the read.
   */
  public synchronized void readAll(Vector vRetRecord) throws Exception {
    removeExpires();

    int iCountRetry = 0;
    StringBuffer sql = new StringBuffer(130);
    if (availableUseragentAndParam) {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake, useragent, param FROM t_registered WHERE expirestime>=");
    } else {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake FROM t_registered WHERE expirestime>=");
    }
    // The cutoff is taken from the clock now, so a row whose expirestime equals it still counts as
    // live. removeExpires uses < against its own clock reading.
    sql.append(System.currentTimeMillis());
    sql.append(" ORDER BY skey");

    Statement stmt = null;
    ResultSet rs = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }

      while (rs.next()) {
        RegisteredRecord record = new RegisteredRecord();
        // skey tracks the highest key read, so getUpdateSql and getInsertSql continue above it.
        skey = Math.max(skey, rs.getLong("skey"));
        record.nameAlias = rs.getString("namealias");
        record.nameOriginal = rs.getString("nameoriginal");
        record.urlAlias = rs.getString("urlalias");
        record.urlOriginal = rs.getString("urloriginal");
        record.acceptpattern = rs.getString("acceptpattern");
        // A null acceptpattern is stored in the record as an empty string.
        record.acceptpattern = (record.acceptpattern == null)? "" : record.acceptpattern;
        record.requester = rs.getString("requester");
        record.expires = rs.getLong("expires");
        record.priority = rs.getInt("priority");
        record.timeUpdate = rs.getLong("timeupdate");
        try {
          // A mappedport value SIPaddrPort rejects gives null, and an unreadable awake gives
          // false, so one bad value does not abort the read.
          record.apMapped = new SIPaddrPort(rs.getString("mappedport"));
        } catch (Exception e) {
          record.apMapped = null;
        }
        try {
          record.bAwake = rs.getInt("awake") == 1;
        } catch (Exception e) {
          record.bAwake = false;
        }
        // useragent and param are read only once initTable has confirmed the columns; otherwise
        // both are empty strings.
        if (availableUseragentAndParam) {
          record.useragent = rs.getString("useragent");
          record.param = rs.getString("param");
        } else {
          record.useragent = "";
          record.param = "";
        }
        vRetRecord.addElement(record);
      }

      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
    } catch (Exception e) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (e != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.readAll failed " + e.getMessage() + '\n' + getStackString(e), loglevel, 8);
        }
        strError = "RegisteredSqlDB.readAll failed.";
      }
      countError++;
      throw e;
    }
  }

  /**
   * Reads one page with no filter.
   */
  public synchronized void read(Vector vRetRecord, int start, int quantity) throws Exception {
    read(vRetRecord, start, quantity, "", "");
  }

  /**
   * Appends one page of unexpired rows, filtered as in getCount, in skey order. Rows before start
   * are skipped by counting, not by SQL. Failures are logged and rethrown, and expired rows are
   * filtered out but not deleted here.
   */
  public synchronized void read(Vector vRetRecord, int start, int quantity, String str, String reason) throws Exception {
    StringBuffer sql = new StringBuffer(130);
    if (availableUseragentAndParam) {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake, useragent, param FROM t_registered WHERE expirestime>=");
    } else {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake FROM t_registered WHERE expirestime>=");
    }
    sql.append(System.currentTimeMillis());
    String ms = toDbString(str);
    if (reason.equals("user")) {
      sql.append(" and urlalias like '%"+ms+"%'");
    } else  if (reason.equals("uri")) {
      sql.append(" and urloriginal like '%"+ms+"%'");
    } else if (reason.length() > 0){
      // An unknown reason throws from toColumnName here, before any query and outside the error
      // handler.
      sql.append(" and "+toColumnName(reason)+" like '%"+ms+"%'");
    }
    sql.append(" ORDER BY skey");

    int cur = 0;
    // start is a zero-based index into the filtered, ordered rows and to is the last index taken.
    // For start 10 and quantity 5, to is 14, rows 10 through 14 are added, and the loop stops at
    // cur 15. A quantity of 0 or less makes to smaller than start, so nothing is added.
    int to = start + quantity - 1;

    Statement stmt = null;
    ResultSet rs = null;
    RegisteredRecord record;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }

      while (rs.next()) {
        // Checked before the row is used, so the loop leaves the result set as soon as the page is
        // full.
        if (cur > to) break;
        if (cur >= start) {
          record = new RegisteredRecord();
          skey = Math.max(skey, rs.getLong("skey"));
          record.nameAlias = rs.getString("namealias");
          record.nameOriginal = rs.getString("nameoriginal");
          record.urlAlias = rs.getString("urlalias");
          record.urlOriginal = rs.getString("urloriginal");
          record.acceptpattern = rs.getString("acceptpattern");
          record.acceptpattern = (record.acceptpattern == null)? "" : record.acceptpattern;
          record.requester = rs.getString("requester");
          record.expires = rs.getLong("expires");
          record.priority = rs.getInt("priority");
          record.timeUpdate = rs.getLong("timeupdate");
          try {
            record.apMapped = new SIPaddrPort(rs.getString("mappedport"));
          } catch (Exception e) {
            record.apMapped = null;
          }
          try {
            record.bAwake = rs.getInt("awake") == 1;
          } catch (Exception e) {
            record.bAwake = false;
          }
          if (availableUseragentAndParam) {
            record.useragent = rs.getString("useragent");
            record.param = rs.getString("param");
          } else {
            record.useragent = "";
            record.param = "";
          }
          vRetRecord.addElement(record);
        }
        // cur counts every filtered row, whether it was taken or skipped.
        cur++;
      }

      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
    } catch (Exception e) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (e != dex) {
      if (log != null){
          log.println("RegisteredSqlDB.read failed " + e.getMessage() + '\n'+getStackString(e), loglevel, 8);
        }
        strError = "RegisteredSqlDB.read failed.";
      }
      countError++;
      throw e;
    }
  }

  /**
   * Returns the most recently updated unexpired record whose urloriginal equals url exactly, or
   * null. Failures, a dex while the retry thread runs included, also return null after counting
   * the error, so null alone does not show that the contact is absent.
   */
  public synchronized RegisteredRecord lookupByContact(String url) throws Exception {
    StringBuffer sql = new StringBuffer(130);
    if (availableUseragentAndParam) {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake, useragent, param FROM t_registered WHERE urloriginal='");
    } else {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake FROM t_registered WHERE urloriginal='");
    }
    sql.append(toDbString(url));
    sql.append("' AND expirestime>=");
    sql.append(System.currentTimeMillis());
    sql.append(" ORDER BY timeupdate DESC");

    Statement stmt = null;
    ResultSet rs = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }

      // Only the first row, the one with the newest timeupdate, is used, and older rows with the
      // same contact are ignored.
      if (rs.next()) {
        RegisteredRecord record = new RegisteredRecord();
        skey = Math.max(skey, rs.getLong("skey"));
        record.nameAlias = rs.getString("namealias");
        record.nameOriginal = rs.getString("nameoriginal");
        record.urlAlias = rs.getString("urlalias");
        record.urlOriginal = rs.getString("urloriginal");
        record.acceptpattern = rs.getString("acceptpattern");
        record.acceptpattern = (record.acceptpattern == null)? "" : record.acceptpattern;
        record.requester = rs.getString("requester");
        record.expires = rs.getLong("expires");
        record.priority = rs.getInt("priority");
        record.timeUpdate = rs.getLong("timeupdate");
        try {
          record.apMapped = new SIPaddrPort(rs.getString("mappedport"));
        } catch (Exception e) {
          record.apMapped = null;
        }
        try {
          record.bAwake = rs.getInt("awake") == 1;
        } catch (Exception e) {
          record.bAwake = false;
        }
        if (availableUseragentAndParam) {
          record.useragent = rs.getString("useragent");
          record.param = rs.getString("param");
        } else {
          record.useragent = "";
          record.param = "";
        }
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        return record;
      }
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
    } catch (Throwable th) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (th != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.lookupByContact failed " + th.getMessage() + '\n' + getStackString(th), loglevel, 8);
        }
        strError = "RegisteredSqlDB.lookupByContact failed.";
      }
      countError++;
    }
    return null;
  }

  /**
   * Matches urlalias exactly and returns the newest unexpired record, or null on no match or on
   * failure. lookupArry returns all matches instead.
   */
  public synchronized RegisteredRecord lookup(String strURLAlias) throws Exception {
    StringBuffer sql = new StringBuffer(130);
    if (availableUseragentAndParam) {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake, useragent, param FROM t_registered WHERE urlalias='");
    } else {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake FROM t_registered WHERE urlalias='");
    }
    sql.append(toDbString(strURLAlias));
    sql.append("' AND expirestime>=");
    sql.append(System.currentTimeMillis());
    sql.append(" ORDER BY timeupdate DESC");

    Statement stmt = null;
    ResultSet rs = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }
      if (rs.next()) {
        RegisteredRecord record = new RegisteredRecord();
        skey = Math.max(skey, rs.getLong("skey"));
        record.nameAlias = rs.getString("namealias");
        record.nameOriginal = rs.getString("nameoriginal");
        record.urlAlias = rs.getString("urlalias");
        record.urlOriginal = rs.getString("urloriginal");
        record.acceptpattern = rs.getString("acceptpattern");
        record.acceptpattern = (record.acceptpattern == null)? "" : record.acceptpattern;
        record.requester = rs.getString("requester");
        record.expires = rs.getLong("expires");
        record.priority = rs.getInt("priority");
        record.timeUpdate = rs.getLong("timeupdate");
        try {
          record.apMapped = new SIPaddrPort(rs.getString("mappedport"));
        } catch (Exception e) {
          record.apMapped = null;
        }
        try {
          record.bAwake = rs.getInt("awake") == 1;
        } catch (Exception e) {
          record.bAwake = false;
        }
        if (availableUseragentAndParam) {
          record.useragent = rs.getString("useragent");
          record.param = rs.getString("param");
        } else {
          record.useragent = "";
          record.param = "";
        }
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        return record;
      }
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
    } catch (Throwable th) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (th != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.lookup failed " + th.getMessage() + '\n' + getStackString(th), loglevel, 8);
        }
        strError = "RegisteredSqlDB.lookup failed.";
      }
      countError++;
    }
    return null;
  }

  /**
   * Builds an UPDATE for every row that matches urlalias, narrowed by urloriginal when both are
   * set, or for rows matching urloriginal alone. Returns null when both are null. Each call uses
   * up one skey value even when the UPDATE matches nothing.
   */
  private String getUpdateSql(RegisteredRecord record) {
    skey += 1;
    StringBuffer sb = new StringBuffer(220);
    sb.append("UPDATE t_registered SET skey=");
    sb.append(skey);
    sb.append(", nameoriginal='");
    sb.append(toDbString(record.nameOriginal));
    sb.append("', acceptpattern='");
    sb.append(toDbString(record.acceptpattern));
    sb.append("', requester='");
    sb.append(toDbString(record.requester));
    sb.append("', expires=");
    sb.append(record.expires);
    sb.append(", priority=");
    sb.append(record.priority);
    sb.append(", timeupdate=");
    sb.append(record.timeUpdate);
    sb.append(", expirestime=");
    // expirestime is expires taken as seconds plus timeUpdate in milliseconds, the unit of the
    // currentTimeMillis comparisons. For example, expires 3600 and timeUpdate 1000000 give
    // 4600000.
    sb.append(record.expires*1000 + record.timeUpdate);
    sb.append(", mappedport=");
    if (record.apMapped != null) {
      sb.append('\'');
      sb.append(toDbString(record.apMapped.toString()));
      sb.append('\'');
    } else {
      // Without a mapped port the UPDATE stores SQL NULL, whereas getInsertSql stores an empty
      // string in the same case.
      sb.append("null");
    }
    sb.append(", awake=");
    sb.append(record.bAwake ? '1':'0');
    // useragent and param are written only when the columns exist, so the statement stays valid on
    // tables without them.
    if (availableUseragentAndParam) {
      sb.append(", useragent='");
      sb.append(toDbString(record.useragent));
      sb.append("', param='");
      sb.append(toDbString(record.param));
      sb.append('\'');
    }
    // namealias, urlalias and urloriginal are not rewritten. They only select the rows.
    if (record.urlAlias != null) {
      sb.append(" WHERE urlalias='");
      sb.append(toDbString(record.urlAlias));
      sb.append("'");
      if (record.urlOriginal != null) {
        sb.append(" AND urloriginal='");
        sb.append(toDbString(record.urlOriginal));
        sb.append("'");
      }
    }
    else if (record.urlOriginal != null) {
      sb.append(" WHERE urloriginal='");
      sb.append(toDbString(record.urlOriginal));
      sb.append("'");
    }
    else {
      return null;
    }
    return sb.toString();
  }

  /**
   * Builds a full INSERT with the next skey. Null string fields become empty strings through
   * toDbString. The column list and the values both drop useragent and param when those columns
   * are unavailable, so their counts stay in step.
   */
  private String getInsertSql(RegisteredRecord record) {
    skey += 1;
    StringBuffer sb = new StringBuffer(220);
    if (availableUseragentAndParam) {
      sb.append("INSERT INTO t_registered( skey,namealias,nameoriginal,urlalias,urloriginal,acceptpattern,requester,expires,priority,timeupdate,expirestime,mappedport,awake,useragent,param)VALUES(");
    } else {
      sb.append("INSERT INTO t_registered( skey,namealias,nameoriginal,urlalias,urloriginal,acceptpattern,requester,expires,priority,timeupdate,expirestime,mappedport,awake)VALUES(");
    }
    sb.append(skey);
    sb.append(",'");
    sb.append(toDbString(record.nameAlias));
    sb.append("','");
    sb.append(toDbString(record.nameOriginal));
    sb.append("','");
    sb.append(toDbString(record.urlAlias));
    sb.append("','");
    sb.append(toDbString(record.urlOriginal));
    sb.append("','");
    sb.append(toDbString(record.acceptpattern));
    sb.append("','");
    sb.append(toDbString(record.requester));
    sb.append("',");
    sb.append(record.expires);
    sb.append(',');
    sb.append(record.priority);
    sb.append(',');
    sb.append(record.timeUpdate);
    sb.append(',');
    sb.append(record.expires*1000 + record.timeUpdate);
    sb.append(",'");
    if (record.apMapped != null) {
      sb.append(toDbString(record.apMapped.toString()));
    }
    sb.append("',");
    sb.append(record.bAwake ? '1' : '0');
    if (availableUseragentAndParam) {
      sb.append(",'");
      sb.append(toDbString(record.useragent));
      sb.append("','");
      sb.append(toDbString(record.param));
      sb.append("')");
    } else {
      sb.append(")");
    }
    return sb.toString();
  }

  /**
   * Deletes the rows with the same key whose timeupdate is not newer than this record. Returns null
   * under the same condition as getUpdateSql.
   */
  private String getDeleteOldSql(RegisteredRecord record) {
    StringBuffer sb = new StringBuffer(60);
    sb.append("DELETE FROM t_registered");
    if (record.urlAlias != null) {
      sb.append(" WHERE urlalias='");
      sb.append(toDbString(record.urlAlias));
      sb.append("'");
      if (record.urlOriginal != null) {
        sb.append(" AND urloriginal='");
        sb.append(toDbString(record.urlOriginal));
        sb.append("'");
      }
    }
    else if (record.urlOriginal != null) {
      sb.append(" WHERE urloriginal='");
      sb.append(toDbString(record.urlOriginal));
      sb.append("'");
    }
    else {
      return null;
    }
    // The <= covers every row just updated in append, because the UPDATE has already set
    // timeupdate to record.timeUpdate on each of them.
    sb.append(" AND timeupdate <= ");
    sb.append(record.timeUpdate);
    return sb.toString();
  }

  /**
   * Upserts a record keyed by urlalias and urloriginal. If the UPDATE changes one row it is done,
   * if it changes none it INSERTs, and if it changes several it deletes them all and INSERTs one.
   * Returns false when the record has neither key or any step fails. Errors are logged with the
   * failing SQL and not rethrown.
   */
  public synchronized boolean append(RegisteredRecord record) throws Exception {
    Statement stmt = null;
    String sql = null;
    try {
      sql = getUpdateSql(record);
      if (sql == null) {
        if (this.log != null) {
          this.log.println("RegisteredSqlDB.append() cannot to create sql. invalid record.", this.loglevel, 8);
        }
        return false;
      }

      if (con == null) {
        con = getConnection();
      }
      int i;
      int iCountRetry = 0;
      try {
        stmt = con.createStatement();
        i = stmt.executeUpdate(sql);
      } catch(SQLException e) {
        closeStAndRs(stmt, null);
        stmt = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        i = stmt.executeUpdate(sql);
      }

      if (i == 1) {
        closeStAndRs(stmt, null);
        stmt = null;
        return true;
      }

      // no existing row: insert a new one
      else if (i == 0) {
        // A second skey is taken here. With skey at 7, the UPDATE used 8 and this INSERT uses 9.
        sql = getInsertSql(record);
        try {
          stmt = con.createStatement();
          stmt.executeUpdate(sql);
        } catch(SQLException e) {
          closeStAndRs(stmt, null);
          stmt = null;
          close();
          con = getConnection();
          stmt = con.createStatement();
          stmt.executeUpdate(sql);
        }
        closeStAndRs(stmt, null);
        stmt = null;
        return true;
      }

      // several rows matched: delete them and insert a single row
      else {
        // When several rows match, the UPDATE has already written the new values into every one of
        // them. This step removes those rows, and a single row is then inserted.
        sql = getDeleteOldSql(record);
        try {
          stmt = con.createStatement();
          stmt.executeUpdate(sql);
        } catch(SQLException e) {
          closeStAndRs(stmt, null);
          stmt = null;
          close();
          con = getConnection();
          stmt = con.createStatement();
          stmt.executeUpdate(sql);
        }
        closeStAndRs(stmt, null);
        stmt = null;
        // This insert has no reconnect-and-retry, so an SQLException goes straight to the outer
        // handler, which returns false.
        sql = getInsertSql(record);
        stmt = con.createStatement();
        stmt.executeUpdate(sql);
        closeStAndRs(stmt, null);
        stmt = null;
        return true;
      }
    } catch (Throwable th) {
      closeStAndRs(stmt, null);
      stmt = null;
      close();
      if (th != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.add failed " + th.getMessage() + "\nsql=" + sql + '\n' + getStackString(th), loglevel, 8);
        }
        strError = "RegisteredSqlDB.add failed.";
      }
      countError++;
    }
    return false;
  }

  /**
   * Deletes rows whose expirestime lies before now. Errors are counted and logged but not
   * rethrown. readAll calls it first, while the other reads only filter expired rows out.
   */
  public synchronized void removeExpires() throws Exception {
    String sql = "DELETE FROM t_registered WHERE expirestime<" + System.currentTimeMillis();
    Statement stmt = null;
    try {
      if (con == null) {
        con = getConnection();
      }

      int iCountRetry = 0;
      try {
        stmt = con.createStatement();
        stmt.executeUpdate(sql);
      } catch(SQLException e) {
        closeStAndRs(stmt, null);
        stmt = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        stmt.executeUpdate(sql);
      }
      closeStAndRs(stmt, null);
      stmt = null;
    }
    catch (Throwable t) {
      closeStAndRs(stmt, null);
      stmt = null;
      close();
      if (t != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.removeExpires failed " + t.getMessage() + '\n' + getStackString(t), loglevel, 8);
        }
        strError = "RegisteredSqlDB.removeExpires failed.";
      }
      countError++;
    }
  }

  /**
   * Issues HSQLDB's CHECKPOINT DEFRAG statement, which is sent whatever bHsqldb says. Failures are
   * counted and logged, not rethrown.
   */
  public synchronized void defragHsql() throws Exception {
    Statement stmt = null;
    try {
      if (con == null) {
        con = getConnection();
      }

      int iCountRetry = 0;
      try {
        stmt = con.createStatement();
        stmt.executeUpdate("CHECKPOINT DEFRAG");
      } catch(SQLException e) {
        closeStAndRs(stmt, null);
        stmt = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        stmt.executeUpdate("CHECKPOINT DEFRAG");
      }
      closeStAndRs(stmt, null);
      stmt = null;
    }
    catch (Throwable t) {
      closeStAndRs(stmt, null);
      stmt = null;
      close();
      if (t != dex) {
        if (log != null)
          log.println("RegisteredSqlDB.defragHsql failed " + t.getMessage() + '\n' + getStackString(t), loglevel, 8);
        strError = "RegisteredSqlDB.defragHsql failed.";
      }
      countError++;
    }
  }

  /**
   * Deletes rows by urlalias, urloriginal or both, and returns whether any row was removed. When
   * both are null no WHERE clause is added and every row is deleted. Failures return false.
   */
  public synchronized boolean remove(RegisteredRecord record) throws Exception {
    StringBuffer sb = new StringBuffer(60);
    sb.append("DELETE FROM t_registered");
    if (record.urlAlias != null) {
      sb.append(" WHERE urlalias='");
      sb.append(toDbString(record.urlAlias));
      sb.append("'");
    }
    if (record.urlOriginal != null) {
      if (record.urlAlias == null) {
        sb.append(" WHERE urloriginal='");
        sb.append(toDbString(record.urlOriginal));
        sb.append("'");
      }
      else {
        sb.append(" AND urloriginal='");
        sb.append(toDbString(record.urlOriginal));
        sb.append("'");
      }
    }

    Statement stmt = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      int i;
      int iCountRetry = 0;
      try {
        stmt = con.createStatement();
        i = stmt.executeUpdate(sb.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, null);
        stmt = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        i = stmt.executeUpdate(sb.toString());
      }
      closeStAndRs(stmt, null);
      stmt = null;
      return (i > 0);
    }
    catch (Throwable t) {
      closeStAndRs(stmt, null);
      stmt = null;
      close();
      if (t != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.remove failed " + t.getMessage() + '\n' + getStackString(t), loglevel, 8);
        }
        strError = "RegisteredSqlDB.remove failed.";
      }
      countError++;
    }
    return false;
  }

  /**
   * Closes the result set before its statement and ignores null arguments and any close failure,
   * so both success and error paths can call it.
   */
  private static final void closeStAndRs(Statement st, ResultSet rs) {
    try {
      if (rs != null) {
        rs.close();
      }
    } catch (Throwable e) {
    }
    try {
      if (st != null) {
        st.close();
      }
    } catch (Throwable e) {
    }
  }

  /**
   * Allowed names for caller-supplied filter columns in getCount and read. It lists every column
   * of t_registered this class uses.
   */
  private static final String[] REGISTERED_COLUMNS = {
    "skey", "namealias", "nameoriginal", "urlalias", "urloriginal", "acceptpattern", "requester",
    "expires", "priority", "timeupdate", "expirestime", "mappedport", "awake", "useragent", "param"
  };

  /**
   * Matches the trimmed name case-insensitively and returns the listed spelling, so " Priority "
   * gives priority. Any other name throws SQLException, so only listed column names reach the SQL
   * text.
   */
  private static String toColumnName(String name) throws SQLException {
    String s = name.trim();
    for (int i = 0; i < REGISTERED_COLUMNS.length; i++) {
      if (REGISTERED_COLUMNS[i].equalsIgnoreCase(s)) {
        return REGISTERED_COLUMNS[i];
      }
    }
    throw new SQLException("Unknown column: " + name);
  }

  /**
   * Escapes a value for a single-quoted SQL literal by doubling each quote and each backslash.
   * O'Neil becomes O''Neil, a\b becomes a\\b, and null becomes the empty string.
   */
  public static final String toDbString(String str) {
    if (str == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer(str);
    replace(sb, "'", "''");
    replace(sb, "\\", "\\\\");
    return sb.toString();
  }

  /**
   * Replaces every occurrence in place and resumes the search after the inserted text, so a
   * replacement that contains the search string is not matched again. For example, in a'b,
   * replacing ' with '' gives a''b, and the next search starts at index 3, past both quotes.
   */
  public static void replace(StringBuffer str, String strPrmFrom, String strPrmTo) {
    if (str == null) {
      return;
    }
    int iFrom = 0;
    int i, iLen;
    while ((i = str.indexOf(strPrmFrom, iFrom)) >= 0) {
      iLen = strPrmFrom.length();
      str.replace(i, i + iLen, strPrmTo);
      iFrom = i + strPrmTo.length();
    }
  }


  /**
   * Runs the given SQL text as is and returns the driver's update count. A failure returns 0 after
   * logging, so 0 can also mean that nothing changed.
   */
  public synchronized int execUpdate(String strSQL) throws Exception {
    Statement stmt = null;
    try {
      int iCountRetry = 0;
      if (con == null) {
        con = getConnection();
      }
      int i;
      try {
        stmt = con.createStatement();
        i = stmt.executeUpdate(strSQL);
      } catch(SQLException e) {
        closeStAndRs(stmt, null);
        stmt = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        i = stmt.executeUpdate(strSQL);
      }
      closeStAndRs(stmt, null);
      stmt = null;

      return i;
    } catch (Throwable th) {
      closeStAndRs(stmt, null);
      stmt = null;
      close();
      if (th != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.execUpdate failed " + th.getMessage() + '\n' + getStackString(th), loglevel, 8);
        }
        strError = "RegisteredSqlDB.execUpdate failed " + th.getMessage();
      }
      countError++;
    }
    return 0;
  }

  /**
   * Last failure message recorded by any operation. Later successes do not clear it.
   */
  public String getError() {
    return strError;
  }

  /**
   * Cumulative count of failed operations, including dex failures that are neither logged nor
   * stored in strError.
   */
  public int getErrorCount() {
    return countError;
  }

  /**
   * Reports whether a main connection exists, opening one through getConnection when needed. While
   * the retry thread runs, getConnection throws dex and this returns false. A failed open here
   * starts that thread.
   */
  public synchronized boolean isRunning() {
    if (con != null) {
      return true;
    } else {
      try {
        con = getConnection();
        if (con != null) {
          return true;
        } else {
          return false;
        }
      } catch (Exception ex) {
        return false;
      }
    }
  }
  public String getDriver() {
    return driver;
  }
  public String getURL() {
    return url;
  }

  /**
   * Returns every unexpired record for the alias, newest first, as an array that is empty when
   * none match. A failure returns null instead, so callers can tell the two cases apart.
   */
  public synchronized RegisteredRecord[] lookupArry(String strURLAlias) throws Exception {
    StringBuffer sql = new StringBuffer(130);
    if (availableUseragentAndParam) {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake, useragent, param FROM t_registered WHERE urlalias='");
    } else {
      sql.append("SELECT skey, namealias, nameoriginal, urlalias, urloriginal, acceptpattern, requester, expires, priority, timeupdate, expirestime, mappedport, awake FROM t_registered WHERE urlalias='");
    }
    sql.append(toDbString(strURLAlias));
    sql.append("' AND expirestime>=");
    sql.append(System.currentTimeMillis());
    sql.append(" ORDER BY timeupdate DESC");

    Statement stmt = null;
    ResultSet rs = null;
    try {
      if (con == null) {
        con = getConnection();
      }
      try {
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      } catch(SQLException e) {
        closeStAndRs(stmt, rs);
        stmt = null;
        rs = null;
        close();
        con = getConnection();
        stmt = con.createStatement();
        rs = stmt.executeQuery(sql.toString());
      }
      ArrayList vc = new ArrayList();
      while (rs.next()) {
        RegisteredRecord record = new RegisteredRecord();
        skey = Math.max(skey, rs.getLong("skey"));
        record.nameAlias = rs.getString("namealias");
        record.nameOriginal = rs.getString("nameoriginal");
        record.urlAlias = rs.getString("urlalias");
        record.urlOriginal = rs.getString("urloriginal");
        record.acceptpattern = rs.getString("acceptpattern");
        record.acceptpattern = (record.acceptpattern == null)? "" : record.acceptpattern;
        record.requester = rs.getString("requester");
        record.expires = rs.getLong("expires");
        record.priority = rs.getInt("priority");
        record.timeUpdate = rs.getLong("timeupdate");
        try {
          record.apMapped = new SIPaddrPort(rs.getString("mappedport"));
        } catch (Exception e) {
          record.apMapped = null;
        }
        try {
          record.bAwake = rs.getInt("awake") == 1;
        } catch (Exception e) {
          record.bAwake = false;
        }
        if (availableUseragentAndParam) {
          record.useragent = rs.getString("useragent");
          record.param = rs.getString("param");
        } else {
          record.useragent = "";
          record.param = "";
        }
        vc.add(record);
      }
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      RegisteredRecord[] results = new RegisteredRecord[vc.size()];
      vc.toArray(results);
      return results;
    } catch (Throwable th) {
      closeStAndRs(stmt, rs);
      stmt = null;
      rs = null;
      close();
      if (th != dex) {
      if (log != null) {
          log.println("RegisteredSqlDB.lookup failed " + th.getMessage() + '\n' + getStackString(th), loglevel, 8);
        }
        strError = "RegisteredSqlDB.lookup failed " + th.getMessage();
      }
      countError++;
    }
    return null;
  }

  public boolean isOutprocess() {
    return true;
  }

  /**
   * Sends a keep-alive through db.sendKeepAlive to each unexpired awake contact whose
   * acceptpattern matches the UDP transport pattern. It is not synchronized and uses its own
   * connection conR, opened lazily by newConnectionR, so it can run while the synchronized methods
   * hold con.
   */
  public void refresh(KeepAliverDatabase db) throws Exception {
    StringBuilder sb = new StringBuilder(137);
    // In LIKE each underscore matches any single character, so the pattern matches any two
    // characters followed by transport=UDP.
    sb.append("SELECT mappedport, urloriginal FROM t_registered WHERE awake=1 AND acceptpattern LIKE '%__transport=UDP%' AND expirestime>=");
    sb.append(System.currentTimeMillis());
    String sql = sb.toString();
    Statement st = null;
    ResultSet rs = null;
    try {
      if (conR == null) {
        conR = newConnectionR();
        if (conR == null) {
          return;
        }
      }
      st = conR.createStatement();
      try {
        rs = st.executeQuery(sql);
      } catch(SQLException e) {
        try {
          conR.close();
        } catch(Throwable e2) {}
        finally { conR = null; }
        try {
          conR = newConnectionR();
        } catch (Throwable e3) {
          if (log != null)
            log.println("failed to re-establish db connection " + e3.getMessage() + '\n' + getStackString(e3), loglevel, 8);
          throw e3;
        }
        st = conR.createStatement();
        rs = st.executeQuery(sql);
      }
      // pause briefly after every REFRESH_COUNT_ONCE keep-alives
      int cnt = REFRESH_COUNT_ONCE;
      // With the defaults 50 and 15, 120 successful sends pause 15 ms after the 50th and the
      // 100th. A send that throws, for example on a mappedport SIPaddrPort rejects, does not count
      // toward the batch and does not stop the loop.
      while (rs.next()) {
        try {
          db.sendKeepAlive(new SIPaddrPort(rs.getString("mappedport")), rs.getString("urloriginal"));
          if (--cnt <= 0) {
            cnt = REFRESH_COUNT_ONCE;
            Thread.sleep(REFRESH_SLEEP);
          }
        } catch(Exception e) {
        }
      }
      closeStAndRs(st, rs);
      st = null;
      rs = null;
    } catch (Throwable th) {
      closeStAndRs(st, rs);
      st = null;
      rs = null;
      // If conR was never opened there is nothing to close, and the failure is neither logged nor
      // counted.
      if(conR == null) return;
      try {
        conR.close();
        conR = null;
      } catch (Throwable e) {
      } finally { conR = null; }
      if (th != dex) {
        if (log != null)
          log.println("RegisteredSqlDB.execUpdate failed " + th.getMessage() + '\n' + getStackString(th), loglevel, 8);
        strError = "RegisteredSqlDB.readAll failed " + th.getMessage();
      }
      countError++;
    }
  }

  /**
   * Returns the printed stack trace as text for log messages, or [null] for a null throwable.
   */
  public static String getStackString(Throwable e) {
    if (e == null) {
      return "[null]";
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    return sw.toString();
  }

  // retries opening a connection until it succeeds, then hands it over via conOnError
  private class ConnectionThread extends Thread {

    /**
     * Starts itself on construction. The assignment to conThread in connectionError is the only
     * reference kept.
     */
    public ConnectionThread() {
      start();
    }

    /**
     * Retries newConnection every INTERVAL_RETRY milliseconds until one succeeds. It then
     * publishes the connection in conOnError and clears conThread under the dex lock, so
     * getConnection sees both changes together. An interrupt during the sleep ends the thread
     * without a connection and clears conThread, so a later failure can start a new thread. A
     * failed connection attempt also calls connectionError, which finds conThread set and starts
     * nothing.
     */
    public void run() {
      Connection tmp;
      for(;;) {
        try {
          tmp = newConnection();
        } catch (Exception e) {
          try {
            sleep(INTERVAL_RETRY);
          } catch (Exception e2) {
            synchronized (dex) {
              conThread = null;
            }
            return;
          }
          continue;
        }
        synchronized (dex) {
          conOnError = tmp;
          conThread = null;
        }
        return;
      }
    }
  }

  /**
   * Starts as the full configuration. initConnection replaces it with the connection properties
   * only.
   */
  private Properties env = null;
  private Logging log = null;
  private LogLevel loglevel = null;
  /**
   * Highest key seen or assigned. Reads raise it and each built UPDATE or INSERT increments it. A
   * new instance starts at 0 until a read raises it.
   */
  private long skey = 0;
  /**
   * Main connection for the synchronized methods. null means closed, and the next operation
   * reconnects.
   */
  private Connection con = null;
  /**
   * Separate connection used only by refresh.
   */
  private Connection conR = null;
  /**
   * Set once initTable has run, so the column probes are not repeated.
   */
  private boolean bTable = false;
  /**
   * Cleared by initConnection when the URL is not an HSQLDB server URL. It enables the column
   * additions in initTable.
   */
  private boolean bHsqldb = true;
  private String url = "";
  private String driver = "";
  private String strError = "";
  private int countError = 0;
  /**
   * True once useragent and param are known to exist. It selects the longer statement forms.
   */
  private boolean availableUseragentAndParam = false;
  /**
   * Number of successful keep-alives sent between pauses in refresh. It can be set by
   * registered.refresh.count.
   */
  private int REFRESH_COUNT_ONCE = 50;
  /**
   * Pause in milliseconds after each batch in refresh. It can be set by registered.refresh.sleep.
   */
  private int REFRESH_SLEEP = 15;
  /**
   * Connection opened by ConnectionThread and waiting for getConnection to take it. Guarded by the
   * dex lock.
   */
  private Connection conOnError = null;
  /**
   * One shared exception instance. It serves as the lock for conThread and conOnError and as the
   * value getConnection throws while reconnecting. Handlers compare against it by identity to skip
   * logging.
   */
  private Exception dex = new Exception("No connection.");
  /**
   * Non-null while a retry thread runs. Guarded by dex.
   */
  private ConnectionThread conThread = null;
  /**
   * Pause in milliseconds between reconnect attempts. It is static, so a change applies to the
   * next sleep of every instance's retry thread.
   */
  public static int INTERVAL_RETRY = 15000;
}
