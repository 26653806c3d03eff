package com.galvetix.net.sip.sv.registrar;

/**
 * Stand-in for the SIP server's library (not the maker's code): the registration database cannot be opened.
 */
public class RegisteredDBCanNotOpenException extends Exception {
	public RegisteredDBCanNotOpenException(String message) {
		super(message);
	}
}
