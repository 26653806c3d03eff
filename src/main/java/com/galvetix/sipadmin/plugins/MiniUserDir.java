/*
 * Keeps a user directory as one file per user under the work directory's etc/usrdb folder, each
 * named by the encoded username plus the .usr extension. outputRecord writes a record's fields in
 * a fixed order with the password encrypted, and toRecord reads them back in the same order,
 * decrypting the password; lookup, export, readByUserLike3 and update all go through this pair.
 * Listings come from getList, which caches the directory listing, and append, update and the name-
 * or domain-based removals call updateList afterwards so the next listing is fresh. Records whose
 * expiry time has passed are deleted whenever lookup, export or readByUserLike3 reads them. Either
 * construct with Properties, which opens at once, or use the no-argument constructor and then call
 * init.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.secure.Crypt;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

public class MiniUserDir implements dbinfo.UserDir2
{
	/**
	 * Configuration read for path.work; set by the Properties constructor or by init from the
	 * environment's properties.
	 */
	private Properties env=null;
	/**
	 * Stays null when built by the Properties constructor, so every log call checks it first.
	 */
	Logging log = null;
	/**
	 * Console and file levels come from net.userdir.loglevel.console and
	 * net.userdir.loglevel.file, defaulting to 0 and 8; this class logs start at level 1 and
	 * failures at level 8.
	 */
	LogLevel loglevel = null;

	/**
	 * Selects whether crypt and decrypt go through Crypt; nothing in this class changes it from
	 * true.
	 */
	private boolean cryptpw = true;

	/**
	 * Directory holding the record files, set by open.
	 */
	private File froot;

	/**
	 * Cached result of froot.list(); null means the next getList call lists the directory again.
	 */
	private String[] allfilelist = null;

	/**
	 * Extension appended to every encoded username to form a record's file name; toRecord strips
	 * exactly this many characters to recover the name.
	 */
	public static String FEX = ".usr";

	// what decrypt returns for a stored password that cannot be decrypted
	private static final String PW_MASK = "##########";
	
	/**
	 * True only for the Properties constructor; getList then ignores the cache and lists the
	 * directory on every call.
	 */
	private final boolean gui;

    /**
     * Leaves env and froot unset, so init must run before any other method.
     */
    public MiniUserDir()  throws Exception
    {
    	gui = false;
    }
    
	public MiniUserDir( Properties env )  throws Exception
	{
		gui = true;
		this.env=env;
		Crypt.init();
		open();
	}
	
	/**
	 * Takes properties and logger from the host, then initializes Crypt before open so records can
	 * be encrypted and decrypted.
	 */
	public void init(Envrnmt envs, Logging log) throws Exception
	{
		this.env = envs.pr;
		this.log = log;
		loglevel = new LogLevel(
				envs.getInt("net.userdir.loglevel.console",0),
				envs.getInt("net.userdir.loglevel.file",8)
				);
		log.println("sqlud: start",loglevel,1);

		Crypt.init();
		open();
	}
	

    // open the user directory, creating it if missing
	private synchronized void open() throws Exception
	{
		// With path.work set to /srv, the records live in /srv/etc/usrdb.
		String path = env.getProperty("path.work")+"/etc/usrdb";
		
		froot = new File(path);
		if(!froot.isDirectory()) {
			froot.mkdirs();
		}
		updateList();
	}

	// invalidate the cached file list
	private synchronized void updateList() {
		allfilelist = null;
	}
	// get the file list
	private synchronized String[] getList() {
		if(allfilelist == null || gui) {
			allfilelist = froot.list();
		}
		return allfilelist;
	}

    @Override
	public void close() throws Exception
    {
	}

    /**
     * Writes uid, longname, encrypted password, email, desc, gid, timeexpire and timemake, each
     * followed by TextUtil.SEP, in the order toRecord reads them; the username is not written
     * because the file name carries it. toRecord and update split fields on CRLF, so SEP has to
     * produce that sequence for a record to read back.
     */
    public void outputRecord(OutputStream out, UserRecord rec) throws Exception {
    	out.write(String.valueOf(rec.uid).getBytes(TextUtil.ENCODE));
		out.write(TextUtil.SEP);
		out.write(TextUtil.encodeString(rec.longname).getBytes(TextUtil.ENCODE));
		out.write(TextUtil.SEP);
		out.write(TextUtil.encodeString(crypt(rec.password)).getBytes(TextUtil.ENCODE));
		out.write(TextUtil.SEP);
		out.write(TextUtil.encodeString(rec.email).getBytes(TextUtil.ENCODE));
		out.write(TextUtil.SEP);
		out.write(TextUtil.encodeString(rec.desc).getBytes(TextUtil.ENCODE));
		out.write(TextUtil.SEP);
	    out.write(String.valueOf(rec.gid).getBytes(TextUtil.ENCODE));
	    out.write(TextUtil.SEP);
	    out.write(String.valueOf(rec.timeexpire).getBytes(TextUtil.ENCODE));
	    out.write(TextUtil.SEP);
	    out.write(String.valueOf(rec.timemake).getBytes(TextUtil.ENCODE));
	    out.write(TextUtil.SEP);
	}

    // parse a record file whose fields are each terminated by CRLF
    public UserRecord toRecord(String filename, String content) throws Exception {
        UserRecord rec = new UserRecord();
        
		int starti=0;
        // Cuts off the .usr suffix, so "bob.usr" yields decodeString("bob"); the name must end in
        // FEX.
        rec.username = TextUtil.decodeString(filename.substring(0, filename.length()-FEX.length()));
        
        // Each field runs from starti to the next CRLF, and starti then skips the two separator
        // characters. A missing CRLF returns null, as does a CRLF at position 0 for the uid; later
        // fields start past 0, so an empty one is read as an empty string. For "7\r\nBob\r\n...",
        // endi is 1, uid is 7 and starti moves to 3. A non-numeric number field throws
        // NumberFormatException to the caller.
        int endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
    	rec.uid = Long.parseLong(content.substring(starti, endi));
    	starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.longname = TextUtil.decodeString(content.substring(starti, endi));
        
        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        // A password that cannot be decrypted comes back as PW_MASK instead of failing the whole
        // record.
        rec.password = decrypt(TextUtil.decodeString(content.substring(starti, endi)));
        
        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.email = TextUtil.decodeString(content.substring(starti, endi));

        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.desc = TextUtil.decodeString(content.substring(starti, endi));

        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.gid = Long.parseLong(content.substring(starti, endi));
        
        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.timeexpire = Long.parseLong(content.substring(starti, endi));

        starti = endi + 2;

        endi = content.indexOf("\r\n",starti);
        if ( endi <= 0 ) return null;
        rec.timemake = Long.parseLong(content.substring(starti, endi));
        
        return rec;
    }
   
    @Override
	public UserRecord lookup(String username, String domain, String addr, String uri) throws Throwable
    {
        StringBuffer cmd = new StringBuffer (256);
        String filename = TextUtil.encodeString(username)+FEX;
        cmd.append(froot.getAbsolutePath());
        cmd.append('/');
        cmd.append(filename);

	    String content = TextUtil.getStringFromFileName(froot, filename);
	    if(content==null) {
	    	return null;
	    }

        UserRecord rec = toRecord(filename, content);
        if(rec == null) {
            return null;
        }

        // A timeexpire of 0 means no expiry; otherwise it is compared in milliseconds with the
        // clock, and an expired record's file is deleted so later reads miss it too.
        if(rec.timeexpire != 0 && rec.timeexpire < System.currentTimeMillis())
        {
	    	remove(rec.username);
            return null;
        }
        
		return rec;
    }
	
	public int export ( PrintWriter w ) throws Exception
	{
		return export(w,null) ;
	}
    @Override
	public int export ( PrintWriter w, String domain ) throws Exception
    {
        String[] list = getList();
        String domainat = null;
        if(domain != null)
        {
            domainat = "@"+domain+FEX;
        }

        int counter=0;
        // Reused for every row; CsvUtil.writeLine runs before the next row overwrites it.
        String[] cols = new String[5];
        for ( int i=0; i<list.length; i++ )
        {
            if(domainat != null && !list[i].endsWith(domainat)) {
            	continue;
            }
            
            String content = TextUtil.getStringFromFileName(froot, list[i]);
            if(content==null) {
            	continue;
            }

        	UserRecord rec = toRecord(list[i], content);
            if(rec == null) {
            	continue;
            }

            if((rec.timeexpire != 0 && rec.timeexpire < System.currentTimeMillis()) ) {
            	remove(rec.username);
                continue;
            }

            ++counter;

            if(domainat==null)
            {
            	cols[0] = rec.username;
            }
            else
            {
            	cols[0] = list[i].substring(0,list[i].length()-domainat.length());
            }
            cols[1] = rec.password;
            cols[2] = rec.longname;
            cols[3] = rec.email;
            cols[4] = rec.desc;

	        CsvUtil.writeLine(w, cols);
        }
        w.flush();
        
        return counter;
    }

    // filter records by a wildcard match on the chosen field and return a page of them
    @Override
	public int readByUserLike3(ArrayList rows, String textlike, String field, String domain, int offset, int max) throws Exception
    {
        String[] list = getList();
        String domainat = null;
        if(domain != null)
        {
            domainat = "@"+domain+FEX;
        }

        // An unrecognized field leaves type 0, which the switch does not filter, so every live
        // record then matches.
        int type = 0;
        if(field.equals("username"))
        	type=1;
        else if(field.equals("longname"))
        	type=2;
        else if(field.equals("email"))
        	type=3;
        else if(field.equals("description"))
        	type=4;
                    
        int counter=0;
            
        int counter2=0;
        
	    for (int i=0; i<list.length; i++)
        {
            if(domainat != null && !list[i].endsWith(domainat)) {
            	continue;
            }
            	
            String content = TextUtil.getStringFromFileName(froot, list[i]);
            if(content==null) {
            	continue;
            }

        	UserRecord rec = toRecord(list[i], content);
            if(rec == null) {
                continue;
            }

            if((rec.timeexpire != 0 && rec.timeexpire < System.currentTimeMillis()) )
            {
	        	remove(rec.username);
                continue;
            }

			switch(type)
			{
			case 1:
				if(domainat!=null) {
					// With a domain, the pattern is tested against the username after
					// StringUtil.removeBack with "@"+domain, so textlike is written for the part
					// before the domain.
					if ( !StringUtilEx.matchSqlWildcardString(StringUtil.removeBack(rec.username,"@"+domain), textlike) )
						continue;
				}
				else {
					if ( !StringUtilEx.matchSqlWildcardString(rec.username, textlike) )
						continue;
				}
				break;
			case 2:
				if ( !StringUtilEx.matchSqlWildcardString(rec.longname, textlike) )
					continue;
				break;
			case 3:
				if ( !StringUtilEx.matchSqlWildcardString(rec.email, textlike) )
					continue;
				break;
			case 4:
				if ( !StringUtilEx.matchSqlWildcardString(rec.desc, textlike) )
					continue;
				break;
			}
				
			// counter counts every match, and a match is added only once counter passes offset,
			// with counter2 capping additions at max. With offset 10 and max 5, matches 11 to 15
			// are added, yet the return value is still the total number of matches.
			counter++;
			
            if(offset<counter && ++counter2 <= max)
                rows.add(rec);
        }
        
        return counter;
    }

    @Override
	public boolean append(UserRecord rec)throws Exception
	{
        StringBuffer cmd;
        String filename = TextUtil.encodeString(rec.username)+FEX;
        cmd = new StringBuffer(256);
        cmd.append(froot.getAbsolutePath());
        cmd.append('/');
        cmd.append(filename);
		File ff = new File(cmd.toString());
		if(ff.isFile()) {
			return false;
		}

        FileOutputStream ous = null;
        try {
        	ous = new FileOutputStream(ff);
        	outputRecord(ous, rec);
        	return true;
        }
        catch(Throwable e) {
			if(log!=null)log.println("MiniUserDB.add failed "+e.getMessage()+'\n'+TextUtil.getStackString(e),loglevel,8);
			return false;
        }
		finally {
			if(ous!=null)ous.close();
			updateList();
		}
	}

    @Override
	public boolean removeAll()throws Exception
	{
		// Empties the record directory through FileUtil.makeEmptyDir.
		FileUtil.makeEmptyDir(froot);
		return true;
	}
	
    @Override
	public boolean removeAll(String domain)throws Exception
	{
        String[] list = getList();
        String domainat = (domain!=null) ? ("@"+domain+FEX) : null;

        try {
        	for(int i=0;i<list.length;i++) {
				if(domainat != null && !list[i].endsWith(domainat)) {
					continue;
				}
				StringBuffer cmd = new StringBuffer(256);
				cmd.append(froot.getAbsolutePath());
				cmd.append('/');
				cmd.append(list[i]);
				new File(cmd.toString()).delete();
			}
		}
        finally {
			updateList();
        }
		return true;
	}
	public boolean remove( UserRecord rec )throws Exception
	{
		return this.remove(rec.username);
	}
	
    @Override
	public boolean remove(String username)throws Exception
	{
		StringBuffer cmd = new StringBuffer(256);
		String filename = TextUtil.encodeString(username)+FEX;
		cmd.append(froot.getAbsolutePath());
		cmd.append('/');
		cmd.append(filename);
		
		try {
			return (new File(cmd.toString())).delete();
		}
		finally {
			updateList();
		}
	}

	public String crypt ( String pass ) throws Exception
	{
		// Called from outputRecord, so every written password passes through here.
		if ( cryptpw==true ) return Crypt.crypt(pass);
		else                 return pass;
	}

	public String decrypt ( String pass ) throws Exception
	{
		// Any Exception from Crypt.decrypt becomes PW_MASK, which update recognizes to keep the
		// stored text.
		if ( cryptpw==true )
		{
			try {
				return Crypt.decrypt(pass);
			}
			catch (Exception e)
			{
				return PW_MASK;
			}
		}
		else
			return pass;
	}

    @Override
	public int update(UserRecord rec, boolean passwordUpdate)throws Exception
	{
		// Without a password change, the stored password is carried over. lookup returns it
		// decrypted, and outputRecord encrypts it again; one that cannot be decrypted comes back as
		// the mask, so its stored text is kept instead.
		String storedpw = null;
		if(!passwordUpdate) {
	        UserRecord rec2;
			try {
				rec2 = lookup(rec.username,"","","");
			} catch(Throwable e) {
				if(log!=null)log.println("MiniUserDB.update failed "+e.getMessage()+'\n'+TextUtil.getStackString(e),loglevel,8);
				return 0;				
			}
	    	if(rec2 == null) {
	    		return 0;
	    	}
	    	rec.password = rec2.password;
	    	if (PW_MASK.equals(rec2.password)) {
	    		// Index 2 of the file's CRLF-split fields is the password, after uid and longname,
	    		// taken still encrypted.
	    		storedpw = TextUtil.getStringFromFileName(froot, TextUtil.encodeString(rec.username)+FEX).split("\r\n")[2];
	    	}
		}

		StringBuffer cmd = new StringBuffer(256);
        String filename = TextUtil.encodeString(rec.username)+FEX;
        cmd.append(froot.getAbsolutePath());
        cmd.append('/');
        cmd.append(filename);
		
		FileOutputStream ous = null;
		try {
			// FileOutputStream replaces the file's contents, so the whole record is rewritten.
			ous = new FileOutputStream(cmd.toString());
			if (storedpw == null) {
				outputRecord(ous, rec);
			} else {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				outputRecord(buf, rec);
				// split drops the empty string after the last CRLF, so fields holds the eight
				// values, and the CRLF appended after the join restores the final terminator.
				String[] fields = buf.toString(TextUtil.ENCODE).split("\r\n");
				fields[2] = storedpw;
				ous.write((String.join("\r\n", fields) + "\r\n").getBytes(TextUtil.ENCODE));
			}
    		return 1;
		}
        catch(Throwable e) {
			if(log!=null)log.println("MiniUserDB.update failed "+e.getMessage()+'\n'+TextUtil.getStackString(e),loglevel,8);
			return 0;
        }
		finally {
			if(ous!=null)ous.close();
			updateList();
		}
	}
	
	public int getCount()throws Exception
	{
    	// Counts every entry in the record directory, so expired records not yet removed and any
    	// other files are included.
    	String[] list = getList();
		return list.length;
	}

    @Override
	public boolean isRunning() {
		return true;
	}

    @Override
	public String getError() {
		return "";
	}
	public boolean isOutprocess() {return false;}
	public int getErrorCount() {return 0;}
}
