package com.galvetix.net.sip.common;

import com.galvetix.net.AddrPort;
import com.galvetix.net.sip.SIPpacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the SIP server's library (not the maker's code): sends a request over UDP and waits for
 * its final response.
 */
public class SIPpacketInvoke {
	/** How long invoke waits when the socket has no timeout of its own, in ms. */
	public static int TIMEOUT = 5000;

	public static void send(DatagramSocket socket, AddrPort to, SIPpacket p) throws IOException {
		byte[] d = p.getData();
		socket.send(new DatagramPacket(d, d.length, to.getInetAddr(), to.nPort));
	}

	/** The final response with the request's Call-ID, or null when none came in time. */
	public static SIPpacket invoke(DatagramSocket socket, AddrPort to, SIPpacket p) throws IOException {
		send(socket, to, p);
		try {
			return receive(socket, p.callid);
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	/** Waits for the final response to callid; SocketTimeoutException when it does not come. */
	public static SIPpacket receive(DatagramSocket socket, String callid) throws IOException {
		int old = socket.getSoTimeout();
		long end = System.currentTimeMillis() + (old > 0 ? old : TIMEOUT);
		byte[] buf = new byte[65535];
		try {
			while (true) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) throw new SocketTimeoutException("no response");
				socket.setSoTimeout((int) left);
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				socket.receive(dp);
				SIPpacket r = SIPpacket.parse(buf, dp.getLength(), (InetSocketAddress) dp.getSocketAddress());
				if (r != null && r.method == null && r.responsecode >= 200
						&& (callid == null || callid.equals(r.callid))) return r;
			}
		} finally {
			socket.setSoTimeout(old);
		}
	}
}
