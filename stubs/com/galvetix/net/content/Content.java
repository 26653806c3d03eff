package com.galvetix.net.content;

/**
 * Stand-in for the SIP server's library (not the maker's code): the body of a SIP message, with its
 * type; toString gives the body as text.
 */
public abstract class Content {

	/** The Content-Type value, e.g. "text/plain;charset=UTF-8". */
	public abstract String getType();

	public abstract byte[] getBytes();
}
