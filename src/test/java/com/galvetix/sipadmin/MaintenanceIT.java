/*
 * Drives the admin web app through back up and restore, update uploads, the remote support page,
 * the command gate and the password page, on one shared app logged in as window w1. JUnit runs the
 * methods in name order, so the z-prefixed test that applies an update comes last; after it, pages
 * answer with the restart notice. Helpers build and read zip archives in memory, edit
 * userconfig.properties in the app's work folder, and read the mail files the app stores. Another
 * helper fetches binary downloads under a session of its own.
 */
package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvetix.util.EasyCryptoUtil;

/**
 * J30 back up / restore, J31 software update, J32 remote support, J34 command API (J37: the management
 * commands it reaches on the tool's own client), J36 password page. Methods run by name: the applied update
 * (last) turns every page of the app into the restart notice.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MaintenanceIT {
	/**
	 * Shared by every test; created once in start and closed in stop.
	 */
	static WebAppServer app;
	/**
	 * Read from a system property once the app exists, and passed to the command bean as port=.
	 */
	static int managePort;
	static final String RESTART = "Please restart the computer the SIP Server is installed on.";
	static final String SLEEP = "com.galvetix.sipadmin.web.Manage.SLEEP_BEFORE_STARTDB";

	@BeforeClass
	public static void start() throws Exception {
		// the wait before the database restarts after a backup or restore (10 s), set as the tool sets its statics
		System.setProperty(SLEEP, "1000");
		app = new WebAppServer();
		// Read only after the app is created; Integer.parseInt throws if the property is absent.
		managePort = Integer.parseInt(System.getProperty("com.galvetix.sipadmin.SipAdminBase.MANAGE_PORT"));
		app.login("w1");
	}

	@AfterClass
	public static void stop() throws Exception {
		// Cleared so the shortened wait does not carry over to other test classes in the same JVM.
		System.clearProperty(SLEEP);
		app.close();
	}

	@Test
	public void j30BackupWhileStoppedIsRestoredIntoAFreshWorkFolder() throws Exception {
		// Appends a marker line and adds an extra admin folder, so the restore can later be
		// checked by content in the fresh work folder.
		Files.write(app.sv.resolve("etc/dialplan.tbl"), "# j30 marker\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		Files.createDirectories(app.sv.resolve("sysadmins/j30admin"));
		Files.write(app.sv.resolve("sysadmins/j30admin/user.properties"), "email=j30@example.com\n".getBytes());
		// not while the server runs: the page comes back; the tab's button stops the server
		assertTrue(app.startServer());
		String page = app.gate("bean=sipadmin.web.Manage&_wn=w1&operation=backup");
		assertTrue(page, page.contains("Back up</h1>"));
		// Stops the server through the page's operation, so the following backup download is
		// allowed.
		app.gate("bean=sipadmin.web.Manage&_wn=w1&operation=sd_sipserver");
		// The archive holds work-folder files under sv/ plus a buckup.properties info entry.
		Map<String, byte[]> zip = unzip(raw(app, "bean=sipadmin.web.Manage&_wn=r1&operation=backup"));
		assertTrue(zip.keySet().toString(), zip.containsKey("sv/sv.properties") && zip.containsKey("sv/etc/dialplan.tbl")
				&& zip.containsKey("sv/sysadmins/j30admin/user.properties") && zip.containsKey("buckup.properties"));
		// Every entry is checked: nothing under sv/sysadmins/sa/ or sv/tmpl/ may be in the backup.
		for (String name : zip.keySet()) {
			assertFalse(name, name.startsWith("sv/sysadmins/sa/") || name.startsWith("sv/tmpl/"));
		}
		Properties info = load(zip.get("buckup.properties"));
		assertNotNull(info.getProperty("pid"));
		assertNotNull(info.getProperty("ver"));
		assertNotNull(info.getProperty("java.version"));

		// A second app with a work folder of its own; try-with-resources closes it even when an
		// assert fails.
		try (WebAppServer fresh = new WebAppServer()) {
			Path sv2 = fresh.sv;
			// the fresh copy keeps its own ports (this test runs both apps at once)
			Properties own = load(Files.readAllBytes(sv2.resolve("sv.properties")));
			Properties restored = load(zip.get("sv/sv.properties"));
			// Without copying these two ports from the fresh folder, the restored settings would
			// give the second app the first app's ports while both run.
			restored.setProperty("net.sip.port.local", own.getProperty("net.sip.port.local"));
			restored.setProperty("embedded.port", own.getProperty("embedded.port"));
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			restored.store(b, null);
			zip.put("sv/sv.properties", b.toByteArray());
			fresh.login("w1");
			// the refusing licence has no model code: isEvalVersion() is false, restore is offered and runs
			page = fresh.gate("bean=sipadmin.web.Manage&page=restore&_wn=w1");
			assertTrue(page, page.contains("name=uploadfile") && !page.contains("not available in Evaluation"));
			page = fresh.upload("uploadfile", "sipsv.sst", zip(zip), "bean", "sipadmin.web.Manage", "_wn", "w1",
					"page", "restore", "operation", "restore");
			assertEquals(page, 200, fresh.status);
			assertFalse(page, page.contains("Restore failed"));
			assertTrue(new String(Files.readAllBytes(sv2.resolve("etc/dialplan.tbl"))).contains("# j30 marker"));
			assertTrue(Files.isRegularFile(sv2.resolve("sysadmins/j30admin/user.properties")));
			// The sa account's file exists afterwards although the archive carried none.
			assertTrue(Files.isRegularFile(sv2.resolve("sysadmins/sa/user.properties")));
			assertFalse(Files.exists(sv2.resolve("r")));
			// Back Up then Restore twice more: every restart reopens the database left by the one before
			for (int i = 0; i < 2; i++) {
				// Each round downloads a new backup of the restored app and uploads it straight
				// back.
				page = fresh.upload("uploadfile", "sipsv.sst", raw(fresh, "bean=sipadmin.web.Manage&_wn=r1&operation=backup"),
						"bean", "sipadmin.web.Manage", "_wn", "w1", "page", "restore", "operation", "restore");
				assertFalse(page, page.contains("Restore failed") || page.contains("Can not open database"));
			}
		}
	}

	@Test
	public void j31UpdatePackageIsRefusedOnFileBrandAndLicenceVersion() throws Exception {
		// Three bad inputs get the same invalid-file message: bytes that are not a zip, a product
		// field encrypting another value, and templates under both sv and pbx.
		String page = update("not an archive".getBytes());
		assertTrue(page, page.contains("Update failed. The file was invalid."));
		page = update(pkg("update.txt", "", "WEB-INF/work/sv/tmpl/c.properties", "PDT=" + EasyCryptoUtil.enc("Other")));
		assertTrue(page, page.contains("Update failed. The file was invalid."));
		page = update(pkg("update.txt", "", "WEB-INF/work/sv/tmpl/c.properties", "PDT=",
				"WEB-INF/work/pbx/tmpl/c.properties", "PDT="));
		assertTrue(page, page.contains("Update failed. The file was invalid."));
		// the stand-in licence is valid for no version (""): the update is refused
		page = update(pkg("update.txt", "", "WEB-INF/work/sv/tmpl/c.properties", "PDT=\nVER=" + EasyCryptoUtil.enc("3.0")));
		assertTrue(page, page.contains("This license is not valid for this update"));
		assertFalse(Files.exists(app.root.resolve("j31.txt")));
	}

	@Test
	public void j32RemoteSupportPageOpensWhenSet() throws Exception {
		// Before remote.support is set, the Manage page carries no link to the support bean.
		String page = app.gate("bean=sipadmin.web.Manage&_wn=w1");
		assertFalse(page, page.contains("sipadmin.web.Support"));
		userconfig("remote.support", "tn32");
		page = app.gate("bean=sipadmin.web.Support&_wn=w1");
		assertEquals(page, 200, app.status);
		assertTrue(page, page.contains("bean:\"sipadmin.web.Support\"") && page.contains("src=\"remoteweb/js/client/agent.js?")
				&& page.contains("setTenantForCheck('tn32')") && page.contains("bean=sipadmin.web.SipFrame&go="));
		// the agent (config.properties points at the stand-in this program serves)
		String agent = app.request("remoteweb/js/client/agent.js", null);
		assertEquals(200, app.status);
		assertTrue(agent, agent.contains("function RwAgentForm("));
	}

	@Test
	public void j34CommandAnswersOnlyAllowedAddresses() throws Exception {
		// The allow value is a regular expression; with only 10.0.0.x allowed, the test's loopback
		// request gets 404, and the next setting lets it through.
		userconfig("sipadmin.cmd.hosts.allow", "10\\.0\\.0\\.[0-9]+");
		app.gate("bean=sipadmin.command.Command&cmd=ping&port=" + managePort);
		assertEquals(404, app.status);
		userconfig("sipadmin.cmd.hosts.allow", "127\\.0\\.0\\.1|::1");
		String answer = app.gate("bean=sipadmin.command.Command&cmd=ping&port=" + managePort);
		assertEquals(answer, 200, app.status);
		assertEquals("OK\n", answer);
		// An unknown command still answers 200, with a body that names the command.
		answer = app.gate("bean=sipadmin.command.Command&cmd=nosuchcommand&port=" + managePort);
		assertEquals(answer, 200, app.status);
		assertTrue(answer, answer.contains("nosuchcommand"));
	}

	@Test
	public void j36PasswordPageOpensBehindLoginAndSavesNothing() throws Exception {
		// Without a login scope for a window, the page shows no password form.
		app.gate("bean=sipadmin.web.Password");
		assertFalse(app.body, app.body.contains("name=\"pw1\""));
		String sst = app.login("w36");
		String page = app.gate("bean=sipadmin.web.Password&_wn=w36");
		assertEquals(page, 200, app.status);
		assertTrue(page, page.contains("name=\"operation\" value=\"changepw\"") && page.contains("name=\"pw1\""));
		// Read before the post, so the byte comparison below shows the change wrote nothing.
		byte[] sa = Files.readAllBytes(app.sv.resolve("sysadmins/sa/user.properties"));
		page = app.post("bean", "sipadmin.web.Password", "_wn", "w36", "sst", sst, "operation", "changepw", "pw1",
				"j36", "pw2", "j36");
		assertEquals(page, 200, app.status);
		assertTrue(java.util.Arrays.equals(sa, Files.readAllBytes(app.sv.resolve("sysadmins/sa/user.properties"))));
	}

	@Test
	public void j37AlertAndEmailCommandsReachTheToolsPlugins() throws Exception {
		// The email text is newline-separated: to, from, subject, body and a trailing 0. The alert
		// passes its category in param, and the stored mail must show %product% replaced.
		userconfig("sipadmin.cmd.hosts.allow", "127\\.0\\.0\\.1|::1");
		String answer = app.gate("bean=sipadmin.command.Command&port=" + managePort + "&cmd=email&text="
				+ enc("to37@example.com\nfrom37@example.com\nJ37 mail\nthe body\n0"));
		assertEquals(answer, "OK\n", answer);
		answer = app.gate("bean=sipadmin.command.Command&port=" + managePort + "&cmd=alert&param="
				+ enc("category=disk&subject=") + "&text=" + enc("J37 alert from %product%"));
		assertEquals(answer, "OK\n", answer);
		String mails = mails();
		assertTrue(mails, mails.contains("to37@example.com") && mails.contains("J37 mail") && mails.contains("the body"));
		assertTrue(mails, mails.contains(" - disk") && mails.contains("J37 alert from ") && !mails.contains("%product%"));
	}

	@Test
	public void zUpdateIsAppliedAndKeepsTheSettings() throws Exception {
		// Read before the upload; the package carries its own sv.properties with x=1, which must
		// not replace the live settings.
		byte[] settings = Files.readAllBytes(app.sv.resolve("sv.properties"));
		try {
			// The package copies update.txt from the installed root, unlike the packages refused
			// in the j31 test; the manifest entry must not be installed and no u folder may
			// remain.
			String page = update(pkg("update.txt", new String(Files.readAllBytes(app.root.resolve("update.txt"))),
					"WEB-INF/work/sv/tmpl/c.properties", "PDT=", "j31.txt", "new", "WEB-INF/work/sv/sv.properties", "x=1",
					"META-INF/MANIFEST.MF", "Manifest-Version: 1.0"));
			assertTrue(page, page.contains(RESTART));
			assertEquals("new", new String(Files.readAllBytes(app.root.resolve("j31.txt"))));
			assertEquals("PDT=", new String(Files.readAllBytes(app.sv.resolve("tmpl/c.properties"))));
			assertTrue(java.util.Arrays.equals(settings, Files.readAllBytes(app.sv.resolve("sv.properties"))));
			assertFalse(Files.exists(app.root.resolve("META-INF/MANIFEST.MF")));
			assertFalse(Files.exists(app.sv.resolve("u")));
			// After the update, even the password page answers with the restart notice.
			page = app.gate("bean=sipadmin.web.Password&_wn=w1");
			assertTrue(page, page.contains(RESTART));
		} finally {
			// Cleared whether or not the asserts pass, so the property does not outlive this test
			// in the shared JVM.
			System.clearProperty("sip.process.status");
		}
	}

	/**
	 * Uploads the bytes as sip.war to the Update bean for window w1 and only asserts that the page
	 * loads; callers judge success or failure from its text.
	 */
	static String update(byte[] war) throws IOException {
		String page = app.upload("updatejar", "sip.war", war, "bean", "sipadmin.web.Update", "_wn", "w1");
		assertEquals(page, 200, app.status);
		return page;
	}

	/** An archive of name/text pairs. */
	static byte[] pkg(String... nameText) throws IOException {
		// Pairs are read in order and a trailing unpaired name is dropped; LinkedHashMap keeps the
		// archive's entry order, and a repeated name keeps its last text.
		Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
		for (int i = 0; i + 1 < nameText.length; i += 2) {
			m.put(nameText[i], nameText[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		return zip(m);
	}

	/**
	 * Writes each map entry as one zip entry; closing the stream in try-with-resources writes the
	 * central directory before the bytes are taken.
	 */
	static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				z.putNextEntry(new ZipEntry(e.getKey()));
				z.write(e.getValue());
				z.closeEntry();
			}
		}
		return b.toByteArray();
	}

	/**
	 * Reads each entry fully into memory, keyed by its name; a later entry with the same name
	 * replaces the earlier one.
	 */
	static Map<String, byte[]> unzip(byte[] zip) throws IOException {
		Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
		try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = z.read(buf)) > 0; ) {
					b.write(buf, 0, n);
				}
				m.put(e.getName(), b.toByteArray());
			}
		}
		return m;
	}

	static Properties load(byte[] b) throws IOException {
		Properties p = new Properties();
		p.load(new ByteArrayInputStream(b));
		return p;
	}

	/** Sets one key of userconfig.properties in this test's work folder. */
	static void userconfig(String key, String value) throws IOException {
		Path f = app.sv.resolve("userconfig.properties");
		// A missing file starts empty; other keys are kept and the whole file is rewritten.
		Properties p = Files.exists(f) ? load(Files.readAllBytes(f)) : new Properties();
		p.setProperty(key, value);
		try (OutputStream out = Files.newOutputStream(f)) {
			p.store(out, null);
		}
	}

	/**
	 * Form-encodes with UTF-8, so newlines, %, & and = survive as query parameter values.
	 */
	static String enc(String s) throws IOException {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	/** The mails the tool's queue stored, a line each: to|subject|body. */
	static String mails() throws IOException {
		StringBuilder sb = new StringBuilder();
		// Files.list throws if log/email does not exist; only .txt files are read, and a missing
		// to, subject or body shows as null.
		try (java.util.stream.Stream<Path> s = Files.list(app.sv.resolve("log/email"))) {
			for (Path p : (Iterable<Path>) s::iterator) {
				if (p.toString().endsWith(".txt")) {
					Properties m = new Properties();
					try (java.io.Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
						m.load(r);
					}
					sb.append(m.getProperty("to")).append('|').append(m.getProperty("subject")).append('|')
							.append(m.getProperty("body")).append('\n');
				}
			}
		}
		return sb.toString();
	}

	/** GET gate?query on a with a session of its own (its login scope opened for window r1), as raw bytes. */
	static byte[] raw(WebAppServer a, String query) throws IOException {
		// The first request only opens a session; its Set-Cookie value, up to the first semicolon,
		// is sent on the real request.
		HttpURLConnection c = (HttpURLConnection) new URL(a.url("gate?bean=sipadmin.web.TestSession&_wn=r1")).openConnection();
		c.getResponseCode();
		String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		c = (HttpURLConnection) new URL(a.url("gate?" + query)).openConnection();
		c.setRequestProperty("Cookie", cookie);
		assertEquals(200, c.getResponseCode());
		// An HTML page in place of the download fails here rather than later in unzip.
		assertEquals("application/octet-stream", c.getContentType());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				b.write(buf, 0, n);
			}
			return b.toByteArray();
		}
	}
}
