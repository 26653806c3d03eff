/*
 * Serves a user directory from a text file of quoted username and password pairs, one per line,
 * where text from # onward is ignored and blank lines are skipped. init resolves the file path and
 * must run first. lookup, remove and getCount each reread the whole file on every call, while
 * append adds a line at the end. remove rewrites the file through a temporary copy.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.usrdir.UserDir;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.str.StrEscape;
import com.galvetix.str.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;

public class TextUserDir implements UserDir {

  public static final String DEFAULT_FILENAME = "etc/userdir.csv";

  Envrnmt env = null;
  Logging log = null;
  LogLevel loglevel = null;
  File file = null;

  /**
   * Takes the file name from file.userdir.db under path.work, falling back to etc/userdir.csv; the
   * file is not opened or checked here.
   */
  public void init(Envrnmt env, Logging log) throws Exception {

    this.env = env;
    this.log = log;
    this.loglevel = new LogLevel(
      env.getInt("net.userdir.loglevel.console", 0),
      env.getInt("net.userdir.loglevel.file", 8));

    log.println("textud: start", loglevel, 1);

    // file
    String filename = env.getFilePath("path.work", "file.userdir.db", DEFAULT_FILENAME);
    if( filename==null || filename.length()==0 ) filename = DEFAULT_FILENAME;
    log.println("textud: open userdir-db '"+filename+"'.", loglevel, 1);
    file = new File(filename);

  }

  public void close() throws Exception {
    // nothing to do
  }

  /**
   * Returns the record for the first line that starts with the user in double quotes, or null.
   * Only the user argument is used, and read failures such as a missing file are logged and
   * rethrown.
   */
  public UserRecord lookup(String user, String domain, String proxyIp, String proxyPort) throws Throwable {

    // get data
    UserRecord record = null;
    try {
      FileReader f = new FileReader(file);
      LineNumberReader reader = new LineNumberReader(f);
      for(String cur; (cur=reader.readLine()) != null; ) {

        int pos = 0;
        if( (pos = StrEscape.seek(cur,'#')) >= 0 ) {
          cur = cur.substring(0,pos);
        }

        cur = cur.trim();
        if( cur.length() <= 0 ) continue;

        // parse user
        StringBuilder key = new StringBuilder(user.length() + 2);
        key.append('"');
        key.append(user);
        key.append('"');

        // The closing quote in the key keeps user ab from matching a line for user abc.
        if( cur.startsWith(key.toString()) ) {
          record = parseRecord(cur);
          break;
        }

      }
      reader.close();
      f.close();
    } catch( Exception e ) {
      log.println(e, loglevel, 8);
      throw e;
    }

    return record;
  }

  /**
   * Takes the first two comma-separated fields and strips their double quotes to give the username
   * and password.
   */
  UserRecord parseRecord(String line) throws Exception {
    String[] rec = StrEscape.split(line,',');
    UserRecord record = new UserRecord();
    record.username = StrUtil.leaveOut('"',rec[0].trim());
    record.password = StrUtil.leaveOut('"',rec[1].trim());
    return record;
  }

  /**
   * Builds a line such as "alice","secret" followed by a newline; quotes inside the values are
   * written as given.
   */
  String stringRecord(UserRecord record) throws Exception {
    String password = record.password;
    StringBuilder line = new StringBuilder(record.username.length() + password.length() + 6);
    line.append('"');
    line.append(record.username);
    line.append("\",\"");
    line.append(password);
    line.append("\"\n");
    return line.toString();
  }

  /**
   * Appends without checking for an existing entry, so a duplicate user gets a second line that
   * lookup never reaches; failures are logged and return false.
   */
  public boolean append(UserRecord record) throws Exception {
    boolean add = false;
    try {
      FileOutputStream f = new FileOutputStream(file,true);
      f.write(stringRecord(record).getBytes());
      f.close();
      add = true;
    } catch( Exception e ) {
      log.println(e, loglevel, 8);
    }
    return add;
  }

  public boolean remove(UserRecord record) throws Exception {
    return remove(record.username);
  }

  /**
   * Keeps comments, blank lines and other users' lines verbatim and drops every line for this
   * user. The file is rewritten only when something was removed: a .tmp copy is written, the
   * original is deleted and the copy is renamed over it.
   */
  public boolean remove(String username) throws Exception {
    boolean removed = false;
    try {
      FileReader f = new FileReader(file);
      LineNumberReader reader = new LineNumberReader(f);
      ArrayList newrs = new ArrayList();
      for(String cur; (cur=reader.readLine()) != null; ) {

        String cur1 = cur;
        int pos = 0;
        if( (pos = StrEscape.seek(cur1,'#')) >= 0 ) {
          cur1 = cur1.substring(0,pos);
        }

        cur1 = cur1.trim();
        if( cur1.length() <= 0 ) { newrs.add(cur); continue; }

        // parse user
        StringBuilder key = new StringBuilder(username.length() + 2);
        key.append('"');
        key.append(username);
        key.append('"');

        if( !cur1.startsWith(key.toString()) ) { newrs.add(cur); continue; }

        removed = true;

      }
      reader.close();
      f.close();
      if( removed ) {
        String[] recs = new String[newrs.size()];
        newrs.toArray(recs);
        File tmp = new File(file.getPath()+".tmp");
        FileOutputStream output = new FileOutputStream(tmp);
        for(int i=0;i<recs.length;++i) {
          output.write((recs[i]+'\n').getBytes());
        }
        output.close();
        file.delete();
        if( !tmp.renameTo(file) ) throw new IOException("textud: cannot replace userdir-db '"+file.getPath()+"'.");
      }
    } catch( Exception e ) {
      log.println(e, loglevel, 8);
      // Any failure, including a missing file or a failed rename, is logged and reported as false.
      removed = false;
    }
    return removed;
  }

  /**
   * Counts lines holding anything besides comments and whitespace, whether or not they parse as
   * records; a missing file throws.
   */
  public int getCount() throws Exception {
    FileReader f = new FileReader(file);
    LineNumberReader reader = new LineNumberReader(f);
    String cur = null;
    int count = 0;
    for(; (cur=reader.readLine()) != null; ) {
      int pos = 0;
      if( (pos = StrEscape.seek(cur,'#')) >= 0 ) {
        cur = cur.substring(0,pos);
      }
      cur = cur.trim();
      if( cur.length() <= 0 ) continue;
      count++;
    }
    reader.close();
    f.close();
    return count;
  }
}
