/*
 * Drives a web app whose SIP server runs as a separate JVM, using HTTP posts and gets to the app's
 * beans plus raw UDP SIP messages. The tests run in name order against one shared app, and later
 * steps rely on earlier ones. c_ stores the SIP port, digest authentication and the user alice,
 * and starts the server that d_, e_ and f_ then query. z_ stops and restarts the server and
 * finally closes the app. register, digest and md5 build signed REGISTER requests, children looks
 * for leftover server processes, and SipServerInprocessIT reuses register, digest and children.
 */
package com.galvetix.sipadmin;

import static com.galvetix.sipadmin.WebAppServer.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvetix.sipadmin.web.SvUsersEdit;

/**
 * J29 start/stop/restart, J14 status, J25 command console, J38 the SIP server's own jobs (REGISTER with digest,
 * plug-ins, management plug-ins), with the server as a child JVM; one app, the steps in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SipServerIT {
	static WebAppServer app;
	/**
	 * The value login returns; c_ sends it as the sst field when it creates the SIP user.
	 */
	static String sst;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		sst = app.login("w1");
		app.gate("bean=sipadmin.web.ServerInvoker&_wn=w1"); // takes the start's one-time message
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}


	/**
	 * Resolves a name inside the app's sv folder, where the tests read sv.properties and
	 * sv_r.properties.
	 */
	static Path sv(String name) {
		return app.sv.resolve(name);
	}

	@Test
	public void a_startIsRefusedWithoutLicenceAndTheStartupModeIsSaved() throws Exception {
		// Starting with startup=on is refused without a licence, yet the page still saves the
		// startup mode; the absent sv_r.properties shows that no running configuration was
		// written.
		String page = app.post("bean", "sipadmin.web.ServerInvoker", "_wn", "w1", "operation", "start", "startup", "on");
		assertTrue(page, page.contains("Inactive") && !page.contains("started successfully"));
		assertFalse(Files.exists(sv("sv_r.properties")));
		assertEquals("auto", load(sv("sv.properties")).getProperty("sipadmin.startup"));
		// The same post without the startup field saves manual, so an absent checkbox counts as
		// off.
		app.post("bean", "sipadmin.web.ServerInvoker", "_wn", "w1", "operation", "start");
		assertEquals("manual", load(sv("sv.properties")).getProperty("sipadmin.startup"));
	}

	@Test
	public void b_exitCodeOfTheServerBecomesTheReasonShown() throws Exception {
		// Holding the SIP port in this JVM makes the server's start fail, and the test expects the
		// server's exit code to surface in StartReason as EXITSTR_CANNOT_OPEN_PORT; the socket
		// closes at the end of the block, which frees the port for c_.
		try (DatagramSocket busy = new DatagramSocket(app.sipPort)) {
			assertFalse(app.startServer());
		}
		assertEquals(SipAdminBase.EXITSTR_CANNOT_OPEN_PORT, app.gate("bean=sipadmin.web.StartReason&_wn=w1"));
	}

	@Test
	public void c_startBehindLicenceWritesRunningPropertiesAndStarts() throws Exception {
		// REGISTER needs authentication (Configuration, SIP tab); a SIP user (SvUsersEdit)
		app.post("bean", "sipadmin.web.Configuration", "_wn", "w1", "operation", "store", "submenu", "1",
				"net.sip.port.local", Integer.toString(app.sipPort), "net.auth.request_r", "on");
		// The user alice with password secret1 created here is the one f_ authenticates as.
		String page = app.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "w1", "sst", sst, "operation", "new",
				"username", "alice", "password", "secret1", "password2", "secret1", "longname", "Alice", "email", "",
				"desc", "", "gid", "0");
		assertTrue(page, page.contains(SvUsersEdit.STR_SUCCESS));
		assertTrue(app.startServer());
		// sv_r.properties holds the settings the running server was started with: the form's
		// net.auth.request_r=on appears there as net.auth.request=1, next to the SQL registrar and
		// user-directory plug-ins.
		Properties running = load(sv("sv_r.properties"));
		assertEquals(Integer.toString(app.sipPort), running.getProperty("net.sip.port.local"));
		assertEquals("com.galvetix.sipadmin.plugins.RegisteredSqlDB", running.getProperty("net.registrar.plugins"));
		assertEquals("com.galvetix.sipadmin.plugins.SqlUserDir", running.getProperty("net.usrdir.plugins"));
		assertEquals("1", running.getProperty("net.auth.request"));
		page = app.gate("bean=sipadmin.web.ServerInvoker&_wn=w1");
		// Wrapping the port in > and < matches it as a whole table cell, not as part of another
		// number.
		assertTrue(page, page.contains("Active") && page.contains(">" + app.sipPort + "<"));
	}

	@Test
	public void d_statusShowsTheServersRepliesAndThisMachine() throws Exception {
		// Collapsing every run of whitespace to one space lets the checks below match text that
		// the page spreads across lines.
		String page = app.gate("bean=sipadmin.web.ServerStatus&_wn=w1").replaceAll("\\s+", " ");
		assertTrue(page, page.contains("<strong>Active</strong>") && page.contains(":" + app.sipPort + "/UDP"));
		// Zero registration records, since no REGISTER has been sent before f_, and one user
		// record, alice from c_.
		assertTrue(page, page.contains("Plugin : com.galvetix.sipadmin.plugins.RegisteredSqlDB <br> Records : 0 <br> Errors : 0"));
		assertTrue(page, page.contains("Plugin : com.galvetix.sipadmin.plugins.SqlUserDir <br> Records : 1"));
		assertTrue(page, page.contains(">block-database</th>"));
		// The runtime MXBean name has the form pid@host, so the part before @ is this JVM's
		// process id, which is also the app's.
		String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
		assertFalse(page, page.contains(">" + pid + "</td>")); // the process figures are the server's
		String work = app.root.resolve("WEB-INF/work").toString();
		// exprop sets diskinfo.path to two paths, the root and the app's work folder, so
		// SystemStatus shows a second disk row for the work folder; the empty exprop posted at the
		// end of the test clears it again.
		app.post("bean", "sipadmin.web.ExConfig", "_wn", "w1", "exprop", "diskinfo.path=/, " + work + "\n");
		page = app.gate("bean=sipadmin.web.SystemStatus&_wn=w1");
		// Unlike ServerStatus, SystemStatus reports this JVM's pid and processor count.
		assertTrue(page, page.contains(">" + pid + "</td>"));
		assertTrue(page, page.contains(">" + Runtime.getRuntime().availableProcessors() + "</td>"));
		assertTrue(page, page.contains("Disk 2 Status") && page.contains(">" + work + "</td>"));
		app.post("bean", "sipadmin.web.ExConfig", "_wn", "w1", "exprop", "");
	}

	@Test
	public void e_consoleReachesTheServer() throws Exception {
		// The console forwards cmd to the running server and returns the reply as text; a + in the
		// query decodes to a space, so the second command is nosuch x.
		String reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=info");
		assertTrue(reply, reply.contains("interface:*:" + app.sipPort + "/UDP"));
		reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=nosuch+x");
		assertTrue(reply, reply.startsWith("com.galvetix.net.sip.ua.management.UnknownCommandException"));
		// Without cmd the console page itself is served, and its script turns a reply starting
		// with UnknownCommandException into Command not found.
		String page = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1");
		assertTrue(page, page.contains("text.startsWith( \"com.galvetix.net.sip.ua.management.UnknownCommandException\")")
				&& page.contains("text = \"Command not found.\";"));
	}

	@Test
	public void f_registerWithDigestIsStoredAndListed() throws Exception {
		// Binds an ephemeral loopback port, whose number register writes into Contact, the From
		// tag and Call-ID; the 5 s timeout turns a missing reply into a SocketTimeoutException.
		try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			s.setSoTimeout(5000);
			// Without an Authorization header the server answers 401 with a challenge.
			String challenge = register(s, app.sipPort, 1, null);
			assertTrue(challenge, challenge.startsWith("SIP/2.0 401"));
			// Captures realm as group 1 and nonce as group 2, which needs realm to come directly
			// before nonce, separated by a comma and a space.
			Matcher m = Pattern.compile("realm=\"([^\"]*)\", nonce=\"([^\"]*)\"").matcher(challenge);
			assertTrue(challenge, m.find());
			// The digest uri must equal the request URI that register writes, or the response hash
			// will not match.
			String uri = "sip:127.0.0.1:" + app.sipPort;
			// Same nonce but the wrong password, so the answer is still 401.
			String wrong = register(s, app.sipPort, 2, digest("alice", m.group(1), "wrong", uri, m.group(2)));
			assertTrue(wrong, wrong.startsWith("SIP/2.0 401"));
			// Each retry raises CSeq; the 200 must echo alice's Contact with this socket's port.
			String ok = register(s, app.sipPort, 3, digest("alice", m.group(1), "secret1", uri, m.group(2)));
			assertTrue(ok, ok.startsWith("SIP/2.0 200") && ok.contains("<sip:alice@127.0.0.1:" + s.getLocalPort() + ">"));
		}
		String page = app.gate("bean=sipadmin.web.RegisterdList&_wn=w1");
		assertTrue(page, page.contains("sip:alice@127.0.0.1"));
		// dbinfo registered reports the registrar store's state; Records:1 is the binding just
		// made.
		String reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=dbinfo+registered");
		assertTrue(reply, reply.startsWith("Status:Connected;") && reply.contains("Records:1;"));
		reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=exinfo");
		assertTrue(reply, reply.contains("Process ID:"));
	}

	/**
	 * Sends one REGISTER for alice from socket s to the server's port and returns the first
	 * datagram received, up to 8192 bytes, decoded as UTF-8. The branch takes System.nanoTime so
	 * each request is a new transaction, while the From tag and Call-ID depend only on the local
	 * port, so every request from one socket belongs to the same registration. Raising cseq is up
	 * to the caller, and a null authorization leaves the header out.
	 */
	static String register(DatagramSocket s, int sipPort, int cseq, String authorization) throws Exception {
		int port = s.getLocalPort();
		String msg = "REGISTER sip:127.0.0.1:" + sipPort + " SIP/2.0\r\nVia: SIP/2.0/UDP 127.0.0.1:" + port
				+ ";branch=z9hG4bK" + System.nanoTime() + "\r\nFrom: <sip:alice@127.0.0.1>;tag=a" + port
				+ "\r\nTo: <sip:alice@127.0.0.1>\r\nCall-ID: j10-" + port + "\r\nCSeq: " + cseq
				+ " REGISTER\r\nContact: <sip:alice@127.0.0.1:" + port + ">\r\nExpires: 600\r\nMax-Forwards: 70\r\n"
				+ (authorization == null ? "" : "Authorization: " + authorization + "\r\n") + "Content-Length: 0\r\n\r\n";
		byte[] b = msg.getBytes(StandardCharsets.UTF_8);
		s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), sipPort));
		DatagramPacket in = new DatagramPacket(new byte[8192], 8192);
		s.receive(in);
		return new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
	}

	/** RFC 2617 digest without qop. */
	static String digest(String user, String realm, String password, String uri, String nonce) throws Exception {
		// HA1 hashes user:realm:password, HA2 hashes the method and uri with the method fixed to
		// REGISTER, and the response hashes HA1:nonce:HA2; for alice in realm R the first input is
		// alice:R:secret1.
		String response = md5(md5(user + ":" + realm + ":" + password) + ":" + nonce + ":" + md5("REGISTER:" + uri));
		return "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
				+ "\", response=\"" + response + "\", algorithm=MD5";
	}

	/**
	 * Hex MD5 of the UTF-8 bytes: the 16 digest bytes become 32 lowercase digits.
	 */
	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			// x & 0xff turns the signed byte into 0 to 255 so %02x always gives two digits; byte
			// -1 gives ff and byte 10 gives 0a.
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	@Test
	public void z_stopRestartAndTheAppsStopEndTheChildren() throws Exception {
		// restart first stops the server that c_ started.
		String page = app.post("bean", "sipadmin.web.ServerInvoker", "_wn", "w1", "operation", "restart");
		assertTrue(page, page.contains("Inactive")); // stopped; the start again is refused without licence
		assertTrue(app.startServer());
		page = app.post("bean", "sipadmin.web.ServerInvoker", "_wn", "w1", "operation", "stop");
		assertTrue(page, page.contains("Inactive"));
		// Binding the SIP port throws if the stopped server still holds it, so this proves the
		// port was released.
		new DatagramSocket(app.sipPort).close();
		// With no server running, the console answers with a fixed message instead of forwarding
		// the command.
		assertEquals("Server is inactive.", app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=info"));
		// Started again so that closing the app has a live server process to end.
		assertTrue(app.startServer());
		app.close();
		// An empty result means no descendant process naming the app folder survived the close.
		assertEquals("", children(app.root.toString()));
	}

	/** The command lines of this JVM's child processes that name the folder, after they had 5 s to end. */
	static String children(String folder) throws Exception {
		String found = "";
		// Up to 50 rounds 100 ms apart, about 5 s; each round starts from an empty string and the
		// loop stops early once a round finds nothing.
		for (int i = 0; i < 50; i++) {
			found = "";
			// descendants also includes children of children; the method-reference cast lets the
			// stream feed a for-each loop.
			for (ProcessHandle p : (Iterable<ProcessHandle>) ProcessHandle.current().descendants()::iterator) {
				// A process whose command line the platform does not report gets an empty string
				// and so never matches.
				String cmd = p.info().commandLine().orElse("");
				if (p.isAlive() && cmd.contains(folder)) found += cmd + "\n";
			}
			if (found.isEmpty()) break;
			Thread.sleep(100);
		}
		return found;
	}
}
