/*
 * Runs the SIP server inside the app's JVM instead of a child process, by editing a copy of the
 * web app so that c.properties sets MM=1 before the app is built. The single test configures the
 * port, authentication and alice, then checks the busy-port failure. It then starts the server and
 * expects no child process, the text plug-ins, a digest REGISTER with a 200 reply, a stop and a
 * restart, and a freed port after the app closes. It reuses register, digest and children from
 * SipServerIT.
 */
package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J29 with the memory model MM=1 (read from the war's sv/tmpl/c.properties, set here in a copy of the war
 * before the app starts): the SIP server runs in the app's JVM with the text plug-ins, takes a REGISTER, and stops.
 */
public class SipServerInprocessIT {
	static WebAppServer app;

	@BeforeClass
	public static void start() throws Exception {
		// The web app folder comes from webapp.dir, or target/sip when that is unset.
		final Path war = Paths.get(System.getProperty("webapp.dir", "target/sip"));
		final Path copy = Files.createTempDirectory("sipwar");
		WebAppServer.copy(war, copy);
		Path c = copy.resolve("WEB-INF/work/sv/tmpl/c.properties");
		// Read as ISO-8859-1, as properties files are; (?m) lets ^ and $ match at each line, so
		// only the first MM= line is replaced, and a file without one stays unchanged.
		String text = new String(Files.readAllBytes(c), StandardCharsets.ISO_8859_1).replaceFirst("(?m)^MM=.*$", "MM=1");
		Files.write(c, text.getBytes(StandardCharsets.ISO_8859_1));
		// WebAppServer picks up the copy through webapp.dir; the finally puts back the path read
		// above even if construction fails, so later tests get the unchanged web app.
		System.setProperty("webapp.dir", copy.toString());
		try {
			app = new WebAppServer();
		} finally {
			System.setProperty("webapp.dir", war.toString());
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}

	@Test
	public void startsInProcessWithTheTextPluginsAndStops() throws Exception {
		String sst = app.login("w1");
		app.post("bean", "sipadmin.web.Configuration", "_wn", "w1", "operation", "store", "submenu", "1",
				"net.sip.port.local", Integer.toString(app.sipPort), "net.auth.request_r", "on");
		app.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "w1", "sst", sst, "operation", "new", "username", "alice",
				"password", "secret1", "password2", "secret1", "longname", "", "email", "", "desc", "", "gid", "0");
		try (DatagramSocket busy = new DatagramSocket(app.sipPort)) {
			// As in SipServerIT, a held port makes the start fail with the cannot-open-port
			// reason.
			assertFalse(app.startServer());
		}
		assertEquals(SipAdminBase.EXITSTR_CANNOT_OPEN_PORT, app.gate("bean=sipadmin.web.StartReason&_wn=w1"));
		assertTrue(app.startServer());
		// No descendant process names the app folder, which shows the server runs in this JVM.
		assertEquals("", SipServerIT.children(app.root.toString()));
		// blockstat and dbinfo userdir name the text plug-ins, BlockMiniDbHandler and MiniUserDir,
		// in place of the SQL ones.
		String reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=blockstat");
		assertTrue(reply, reply.startsWith("block-database:com.galvetix.sipadmin.plugins.BlockMiniDbHandler"));
		reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=dbinfo+userdir");
		assertTrue(reply, reply.contains("Plugin:com.galvetix.sipadmin.plugins.MiniUserDir;"));
		try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			s.setSoTimeout(5000);
			String challenge = SipServerIT.register(s, app.sipPort, 1, null);
			Matcher m = Pattern.compile("realm=\"([^\"]*)\", nonce=\"([^\"]*)\"").matcher(challenge);
			assertTrue(challenge, m.find());
			String ok = SipServerIT.register(s, app.sipPort, 2,
					SipServerIT.digest("alice", m.group(1), "secret1", "sip:127.0.0.1:" + app.sipPort, m.group(2)));
			assertTrue(ok, ok.startsWith("SIP/2.0 200"));
		}
		reply = app.gate("bean=sipadmin.web.CommandConsole&_wn=w1&cmd=dbinfo+registered");
		assertTrue(reply, reply.contains("Plugin:com.galvetix.sipadmin.plugins.RegisteredMiniDB;") && reply.contains("Records:1;"));
		app.gate("bean=sipadmin.web.ServerInvoker&_wn=w1"); // takes the start's one-time message
		String page = app.post("bean", "sipadmin.web.ServerInvoker", "_wn", "w1", "operation", "stop");
		assertTrue(page, page.contains("Inactive"));
		// Throws if the stopped server still holds the port.
		new DatagramSocket(app.sipPort).close();
		assertTrue(app.startServer());
		app.close();
		for (int i = 0; ; i++) { // the server closes its port shortly after the shutdown command
			try {
				new DatagramSocket(app.sipPort).close();
				break;
			} catch (java.net.SocketException e) {
				// Gives up after 21 tries, about 2 s, rethrowing the last bind failure.
				if (i == 20) throw e;
				Thread.sleep(100);
			}
		}
	}
}
