package com.galvetix.net.sip.management;

import com.galvetix.common.Envrnmt;
import com.galvetix.net.content.Content;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.common.SIPlistener;

/**
 * Stand-in for the SIP server's library (not the maker's code): a management plug-in. The listener that
 * receives a MANAGEMENT request makes one instance of the class named by its Command header, sets the
 * fields below and answers with what pluginMain returns.
 */
public abstract class ManagementThread {
	public SIPlistener listener;
	public Envrnmt env;
	public SIPpacket request;
	public Content content;

	/** The request's body, or null when it has none. */
	public Content getContent() {
		return content;
	}

	public abstract String pluginMain(String[] args) throws Exception;
}
