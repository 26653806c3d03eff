package com.galvetix.net.usrdir;

/**
 * Stand-in for the SIP server's library (not the maker's code): a user directory cannot be reached.
 */
public class UserDirException extends Exception {
	public UserDirException(String message) {
		super(message);
	}
}
