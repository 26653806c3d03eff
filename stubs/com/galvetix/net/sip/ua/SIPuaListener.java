package com.galvetix.net.sip.ua;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.common.SIPlistener;

/**
 * Stand-in for the SIP server's library (not the maker's code): the listener of a SIP user agent
 * (client side), as opposed to the server's SIPsvListener.
 */
public class SIPuaListener extends SIPlistener {
	public SIPuaListener(Envrnmt env, Logging log) {
		super(env, log);
	}
}
