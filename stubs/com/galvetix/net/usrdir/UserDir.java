package com.galvetix.net.usrdir;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;

/**
 * Stand-in for the SIP server's library (not the maker's code): a user directory plug-in, loaded by
 * the class name in net.usrdir.plugins; the server reads passwords from it for digest checks.
 */
public interface UserDir {
	void init(Envrnmt env, Logging log) throws Exception;

	void close() throws Exception;

	/** The user, or null when unknown. */
	UserRecord lookup(String user, String realm, String uri, String method) throws Throwable;

	boolean append(UserRecord rec) throws Exception;

	boolean remove(UserRecord rec) throws Exception;

	boolean remove(String username) throws Exception;

	int getCount() throws Exception;
}
