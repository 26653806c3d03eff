package com.galvetix.net.sip;

import com.galvetix.net.AddrPort;

/**
 * Stand-in for the SIP server's library (not the maker's code): a SIP target "[sip:][user@]host[:port][;params]".
 */
public class SIPaddrPort extends AddrPort {

	public SIPaddrPort(String s) {
		super(strip(s));
	}

	static String strip(String s) {
		s = s.trim();
		if (s.startsWith("<")) s = s.substring(1, s.indexOf('>') < 0 ? s.length() : s.indexOf('>'));
		if (s.startsWith("sip:")) s = s.substring(4);
		else if (s.startsWith("sips:")) s = s.substring(5);
		s = s.substring(s.indexOf('@') + 1);
		int p = s.indexOf(';');
		return p < 0 ? s : s.substring(0, p);
	}
}
