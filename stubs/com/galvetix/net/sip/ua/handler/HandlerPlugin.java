package com.galvetix.net.sip.ua.handler;

/**
 * Stand-in for the SIP server's library (not the maker's code): a user agent's request handler, named
 * in the SUBSCRIBE event callbacks of SIPclient.
 */
public interface HandlerPlugin {
}
