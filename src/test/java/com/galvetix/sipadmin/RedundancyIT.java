/*
 * Starts two web app servers on loopback and drives redundancy features between them: automatic
 * sync of user changes from one instance's journal to the other, mirroring settings and the SIP
 * server's role, and heartbeat fail-over actions run locally and on the other instance. Both
 * instances live for the whole class, so the tests share their work folders, and each test logs in
 * under its own window name before using the pages. Settings the edition refuses are set by
 * rewriting the running settings file sv_r.properties and then sending "update mirror" through the
 * command console. Results that arrive asynchronously are polled with waitFor or a sleep loop of
 * at most 100 rounds of 200 ms.
 */
package com.galvetix.sipadmin;

import static com.galvetix.sipadmin.WebAppServer.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J22, J23, J24, J35: two instances of the tool on loopback. The Advanced gates stay shut (no licence), so the
 * code behind them runs through the test bean RedundancyHarness; the pages without a gate are driven as they are.
 */
public class RedundancyIT {
	/**
	 * Shared by all tests of the class; the secondary is the polling side of sync and the remote
	 * target of heartbeat actions.
	 */
	static WebAppServer primary, secondary;

	@BeforeClass
	public static void start() throws Exception {
		// Each instance has its own root and work folder, which the tests read and write as files.
		primary = new WebAppServer();
		secondary = new WebAppServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		primary.close();
		secondary.close();
	}

	@Test
	public void autoSyncCarriesUserChangesToSecondary() throws Exception {
		// The returned token is sent as sst with each SvUsersEdit post on the primary.
		String sst = primary.login("a1");
		secondary.login("a2");
		assertTrue(primary.gate("bean=sipadmin.web.SipAutoSync&_wn=a1").contains("Advanced Edition Only"));
		// the primary answers only addresses matching its requester pattern
		primary.gate("bean=sipadmin.web.RedundancyHarness&_wn=a1&run=autosync&pattern=10%5C.0%5C.0%5C.9");
		primary.gate("bean=admintool.autosync.PrimaryGetDataBean&operation=list&since=0");
		assertEquals(403, primary.status);
		// The pattern is opened to the loopback address before the user is created, so the
		// secondary's polls are answered.
		primary.gate("bean=sipadmin.web.RedundancyHarness&_wn=a1&run=autosync&pattern=127%5C.0%5C.0%5C.1");
		primary.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "a1", "sst", sst, "operation", "new", "username", "alice",
				"longname", "Alice Synced", "email", "alice@example.com", "desc", "", "gid", "0", "password", "Secret123",
				"password2", "Secret123");
		assertTrue(primary.body, primary.body.contains("Update succeeded."));
		String url = primary.url("");
		// The page the secondary shows for alice; waitFor polls it until the synced name or the
		// deletion message appears.
		String disp = "bean=sipadmin.web.SvUsersEdit&_wn=a2&operation=disp&username=alice";
		// url is the primary's base address; handing it to the secondary starts its polling of the
		// primary.
		secondary.gate("bean=sipadmin.web.RedundancyHarness&_wn=a2&run=autosync&url=" + url);
		assertTrue(secondary.body, waitFor(secondary, disp, "Alice Synced", true));

