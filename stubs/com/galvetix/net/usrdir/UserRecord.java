package com.galvetix.net.usrdir;

/**
 * Stand-in for the SIP server's library (not the maker's code): one SIP user of a user directory.
 */
public class UserRecord {
	public String username, password, longname, email, desc;
	public long uid, gid, timeexpire, timemake;
}
