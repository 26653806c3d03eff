package com.galvetix.net.sip;

import java.util.ArrayList;

/**
 * Stand-in for the SIP server's library (not the maker's code): the header fields of a SIP message, in order.
 * The HEADER_* names are the fields the server reads.
 */
public class SIPheader {
	public static String HEADER_VIA = "Via";
	public static String HEADER_FROM = "From";
	public static String HEADER_TO = "To";
	public static String HEADER_CALL_ID = "Call-ID";
	public static String HEADER_CSEQ = "CSeq";
	public static String HEADER_CONTACT = "Contact";
	public static String HEADER_EXPIRES = "Expires";
	public static String HEADER_MAX_FORWARDS = "Max-Forwards";
	public static String HEADER_USER_AGENT = "User-Agent";
	public static String HEADER_AUTHORIZATION = "Authorization";
	public static String HEADER_WWW_AUTHENTICATE = "WWW-Authenticate";
	public static String HEADER_EVENT = "Event";
	public static String HEADER_CONTENT_TYPE = "Content-Type";
	public static String HEADER_CONTENT_LENGTH = "Content-Length";
	public static String HEADER_COMMAND = "Command";

	/** Entries {name, lower-case name, value}. */
	public ArrayList<String[]> list = new ArrayList<String[]>();

	public void add(String name, String lcName, String value) {
		list.add(new String[] {name, lcName, value});
	}

	/** The first value of the field (any case), or null. */
	public String get(String name) {
		String lc = name.toLowerCase();
		for (String[] h : list) {
			if (h[1].equals(lc)) return h[2];
		}
		return null;
	}

	/** Every value of the field, in order. */
	public ArrayList<String> getAll(String name) {
		ArrayList<String> r = new ArrayList<String>();
		String lc = name.toLowerCase();
		for (String[] h : list) {
			if (h[1].equals(lc)) r.add(h[2]);
		}
		return r;
	}

	public void remove(String name) {
		String lc = name.toLowerCase();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i)[1].equals(lc)) list.remove(i);
		}
	}

	/** Replaces every value of the field by value. */
	public void set(String name, String value) {
		remove(name);
		add(name, name.toLowerCase(), value);
	}
}
