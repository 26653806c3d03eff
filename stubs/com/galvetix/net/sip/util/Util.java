package com.galvetix.net.sip.util;

import com.galvetix.net.AddrPort;

import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for the SIP server's library (not the maker's code).
 */
public class Util {

	/** This host's address towards dst, with the socket's port: what goes into Via and From. */
	public static AddrPort getSimpleLocalInterface(InetAddress dst, DatagramSocket socket) throws Exception {
		DatagramSocket t = new DatagramSocket();
		try {
			t.connect(dst, 9);
			InetAddress a = t.getLocalAddress();
			if (a == null || a.isAnyLocalAddress()) a = dst.isLoopbackAddress() ? dst : InetAddress.getLocalHost();
			return new AddrPort(a.getHostAddress(), socket.getLocalPort());
		} finally {
			t.close();
		}
	}
}