		primary.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "a1", "sst", sst, "operation", "delete", "username", "alice");
		secondary.gate("bean=sipadmin.web.RedundancyHarness&_wn=a2&run=autosync&url=" + url); // poll now
		assertTrue(secondary.body, waitFor(secondary, disp, "The record has been deleted or expired.", true));
		// the URL entered anew reads the journal from the start: alice, deleted later in it, is not an error
		secondary.gate("bean=sipadmin.web.RedundancyHarness&_wn=a2&run=autosync&url=" + url + "gate");
		// The secondary keeps the URL it polls in this file; the loop waits up to 20 s for the new
		// URL to be written before the log is read.
		Path state = secondary.root.resolve("WEB-INF/work/sv/log/autosync/backup/secondary.properties");
		for (int i = 0; i < 100 && !(url + "gate").equals(load(state).getProperty("url")); i++) {
			Thread.sleep(200);
		}
		assertEquals(url + "gate", load(state).getProperty("url"));
		String log = new String(Files.readAllBytes(secondary.root.resolve("WEB-INF/work/logs/log.log")), "UTF-8");
		// Reading the journal again from the start replays both the creation and the deletion of
		// alice; an ERROR line would mean the replay failed.
		assertFalse(log, log.contains(" ERROR "));
	}

	@Test
	public void mirroringSavedAndRoleChangedOnServer() throws Exception {
		primary.login("m1");
		assertTrue(primary.gate("bean=sipadmin.web.Redundancy&_wn=m1").contains("Advanced Edition Only"));
		String h = "bean=sipadmin.web.RedundancyHarness&_wn=m1&run=mirroring";
		// The values are sent URL-encoded; %5E is the caret, so the stored pattern is ^REGISTER.
		primary.gate(h + "&operation=save&net.sip.mirroring.use=true&net.sip.mirroring.primary=true"
				+ "&net.sip.mirroring.pair=127.0.0.1&net.sip.mirroring.pattern=%5EREGISTER");
		Properties sv = load(primary.root.resolve("WEB-INF/work/sv/sv.properties"));
		assertEquals("127.0.0.1", sv.getProperty("net.sip.mirroring.pair"));
		assertEquals("^REGISTER", sv.getProperty("net.sip.mirroring.pattern"));
		assertEquals("false", sv.getProperty("net.sip.mirroring.use")); // the edition does not allow it
		// The server is started only after the save, so it reads the settings just written, with
		// mirroring still off.
		assertTrue(primary.startServer());
		// as if the edition allowed mirroring: the server re-reads its running settings with mirroring on
		Path running = primary.root.resolve("WEB-INF/work/sv/sv_r.properties");
		Properties r = load(running);
		r.setProperty("net.sip.mirroring.use", "true");
		try (OutputStream out = Files.newOutputStream(running)) {
			// Properties.store rewrites the whole file, keeping the other running settings that
			// were loaded into r.
			r.store(out, null);
		}
		assertEquals("OK", primary.gate("bean=sipadmin.web.CommandConsole&_wn=m1&cmd=update+mirror").trim());
		// The first line carries two flags, both true once the server runs with mirroring on,
		// followed by info lines such as mirroring-address.
		String status = primary.gate(h);
		assertTrue(status, status.startsWith("true,true\n") && status.contains("mirroring-address:127.0.0.1"));
		// the page sends the role it changes to; the stored role and the server's role stay the same
		for (String role : new String[] { "false", "true" }) {
			status = primary.gate(h + "&operation=update_role&net.sip.mirroring.primary=" + role);
			assertTrue(status, status.startsWith("true," + role + "\n")
					&& status.contains("mirroring-role:" + ("true".equals(role) ? "primary" : "secondary")));
			assertEquals(role, load(primary.root.resolve("WEB-INF/work/sv/sv.properties")).getProperty("net.sip.mirroring.primary"));
		}
	}

	@Test
	public void heartbeatFailureRunsCommandAndRemoteAction() throws Exception {
		primary.login("h1");
		assertTrue(primary.gate("bean=sipadmin.web.Heartbeat&_wn=h1").contains("Advanced Edition Only"));
		// The peer plays the monitored SIP endpoint; it answers only two heartbeats, so later ones
		// go unanswered and the primary declares it down.
		DatagramSocket peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		Thread answers = answerOptions(peer, 2);
		// Switching the type to sip must render the sipuri field, which the save below fills in.
		primary.gate("bean=sipadmin.web.HeartbeatSettings&_wn=h1&operation=ha_switch_type&hid=&type=sip");
		assertTrue(primary.body, primary.status == 200 && primary.body.contains("name=\"sipuri\""));
		// An interval of 200 keeps the heartbeats quick enough for the 20 s waits below.
		primary.post("bean", "sipadmin.web.HeartbeatSettings", "_wn", "h1", "operation", "save", "hid", "", "type", "sip",
				"sipuri", "sip:peer@127.0.0.1:" + peer.getLocalPort(), "interval", "200", "responsecodes", "503");
		assertTrue(primary.body, primary.body.contains("sip:peer@127.0.0.1:" + peer.getLocalPort()));
		Properties ha = load(primary.root.resolve("WEB-INF/work/sv/etc/ha/ha.properties"));
		String hid = ha.getProperty("ha1.id");
		assertEquals("sip", ha.getProperty("ha1.type"));
		Path dir = Files.createTempDirectory("ha");
		Path local = dir.resolve("local"), remote = dir.resolve("remote"), refused = dir.resolve("refused");
		String cmd = "com.galvetix.siptool.haman.HaActionExecuteCommand";
		primary.gate("bean=sipadmin.web.HeartbeatActionSettings&_wn=h1&operation=ha_switch_type&hid=" + hid + "&clz=" + cmd);
		assertTrue(primary.body, primary.status == 200 && primary.body.contains("name=\"remote.target\""));
		// An empty remote.target runs the command on this host; the next action, with the
		// secondary's gate as target, runs its command there and is stored as ha1.onfail2.
		primary.post("bean", "sipadmin.web.HeartbeatActionSettings", "_wn", "h1", "operation", "save", "hid", hid, "aid", "",
				"clz", cmd, "command", "touch " + local, "remote.target", "");
		primary.post("bean", "sipadmin.web.HeartbeatActionSettings", "_wn", "h1", "operation", "save", "hid", hid, "aid", "",
				"clz", cmd, "command", "touch " + remote, "remote.target", secondary.url("gate"));
		assertTrue(primary.body, primary.body.contains("touch " + remote));
		ha = load(primary.root.resolve("WEB-INF/work/sv/etc/ha/ha.properties"));
		assertEquals("touch " + remote, ha.getProperty("ha1.onfail2.command"));
		Path remoteHa = secondary.root.resolve("WEB-INF/work/sv/etc/ha/ha.properties");
		// The Java literal writes 127\\.0\\.0\\.1 to the file, which Properties loading turns into
		// the regex 127\.0\.0\.1 matching the primary's address.
		Files.write(remoteHa, "ha.remote.pattern=127\\\\.0\\\\.0\\\\.1\n".getBytes(StandardCharsets.ISO_8859_1));
		// the other side's SIP server mirrors as secondary; the fail-over asks it to become primary
		secondary.login("h2");
		assertTrue(secondary.startServer());
		Path running = secondary.root.resolve("WEB-INF/work/sv/sv_r.properties");
		Properties r = load(running);
		r.setProperty("net.sip.mirroring.use", "true");
		r.setProperty("net.sip.mirroring.primary", "false");
		try (OutputStream out = Files.newOutputStream(running)) {
			r.store(out, null);
		}
		String info = "bean=sipadmin.web.CommandConsole&_wn=h2&cmd=info";
		secondary.gate("bean=sipadmin.web.CommandConsole&_wn=h2&cmd=update+mirror");
		// The fail-over can only be seen to change the role if the secondary first reports itself
		// as secondary.
		assertTrue(secondary.body, waitFor(secondary, info, "mirroring-role:secondary", true));
		primary.post("bean", "sipadmin.web.HeartbeatActionSettings", "_wn", "h1", "operation", "save", "hid", hid, "aid", "",
				"clz", "com.galvetix.siptool.haman.HaActionToPrimary", "remote.target", secondary.url("gate"));

		// ha_start answers "true" once monitoring runs, and ha_stop later answers "false".
		assertEquals("true", primary.gate("bean=sipadmin.web.RedundancyHarness&_wn=h1&run=ha_start"));
		// Waits up to 20 s for the answering thread, which ends after its second reply.
		answers.join(20000);
		for (int i = 0; i < 100 && !(Files.exists(local) && Files.exists(remote)); i++) {
			Thread.sleep(200);
		}
		String log = new String(Files.readAllBytes(primary.root.resolve("WEB-INF/work/sv/log/ha/ha.log")), "UTF-8");
		assertTrue(log, Files.exists(local) && Files.exists(remote));
		assertTrue(log, log.contains("is down!!") && log.contains("Access to " + secondary.url("gate")));
		assertTrue(log, waitFor(secondary, info, "mirroring-role:primary", true));
		assertEquals("false", primary.gate("bean=sipadmin.web.RedundancyHarness&_wn=h1&run=ha_stop"));
		// Closing the socket also ends the answering thread if it is still blocked in receive.
		peer.close();

		// the receiver refuses an address outside ha.remote.pattern
		Files.write(remoteHa, "ha.remote.pattern=10\\\\.0\\\\.0\\\\.9\n".getBytes(StandardCharsets.ISO_8859_1));
		// Posting HaAction directly, as the primary's remote action does, checks the receiver's
		// own pattern, which the primary's address no longer matches.
		secondary.post("bean", "sipadmin.web.HaAction", "class", cmd, "command", "touch " + refused);
		assertEquals(403, secondary.status);
		assertFalse(Files.exists(refused));
	}

	/** Answers the first n SIP requests on s with 200 OK, then stops answering. */
	static Thread answerOptions(final DatagramSocket s, final int n) {
		// The Via, From, To, Call-ID and CSeq headers of each request are copied into the reply,
		// matched without regard to case, so the sender can pair reply and request; other headers
		// are dropped.
		Thread t = new Thread() {
			public void run() {
				try {
					// The buffer is reused for each request; only p.getLength() bytes of it belong
					// to the current one.
					byte[] b = new byte[8192];
					for (int i = 0; i < n; i++) {
						DatagramPacket p = new DatagramPacket(b, b.length);
						s.receive(p);
						StringBuilder r = new StringBuilder("SIP/2.0 200 OK\r\n");
						for (String line : new String(b, 0, p.getLength(), "UTF-8").split("\r\n")) {
							if (line.matches("(?i)(via|from|to|call-id|cseq):.*")) {
								r.append(line).append("\r\n");
							}
						}
						byte[] d = r.append("Content-Length: 0\r\n\r\n").toString().getBytes("UTF-8");
						// The reply goes back to the source address of the request.
						s.send(new DatagramPacket(d, d.length, p.getSocketAddress()));
					}
				} catch (Exception e) {
					// the socket was closed
				}
			}
		};
		t.start();
		return t;
	}

	/** Polls the page until it does (or does not) contain text; up to 20 s. */
	static boolean waitFor(WebAppServer app, String query, String text, boolean present) throws Exception {
		// 100 rounds of 200 ms bound the wait at about 20 s plus the time of the requests; with
		// present false it waits for the text to vanish.
		for (int i = 0; i < 100; i++) {
			if (app.gate(query).contains(text) == present) {
				return true;
			}
			Thread.sleep(200);
		}
		return false;
	}

}
