package com.galvetix.net.sip.common;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.content.text.Plain;
import com.galvetix.net.sip.SIPpacket;
import com.galvetix.net.sip.management.ManagementThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Stand-in for the SIP server's library (not the maker's code): a SIP endpoint on UDP
 * net.bind.interface:net.sip.port.local. It answers MANAGEMENT requests from this host: built-in
 * commands (command), else the management plug-in of that name from mng.plugins.pkg or the library's
 * plug-in packages ("a.b" is class b in sub-package a); an unknown name gets 501.
 */
public class SIPlistener implements Runnable {
	public static final String PLUGINS_PKG = "com.galvetix.net.sip.management.plugins";

	public Envrnmt env;
	public Logging log;
	public LogLevel loglevel;
	public DatagramSocket socket;
	protected volatile boolean closed;

	public SIPlistener(Envrnmt env, Logging log) {
		this.env = env;
		this.log = log;
		loglevel = new LogLevel(env.getInt("sv.loglevel.console", 0), env.getInt("sv.loglevel.file", 15));
	}

	/** Binds the port and starts receiving. */
	public void start() throws Exception {
		String bind = env.getStrTrim("net.bind.interface");
		InetAddress a = bind == null || bind.length() == 0 ? null : InetAddress.getByName(bind);
		socket = new DatagramSocket(new InetSocketAddress(a, env.getInt("net.sip.port.local", 5060)));
		Thread t = new Thread(this, getClass().getSimpleName() + ":" + socket.getLocalPort());
		t.setDaemon(true);
		t.start();
	}

	public void close() {
		closed = true;
		if (socket != null) socket.close();
	}

	public boolean isClosed() {
		return closed;
	}

	public void run() {
		byte[] buf = new byte[65535];
		while (!closed) {
			try {
				DatagramPacket dp = new DatagramPacket(buf, buf.length);
				socket.receive(dp);
				SIPpacket p = SIPpacket.parse(buf, dp.getLength(), (InetSocketAddress) dp.getSocketAddress());
				if (p == null) continue;
				if (p.method == null) {
					response(p);
					continue;
				}
				SIPpacket r = request(p);
				if (r != null) send(r, p.source);
			} catch (Throwable t) {
				if (!closed) log.println(t, loglevel, 8);
			}
		}
	}

	public void send(SIPpacket p, InetSocketAddress to) throws IOException {
		byte[] d = p.getData();
		socket.send(new DatagramPacket(d, d.length, to));
	}

	/** Takes a response that came in; here none is expected. */
	protected void response(SIPpacket res) throws Exception {
	}

	/** The answer to a request (null for none); here MANAGEMENT only. */
	protected SIPpacket request(SIPpacket req) throws Exception {
		if ("MANAGEMENT".equals(req.method)) return management(req);
		return req.response(405, "Method Not Allowed");
	}

	protected SIPpacket management(SIPpacket req) throws Exception {
		if (!isLocal(req.source.getAddress())) return req.response(403, "Forbidden");
		String cmd = String.valueOf(req.header.get("Command")).trim();
		String p = req.header.get("Parameters");
		String[] args = splitArgs(p == null ? "" : URLDecoder.decode(p, "UTF-8"));
		String text;
		try {
			text = command(cmd, args, req);
			if (text == null) {
				ManagementThread mt = loadPlugin(cmd);
				if (mt == null) return req.response(501, "Not Implemented");
				mt.listener = this;
				mt.env = env;
				mt.request = req;
				if (req.body.length > 0) {
					Plain c = new Plain();
					c.setData(req.getBodyString(), "UTF-8");
					mt.content = c;
				}
				text = mt.pluginMain(args);
			}
		} catch (Exception e) {
			log.println(e, loglevel, 8);
			text = "failed: " + e;
		}
		SIPpacket r = req.response(200, "OK");
		r.setBody(text == null ? "" : text, "text/plain;charset=UTF-8");
		return r;
	}

	/** The answer of a built-in command, or null when cmd is not one. */
	protected String command(String cmd, String[] args, SIPpacket req) throws Exception {
		return "ping".equals(cmd) ? "OK" : null;
	}

	protected String[] pluginPackages() {
		return new String[] {env.getStr("mng.plugins.pkg"), PLUGINS_PKG};
	}

	ManagementThread loadPlugin(String name) {
		for (String pkg : pluginPackages()) {
			if (pkg == null || name.length() == 0) continue;
			try {
				Class c = Class.forName(pkg.trim() + "." + name);
				if (ManagementThread.class.isAssignableFrom(c)) return (ManagementThread) c.newInstance();
			} catch (Throwable e) {
			}
		}
		return null;
	}

	/** True for a loopback address or one of this host's own. */
	public static boolean isLocal(InetAddress a) {
		try {
			return a.isLoopbackAddress() || NetworkInterface.getByInetAddress(a) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Splits at white space; "…" keeps spaces, \ takes the next character as it is. */
	public static String[] splitArgs(String s) {
		ArrayList<String> r = new ArrayList<String>();
		StringBuilder w = null;
		boolean q = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				if (w == null) w = new StringBuilder();
				w.append(s.charAt(++i));
			} else if (c == '"') {
				if (w == null) w = new StringBuilder();
				q = !q;
			} else if (!q && Character.isWhitespace(c)) {
				if (w != null) r.add(w.toString());
				w = null;
			} else {
				if (w == null) w = new StringBuilder();
				w.append(c);
			}
		}
		if (w != null) r.add(w.toString());
		return r.toArray(new String[r.size()]);
	}
}
