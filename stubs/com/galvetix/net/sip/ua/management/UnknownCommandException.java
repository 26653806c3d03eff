package com.galvetix.net.sip.ua.management;

/**
 * Stand-in for the SIP server's library (not the maker's code): the listener has no command of that name.
 */
public class UnknownCommandException extends Exception {
	public UnknownCommandException(String command) {
		super("Unknown command: " + command);
	}
}
