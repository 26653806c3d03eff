package com.galvetix.net.sip.sv.session;

/**
 * Stand-in for the SIP server's library (not the maker's code): marks the classes a dial plan may name
 * as session plug-ins ($session).
 */
public interface SessionPlugin {
}
