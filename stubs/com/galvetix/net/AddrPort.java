package com.galvetix.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the SIP server's library (not the maker's code): a host and a port, shown "host:port".
 */
public class AddrPort {
	public String szAddr;
	public int nPort;

	public AddrPort(String host, int port) {
		szAddr = host;
		nPort = port;
	}

	/** Reads "host:port" ("[v6]:port" too); without a port, 5060. */
	public AddrPort(String hostport) {
		String s = hostport.trim();
		int c = s.lastIndexOf(':');
		if (c > s.lastIndexOf(']') && s.indexOf(':') == c) {
			szAddr = s.substring(0, c);
			nPort = Integer.parseInt(s.substring(c + 1).trim());
		} else {
			szAddr = s;
			nPort = 5060;
		}
		if (szAddr.startsWith("[")) szAddr = szAddr.substring(1, szAddr.length() - 1);
	}

	public InetAddress getInetAddr() throws UnknownHostException {
		return InetAddress.getByName(szAddr);
	}

	public int getPort() {
		return nPort;
	}

	public String toString() {
		return (szAddr.indexOf(':') >= 0 ? "[" + szAddr + "]" : szAddr) + ":" + nPort;
	}
}
