package com.galvetix.net.sip;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the SIP server's library (not the maker's code): one SIP request or response, built
 * with putRequestLine/putCSeq/header.add or read from a datagram with parse.
 */
public class SIPpacket {
	public String requestLine = "";
	/** The request's method and URI; null in a response. */
	public String method, requestURI;
	/** The response's status code; 0 in a request. */
	public int responsecode;
	public String reason = "";
	public SIPheader header = new SIPheader();
	public String callid;
	public byte[] body = new byte[0];
	/** Where a received packet came from. */
	public InetSocketAddress source;

	/** Sets the start line, "METHOD uri SIP/2.0" or "SIP/2.0 code reason". */
	public void putRequestLine(String line) {
		requestLine = line.trim();
		String[] w = requestLine.split(" ", 3);
		if (w[0].startsWith("SIP/")) {
			method = null;
			responsecode = Integer.parseInt(w[1]);
			reason = w.length > 2 ? w[2] : "";
		} else {
			method = w[0];
			requestURI = w.length > 1 ? w[1] : "";
		}
	}

	public void putCSeq(long n, String method) {
		header.set("CSeq", n + " " + method);
	}

	public void setBody(String text, String type) {
		try {
			body = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		header.set("Content-Type", type);
	}

	public String getBodyString() {
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** The message as sent: start line, fields (Content-Length computed), blank line, body. */
	public byte[] getData() {
		StringBuilder sb = new StringBuilder(512);
		sb.append(requestLine).append("\r\n");
		if (callid != null && header.get("Call-ID") == null) header.add("Call-ID", "call-id", callid);
		for (String[] h : header.list) {
			if (!h[1].equals("content-length")) sb.append(h[0]).append(": ").append(h[2]).append("\r\n");
		}
		sb.append("Content-Length: ").append(body.length).append("\r\n\r\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream(sb.length() + body.length);
		try {
			out.write(sb.toString().getBytes("UTF-8"));
			out.write(body);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	/** Reads a datagram; null when it is not a SIP message (e.g. a keep-alive). */
	public static SIPpacket parse(byte[] data, int len, InetSocketAddress source) {
		try {
			String all = new String(data, 0, len, "UTF-8");
			int end = all.indexOf("\r\n\r\n");
			int skip = 4;
			if (end < 0) {
				end = all.indexOf("\n\n");
				skip = 2;
			}
			if (end < 0) {
				end = all.length();
				skip = 0;
			}
			String[] lines = all.substring(0, end).split("\r?\n");
			if (lines[0].trim().length() == 0) return null;
			SIPpacket p = new SIPpacket();
			p.source = source;
			p.putRequestLine(lines[0]);
			for (int i = 1; i < lines.length; i++) {
				int c = lines[i].indexOf(':');
				if (c <= 0) continue;
				String name = lines[i].substring(0, c).trim();
				p.header.add(name, name.toLowerCase(), lines[i].substring(c + 1).trim());
			}
			p.callid = p.header.get("Call-ID");
			int hlen = all.substring(0, Math.min(all.length(), end + skip)).getBytes("UTF-8").length;
			p.body = new byte[Math.max(0, len - hlen)];
			System.arraycopy(data, hlen, p.body, 0, p.body.length);
			return p;
		} catch (Exception e) {
			return null;
		}
	}

	/** A response to this request: Via, From, To, Call-ID and CSeq copied. */
	public SIPpacket response(int code, String reason) {
		SIPpacket r = new SIPpacket();
		r.putRequestLine("SIP/2.0 " + code + " " + reason);
		String[] copy = {"Via", "From", "To", "Call-ID", "CSeq"};
		for (String n : copy) {
			for (String v : header.getAll(n)) {
				r.header.add(n, n.toLowerCase(), v);
			}
		}
		r.callid = callid;
		return r;
	}

	/** A parameter of a field value such as "<sip:a@b>;tag=1;expires=60", or null. */
	public static String param(String value, String name) {
		if (value == null) return null;
		int gt = value.lastIndexOf('>');
		String[] w = value.substring(gt + 1).split(";");
		for (String s : w) {
			int e = s.indexOf('=');
			if (e > 0 && s.substring(0, e).trim().equalsIgnoreCase(name)) return s.substring(e + 1).trim();
		}
		return null;
	}

	/** The URI of a field value such as "\"Name\" <sip:a@b>;tag=1", without its parameters. */
	public static String uri(String value) {
		if (value == null) return null;
		int lt = value.indexOf('<');
		if (lt >= 0) return value.substring(lt + 1, value.indexOf('>', lt));
		int sc = value.indexOf(';');
		return (sc < 0 ? value : value.substring(0, sc)).trim();
	}
}
