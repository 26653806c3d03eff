/*
 * Keeps SIP registration records as one file each in the etc/regdb directory under the path.work
 * setting. Each file name is built from the encoded alias URL, the %0d separator, the encoded
 * original URL and .reg, and the file body holds the other fields. Every query lists the
 * directory, parses each matching file with toRecord and skips records whose expires seconds plus
 * timeUpdate milliseconds lie before now, so nothing is indexed or cached. append writes or
 * replaces one file, remove and removeExpires delete files, and refresh also sends keep-alives.
 * init or the Properties constructor must run first, since they set the directory every query
 * uses.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.SIPaddrPort;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.sv.registrar.keepalive.KeepAliverDatabase;
import com.galvetix.secure.Crypt;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class RegisteredMiniDB implements dbinfo.RegisteredDB2
{
  private Properties env = null;
  private Logging log = null;
  private LogLevel loglevel = null;
  private File froot;

  /**
   * Stores the settings and logger, then reads the refresh batch size and pause from
   * registered.refresh.count and registered.refresh.sleep, passing the fields' current values (50
   * and 15 on first use) as fallbacks. It then initialises Crypt and opens the directory.
   */
  public void init(Properties env, Logging log, LogLevel loglevel) throws Exception
  {
    this.env = env;
    this.log = log;
    this.loglevel = loglevel;

    REFRESH_COUNT_ONCE = StringUtil.toInt(this.env.getProperty("registered.refresh.count"), REFRESH_COUNT_ONCE);
    REFRESH_SLEEP = StringUtil.toInt(this.env.getProperty("registered.refresh.sleep"), REFRESH_SLEEP);

    com.galvetix.secure.Crypt.init();
    open();
  }

  /**
   * Leaves every field unset; init must be called before any query, as froot stays null until
   * then.
   */
  public RegisteredMiniDB() throws Exception
  {
  }

  /**
   * Opens the directory without a logger, so append and refresh failures are not logged, and the
   * refresh settings keep their defaults.
   */
  public RegisteredMiniDB(Properties env) throws Exception
  {
    this.env = env;
    com.galvetix.secure.Crypt.init();
    open();
  }

  private synchronized void open() throws Exception
  {
    // All records live in path.work/etc/regdb; mkdirs also creates any missing parent directories.
    String path = env.getProperty("path.work") + "/etc/regdb";
    String dpath = path;
    this.froot = new File(dpath);
    if( !this.froot.isDirectory() )
    {
            this.froot.mkdirs();
    }
    // Only the exact value true disables lookupByContact and lookup, which then return null.
    lookupDisabled = "true".equals(env.getProperty("registered.lookup.disabled"));
  }

  @Override
  public synchronized void close()
  {
    // do nothing
  }

  public synchronized void clear()
  {
  }

  public synchronized int getCount() throws Exception
  {
    // Counts every directory entry, including expired and unparsable record files.
    return froot.list().length;
  }


  /**
   * Highest record key seen: toRecord raises it to each stored key and append increments it, so a
   * key written after a full scan is above every key read.
   */
  private long skey = 0;
  /**
   * Writes twelve fields in the order toRecord reads them, each followed by TextUtil.SEP. String
   * fields pass through TextUtil.encodeString, numbers are written as decimal text, and a null
   * apMapped leaves an empty field.
   */
  public void outputRecord(OutputStream out, long skey, RegisteredRecord rr) throws IOException
  {
    out.write(String.valueOf(skey).getBytes(TextUtil.ENCODE));// lkey
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.nameAlias).getBytes(TextUtil.ENCODE)); // u
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.nameOriginal).getBytes(TextUtil.ENCODE)); // uo
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.acceptpattern).getBytes(TextUtil.ENCODE)); // acceptpattern
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.requester).getBytes(TextUtil.ENCODE)); // requester
    out.write(TextUtil.SEP);
    out.write(String.valueOf(rr.expires).getBytes(TextUtil.ENCODE));// expires
    out.write(TextUtil.SEP);
    out.write(String.valueOf(rr.priority).getBytes(TextUtil.ENCODE));// priority
    out.write(TextUtil.SEP);
    out.write(String.valueOf(rr.timeUpdate).getBytes(TextUtil.ENCODE));// updated
    out.write(TextUtil.SEP);
    if( rr.apMapped != null) out.write(rr.apMapped.toString().getBytes(TextUtil.ENCODE));// nat mapped
    out.write(TextUtil.SEP);
    // toRecord treats this field as awake only when it parses as the integer 1.
    out.write(rr.bAwake?TextUtil.TRUE:TextUtil.FALSE);// awake
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.useragent).getBytes(TextUtil.ENCODE)); // useragent
    out.write(TextUtil.SEP);
    out.write(TextUtil.encodeString(rr.param).getBytes(TextUtil.ENCODE)); // param
    out.write(TextUtil.SEP);
  }

  public static String FEX = ".reg";
  /**
   * File names already on disk depend on FEX and FSEP, and lookup, lookupByContact and remove find
   * records by matching these name prefixes and suffixes.
   */
  public static String FSEP = "%0d"; // not escape in the file name

  /**
   * Parses the body field by field, each field ending at the next CRLF, and returns null as soon
   * as a field lacks its terminator or the first one is empty. urlAlias and urlOriginal come from
   * the file name, while nameAlias and nameOriginal come from the body.
   */
  public RegisteredRecord toRecord(String fileName, String content)
  {
    RegisteredRecord rr = new RegisteredRecord();
    int beginpos, endpos;

    beginpos = 0;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    String skeys = TextUtil.decodeString(content.substring(beginpos, endpos));
    // Raises the key counter so later appends continue above the stored keys; a non-numeric key
    // throws NumberFormatException to the caller.
    skey = Math.max(this.skey, Long.parseLong(skeys));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.nameAlias = TextUtil.decodeString(content.substring(beginpos, endpos));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.nameOriginal = TextUtil.decodeString(content.substring(beginpos, endpos));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.acceptpattern = TextUtil.decodeString(content.substring(beginpos, endpos));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.requester = TextUtil.decodeString(content.substring(beginpos, endpos));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.expires = StringUtil.substrParseLong(content, beginpos, endpos);

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.priority = StringUtil.substrParseInt(content, beginpos, endpos);

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.timeUpdate = StringUtil.substrParseLong(content, beginpos, endpos);

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    try
    {
      // A mapped address that does not parse leaves apMapped null rather than rejecting the
      // record.
      rr.apMapped = new SIPaddrPort(content.substring(beginpos, endpos));
    }
    catch( Exception e )
    {
      rr.apMapped = null;
    }

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.bAwake = StringUtil.substrParseInt(content, beginpos, endpos)==1?true:false;

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.useragent = TextUtil.decodeString(content.substring(beginpos, endpos));

    beginpos = endpos + 2;
    endpos = content.indexOf("\r\n", beginpos);
    if( endpos<=0 ) return null;
    rr.param = TextUtil.decodeString(content.substring(beginpos, endpos));


    // file name is <alias>FSEP<original>FEX
    beginpos = 0;
    // A name without FSEP, or with an empty alias before it, yields null. For a.b%0dc.reg the
    // separator is at index 3, so the alias is a.b and the original is c, each then decoded.
    endpos = fileName.indexOf(FSEP, beginpos);
    if( endpos<=0 ) return null;
    rr.urlAlias = TextUtil.decodeString(fileName.substring(beginpos, endpos));
    endpos += FSEP.length();
    beginpos = endpos;
    endpos = fileName.length() - FEX.length();
    rr.urlOriginal = TextUtil.decodeString(fileName.substring(beginpos, endpos));

    return rr;
  }

  /**
   * Counts unexpired records where query is a substring of the field chosen by type; any other
   * type, including an empty one, counts all unexpired records.
   */
  public synchronized int getCount(String query, String type) throws Exception
  {
    String[] sch = froot.list();
    int count = 0;

    long now = System.currentTimeMillis();
    int mode = 0;
    if( type.equals("user") )
    {
      mode = 1;
    }
    else if( type.equals("uri") )
    {
      mode = 2;
    }
    else if( type.equals("requester") )
    {
      mode = 3;
    }
    else if( type.equals("useragent") )
    {
      mode = 4;
    }
    for( int i=0; i<sch.length; i++ )
    {
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;
      switch( mode )
      {
        case 1 : if( rr.urlAlias.indexOf(query)<     0)  continue; break;
        case 2 : if( rr.urlOriginal.indexOf(query)<  0)  continue; break;
        case 3 : if( rr.requester.indexOf(query)<    0)  continue; break;
        case 4 : if( rr.useragent.indexOf(query)<    0)  continue; break;
      }
      // expires is in seconds and timeUpdate in milliseconds: with expires 3600 and timeUpdate T,
      // the record counts until T plus 3,600,000.
      if( rr.expires*1000L + rr.timeUpdate<now ) continue;

      count++;
    }

    return count;
  }

  @Override
  public synchronized void readAll(Vector vt) throws Exception
  {
    // Expired files are deleted first, so every remaining record that parses goes into the vector
    // without a second expiry check.
    removeExpires();
    String[] sch = froot.list();
    int count = 0;
    for( int i=0; i<sch.length; i++ )
    {
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;
      vt.add(rr);
      count++;

    }
  }


  public synchronized void read(Vector vt, int offset, int limit)
    throws Exception
  {
    // An empty type selects mode 0, so no filter is applied.
    read(vt, offset, limit, "", "");
  }

  /**
   * Pages through matching unexpired records in directory listing order, skipping the first offset
   * matches and adding up to limit; File.list gives no ordering guarantee, so pages may shift
   * between calls.
   */
  public synchronized void read(Vector vt, int offset, int limit, String query, String type)
    throws Exception
  {
    String[] sch = froot.list();
    int count = 0;

    // Index of the last match to add: offset 10 and limit 5 give 14, so matches 10 to 14 are added
    // and the loop stops once count reaches 15. A limit of 0 adds nothing.
    int endr = offset+limit-1;

    long now = System.currentTimeMillis();
    int mode = 0;
    if( type.equals("user") )
    {
      mode = 1;
    }
    else if( type.equals("uri") )
    {
      mode = 2;
    }
    else if( type.equals("requester") )
    {
      mode = 3;
    }
    else if( type.equals("useragent") )
    {
      mode = 4;
    }

    for( int i=0; i<sch.length && count<=endr; i++ )
    {
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;
      switch( mode )
      {
        case 1 : if( rr.urlAlias.indexOf(query)<     0)  continue; break;
        case 2 : if( rr.urlOriginal.indexOf(query)<  0)  continue; break;
        case 3 : if( rr.requester.indexOf(query)<    0)  continue; break;
        // Unlike the other modes, a record with a null useragent is kept here.
        case 4 : if( rr.useragent!=null && rr.useragent.indexOf(query)<    0)  continue; break;
      }
      if( rr.expires*1000L + rr.timeUpdate<now ) continue;

      // Skipped matches still advance count, so offset counts only records that passed the filter
      // and the expiry check.
      if( count<offset )
      {
        count++;
        continue;
      }

      vt.add(rr);
      count++;
    }
  }



  private boolean lookupDisabled = false;
  /**
   * Finds files whose name ends with FSEP, the encoded URL and FEX, and returns the unexpired one
   * with the latest timeUpdate, or null when there is none.
   */
  public synchronized RegisteredRecord lookupByContact(String urlOriginal) throws Exception
  {
    if( this.lookupDisabled ) return null;

    String[] sch = froot.list();
    urlOriginal = FSEP + TextUtil.encodeString(urlOriginal) + FEX;
    // no considerations for top matching
    RegisteredRecord rr0 = null;
    long now = System.currentTimeMillis();
    for( int i=0; i<sch.length; i++ )
    {
      if( !sch[i].endsWith(urlOriginal) )  continue;
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);

      if( rr==null ) continue;
      if( rr.expires*1000L + rr.timeUpdate<now ) continue;

      if( rr0==null ) rr0 = rr;
      else if( rr0.timeUpdate<rr.timeUpdate )  rr0 = rr;
    }

    return rr0;
  }

  @Override
  public synchronized RegisteredRecord lookup(String key) throws Exception
  {
    if( this.lookupDisabled ) return null;

    String[] sch = froot.list();
    key = TextUtil.encodeString(key) + FSEP;
    // no considerations for top matching
    RegisteredRecord rr0 = null;
    long now = System.currentTimeMillis();
    for( int i=0; i<sch.length; i++ )
    {
      if( !sch[i].startsWith(key) )  continue;
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;

      if( rr.expires*1000L + rr.timeUpdate<now ) continue;

      if( rr0==null ) rr0 = rr;
      else if( rr0.timeUpdate<rr.timeUpdate )  rr0 = rr;
    }
    return rr0;
  }

  /**
   * Writes the record to the file named from its alias and original URL, replacing any earlier
   * file for the same pair. The counter advances before the write, so a failed write still uses up
   * a key.
   */
  public synchronized boolean append(RegisteredRecord r) throws Exception
  {
    skey++;
    long lkey = skey;

    StringBuffer sb = new StringBuffer(256);
    sb.append(froot.getAbsolutePath());
    sb.append('/');

    sb.append(TextUtil.encodeString(r.urlAlias)); // u
    sb.append(FSEP); // sep

    sb.append(TextUtil.encodeString(r.urlOriginal)); // uo
    sb.append(FEX); // ex

    FileOutputStream os = null;
    try
    {
      os = new FileOutputStream(sb.toString());
      outputRecord(os, lkey, r);
    }
    catch( Throwable e )
    {
      // Write failures are logged only when a logger exists and are reported by returning false;
      // an exception from closing the stream still propagates.
      if( log!=null ) log.println("RegisteredMiniDB.add failed " + e.getMessage() + '\n' + TextUtil.getStackString(e), loglevel, 8);
      return false;
    }
    finally
    {
      if( os!=null ) os.close();
    }

    return true;
  }



  /**
   * Deletes each parsable record file whose expiry has passed; unparsable files stay, and a failed
   * delete is ignored.
   */
  public synchronized void removeExpires() throws Exception
  {
    String[] sch = froot.list();
    long now = System.currentTimeMillis();
    for( int i=0; i<sch.length; i++ )
    {
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;
      if( rr.expires*1000L + rr.timeUpdate<now )
      {
        String fullpath = froot.getAbsolutePath()+'/'+sch[i];
        File f = new File(fullpath);
        f.delete();
      }
    }
  }

  /**
   * With no original URL, deletes every file for the alias and returns true if any name matched,
   * even when a delete fails. Otherwise it deletes the single file for the pair and returns the
   * result of File.delete.
   */
  public synchronized boolean remove(RegisteredRecord r) throws Exception
  {
    if( r.urlOriginal==null || r.urlOriginal.length()==0 )
    {
        String[] sch = froot.list();
        String key = TextUtil.encodeString(r.urlAlias) + FSEP;
        // no considerations for top matching
        boolean ret = false;

        for( int i=0; i<sch.length; i++ )
        {
          if( !sch[i].startsWith(key) )  continue;
          StringBuffer sb = new StringBuffer(256);
          sb.append(froot.getAbsolutePath());
          sb.append('/');
          sb.append(sch[i]);
          File f = new File(sb.toString());
          f.delete();
          ret = true;
        }

        return ret;
    }

    StringBuffer sb = new StringBuffer(256);
    sb.append(froot.getAbsolutePath());
    sb.append('/');

    sb.append(TextUtil.encodeString(r.urlAlias)); // u
    sb.append(FSEP); // sep

    sb.append(TextUtil.encodeString(r.urlOriginal)); // uo
    sb.append(FEX); // ex

    File f = new File(sb.toString());
    return f.delete();
  }




  /**
   * Returns every unexpired record for the alias in listing order, or an empty array when there
   * are none; unlike lookup, it ignores registered.lookup.disabled.
   */
  public synchronized RegisteredRecord[] lookupArry(String key) throws Exception
  {
    String[] sch = froot.list();
    key = TextUtil.encodeString(key) + FSEP;
    // no considerations for top matching

    long now = System.currentTimeMillis();
    ArrayList al = new ArrayList();
    for( int i=0; i<sch.length; i++ )
    {
      if( !sch[i].startsWith(key) )  continue;
      String content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
      if( content==null )  continue;
      RegisteredRecord rr = toRecord(sch[i], content);
      if( rr==null ) continue;
      if( rr.expires*1000L + rr.timeUpdate<now ) continue;

      al.add(rr);
    }
    RegisteredRecord[] ret = new RegisteredRecord[al.size()];
    al.toArray(ret);
    return ret;
  }











  /**
   * Returns fixed answers: running, no error text, zero errors and not out-of-process.
   */
  public boolean isRunning()
  {
    return true;
  }

  public String getError()
  {
    return "";
  }

  public int getErrorCount()
  {
    return 0;
  }

  @Override
  public boolean isOutprocess() {
      return false;
  }


  /**
   * The number of keep-alives refresh sends between pauses, and the pause length in milliseconds
   * passed to Thread.sleep; init may override both.
   */
  private int REFRESH_COUNT_ONCE = 50;
  private int REFRESH_SLEEP = 15;

  /**
   * Walks every record file, deleting expired ones and sending a keep-alive to the mapped address
   * of each awake record whose acceptpattern contains __transport=UDP. A record deleted as expired
   * still goes through the keep-alive check.
   */
  public void refresh(KeepAliverDatabase kadb) throws Exception
  {
    long now = System.currentTimeMillis();

    String[] sch = froot.list();
    int count = 0;
    int onceCount = REFRESH_COUNT_ONCE;
    for( int i=0; i<sch.length; i++ )
    {
      String content = null;
      try
      {
        content = TextUtil.getStringFromFileName(froot, sch[i]); // result it
        if( content==null )  continue;
        RegisteredRecord rr = toRecord(sch[i], content);
        if( rr==null ) continue;

        if( rr.expires*1000L + rr.timeUpdate<now )
        {
          String fullpath = froot.getAbsolutePath()+'/'+sch[i];
          File f = new File(fullpath);
          f.delete();
        }
        if( rr.bAwake &&
            rr.acceptpattern.indexOf("__transport=UDP")>=0 )
        {
          kadb.sendKeepAlive(rr.apMapped, rr.urlOriginal);

          // pause briefly after every REFRESH_COUNT_ONCE keep-alives
          onceCount--;
          // With the default of 50, a pause comes after the 50th, 100th and later sends; the
          // counter spans the whole walk rather than a single file.
          if( onceCount<=0 )
          {
            onceCount = REFRESH_COUNT_ONCE;
            Thread.sleep(REFRESH_SLEEP);
          }
        }
      }
      catch( Exception e )
      {
        // A failure on one file is logged together with that file's content, and the walk goes on
        // to the next file.
        if( log!=null ) log.println("RegisteredMiniDB.refresh failed " + e.getMessage()+ ","  + content + '\n' + TextUtil.getStackString(e), loglevel, 8);
      }

    }
  }
}
