package com.galvetix.net.sip.sv.registrar.keepalive;

import com.galvetix.net.AddrPort;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Stand-in for the SIP server's library (not the maker's code): sends the keep-alives that hold NAT
 * bindings of registered clients open, from the server's own socket.
 */
public class KeepAliverDatabase {
	static final byte[] CRLF = "\r\n\r\n".getBytes();
	final DatagramSocket socket;

	public KeepAliverDatabase(DatagramSocket socket) {
		this.socket = socket;
	}

	public void sendKeepAlive(AddrPort mapped, String urlOriginal) throws IOException {
		if (mapped == null) return;
		socket.send(new DatagramPacket(CRLF, CRLF.length, mapped.getInetAddr(), mapped.nPort));
	}
}
