package com.galvetix.net.sip.sv.registrar;

import com.galvetix.net.AddrPort;

/**
 * Stand-in for the SIP server's library (not the maker's code): one registration, the address of
 * record (urlAlias) bound to a contact (urlOriginal) for expires seconds from timeUpdate (ms).
 */
public class RegisteredRecord {
	public String nameAlias, urlAlias, nameOriginal, urlOriginal;
	/** The contact's parameters, the requester's address, its User-Agent and other parameters. */
	public String acceptpattern, requester, useragent, param;
	public long expires, timeUpdate;
	public int priority;
	/** The address the REGISTER came from, where keep-alives go when bAwake. */
	public AddrPort apMapped;
	public boolean bAwake;

	public RegisteredRecord() {
	}

	public RegisteredRecord(String urlAlias, String urlOriginal, long expires, int priority) {
		this.urlAlias = urlAlias;
		this.urlOriginal = urlOriginal;
		this.expires = expires;
		this.priority = priority;
		timeUpdate = System.currentTimeMillis();
	}
}
