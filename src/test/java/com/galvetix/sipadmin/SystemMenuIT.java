/*
 * Tests the system menu's settings pages against one shared, logged-in app. These cover system
 * administrator accounts, debug log levels with a log zip download, and SMTP settings with test
 * mails sent to an embedded GreenMail server. They also cover the OpenFlow pages that the licence
 * locks. Most steps post form fields to a bean, then check the answered page and the properties
 * files written under the app's sv folder. Zip downloads go through download, which opens its own
 * HTTP connection and so needs the session cookie saved in start.
 */
package com.galvetix.sipadmin;

import static com.galvetix.sipadmin.WebAppServer.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.galvetix.util.EasyCryptoUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** J21 SDN, J26 Diagnostics, J27 System Administrators, J28 Email: the SYSTEM menu's settings pages. */
public class SystemMenuIT {
	static WebAppServer app;
	static String cookie;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		app.login("w1");
		// Keeps only the name=value part of the first Set-Cookie header, dropping attributes such
		// as Path, for the raw requests in download.
		cookie = app.headers.get("Set-Cookie").get(0).split(";")[0];
		// the start's one-time message sends the first visit to the login page
		app.gate("bean=sipadmin.web.ServerInvoker&_wn=w1");
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}


	@Test
	public void sysAdminsAddEditDelete() throws Exception {
		String list = app.gate("bean=sipadmin.web.SysAdminList&_wn=w1");
		assertTrue(list, list.contains("loaddata('sa')"));
		// The new operation with an empty user answers the edit form, marked as new by its newedit
		// field.
		String page = app.post("bean", "sipadmin.web.SysAdminList", "operation", "new", "user", "", "_wn", "w1");
		assertTrue(page, page.contains("name=\"newedit\""));
		// split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
		// the Save buttons exactly; the form must have one.
		assertEquals(page, 1, page.split(">Save</button>", -1).length - 1);
		// A password that differs from its confirmation is refused before anything is stored.
		page = app.post("bean", "sipadmin.web.SysAdminSettings", "operation", "store", "newedit", "true", "user", "Ops1",
				"login.password", "pw-1", "login.password2", "pw-2", "email", "ops@example.com", "_wn", "w1");
		assertTrue(page, page.contains("did not match"));
		page = app.post("bean", "sipadmin.web.SysAdminSettings", "operation", "store", "newedit", "true", "user", "Ops1",
				"login.password", "pw-1", "login.password2", "pw-1", "name", "Operator", "email", "ops@example.com",
				"_wn", "w1");
		assertTrue(page, page.contains("Your settings were saved."));
		// The account entered as Ops1 is stored lowercase, both as the folder name and as the user
		// property.
		Path file = app.sv.resolve("sysadmins/ops1/user.properties");
		Properties p = load(file);
		// what Login compares, behind the licence check that refuses it
		assertEquals("pw-1", EasyCryptoUtil.dec(p.getProperty("login.password")));
		assertEquals("ops1", p.getProperty("user"));
		list = app.gate("bean=sipadmin.web.SysAdminList&_wn=w1");
		assertTrue(list, list.contains("del('ops1')") && list.contains("Operator"));

		// Adding ops1 again as new is refused, since the stored account already has that name.
		page = app.post("bean", "sipadmin.web.SysAdminSettings", "operation", "store", "newedit", "true", "user", "ops1",
				"login.password", "x", "login.password2", "x", "_wn", "w1");
		assertTrue(page, page.contains("User already exists."));
		// disp opens the existing account, so the form has no newedit field and shows the stored
		// email.
		page = app.post("bean", "sipadmin.web.SysAdminList", "operation", "disp", "user", "ops1", "_wn", "w1");
		assertFalse(page, page.contains("name=\"newedit\""));
		assertTrue(page, page.contains("ops@example.com"));
		// Posting the mask shown in place of a stored password, in both fields, keeps the stored
		// password while the name and email change.
		String unchanged = com.galvetix.util.proptool.PasswordPropertyInfo.DEFAULT_PW_DISPLAY;
		page = app.post("bean", "sipadmin.web.SysAdminSettings", "operation", "store", "user", "ops1", "login.password",
				unchanged, "login.password2", unchanged, "name", "Night shift", "email", "night@example.com", "_wn", "w1");
		assertTrue(page, page.contains("Your settings were saved."));
		p = load(file);
		assertEquals("pw-1", EasyCryptoUtil.dec(p.getProperty("login.password")));
		assertEquals("night@example.com", p.getProperty("email"));

		// Deleting sa leaves its folder in place, so that account is expected to stay.
		app.post("bean", "sipadmin.web.SysAdminList", "operation", "del", "user", "sa", "_wn", "w1");
		assertTrue(Files.isDirectory(app.sv.resolve("sysadmins/sa")));
		// Deleting ops1 removes its whole folder and its row from the list that the delete
		// answers.
		list = app.post("bean", "sipadmin.web.SysAdminList", "operation", "del", "user", "ops1", "_wn", "w1");
		assertFalse(Files.exists(file.getParent()));
		assertFalse(list, list.contains("ops1"));
		assertTrue(list, list.contains("loaddata('sa')"));
	}

	@Test
	public void logLevelsAndLogBundle() throws Exception {
		// Only checked boxes are posted; the page saves them as on and the unposted levels as off,
		// with sipadmin. put before each key in sv.properties.
		String page = app.post("bean", "sipadmin.web.DebugLog", "operation", "save", "siplog.3", "on", "weblog.0", "on",
				"siplog.file.size", "20", "weblog.file.size", "30", "siplog.file.keep.days", "5", "_wn", "w1");
		assertTrue(page, page.contains("Your settings were saved."));
		Properties p = load(app.sv.resolve("sv.properties"));
		assertEquals("on", p.getProperty("sipadmin.siplog.3"));
		assertEquals("off", p.getProperty("sipadmin.siplog.1"));
		assertEquals("20", p.getProperty("sipadmin.siplog.file.size"));
		page = app.gate("bean=sipadmin.web.DebugLog&_wn=w1");
		// (?s) lets .* cross line breaks; the saved level must come back as a checked box.
		assertTrue(page, page.matches("(?s).*name=\"siplog.3\"\\s+checked.*"));

		// prepare_download answers a JSON array with one zip name, siplog followed by digits.
		String json = app.post("bean", "sipadmin.web.DebugLog", "operation", "prepare_download", "days", "1", "_wn", "w1");
		assertTrue(json, json.trim().matches("\\[\\s*\"siplog[0-9]+\\.zip\"\\s*\\]"));
		// Takes the text between the first and last quote, so ["siplog12.zip"] gives siplog12.zip.
		String name = json.substring(json.indexOf('"') + 1, json.lastIndexOf('"'));
		// The zip must hold a log.log entry, and download leaves the response headers in
		// app.headers, where siplog.1_ is expected.
		List<String> entries = download("bean=sipadmin.web.DebugLog&_wn=w1&operation=download&fileidx=1&file=" + name);
		assertTrue(entries.toString(), entries.toString().contains("log.log"));
		assertTrue(app.headers.toString(), app.headers.toString().contains("siplog.1_"));
	}

	@Test
	public void smtpSettingsTestMailHistoryAndResend() throws Exception {
		// GreenMail listens on a free local port and is stopped in finally even when an assertion
		// fails.
		GreenMail smtp = new GreenMail(new ServerSetup(WebAppServer.freePort(false), "127.0.0.1", "smtp"));
		smtp.start();
		try {
			// before the settings: the mail fails and says why, and stays in the history
			assertEquals("Failed to send email.No SMTP server is set.", app.post("bean", "sipadmin.web.EmailSend",
					"operation", "send", "to", "ops@example.com", "subject", "Early", "body", "x", "_wn", "w1"));
			// Points the app at GreenMail without SSL or SMTP authentication.
			String page = app.post("bean", "sipadmin.web.EmailSettings", "operation", "store", "mail.enabled", "true",
					"mail.smtphost", "127.0.0.1", "mail.smtpport", Integer.toString(smtp.getSmtp().getPort()),
					"mail.ssl", "false", "mail.smtp_auth", "false", "mail.password", "", "mail.from", "sip@example.com",
					"_wn", "w1");
			assertTrue(page, page.contains("Your settings were saved."));
			assertEquals("127.0.0.1", load(app.sv.resolve("sv.properties")).getProperty("mail.smtphost"));
			String answer = app.post("bean", "sipadmin.web.EmailSend", "operation", "send", "to", "ops@example.com",
					"subject", "Test mail", "body", "Hello from the test", "_wn", "w1");
			assertEquals("Email has been sent.", answer);
			// The newest received message is the last one; the array's length is kept to find the
			// resent mail later.
			MimeMessage[] got = smtp.getReceivedMessages();
			MimeMessage mail = got[got.length - 1];
			assertEquals("Test mail", mail.getSubject());
			assertEquals("sip@example.com", mail.getFrom()[0].toString());

			// the history, newest first; a resend is a new mail of the history
			page = app.gate("bean=sipadmin.web.EmailHistory&_wn=w1");
			// Group 1 is the total shown before the list, and group 2 is the first data-id after
			// the row of the sent test mail, which the resend posts as email_id.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)([0-9]+) emails.*?<td>ops@example.com</td>"
					+ "\\s*<td>sip@example.com</td>\\s*<td>Test mail</td>\\s*<td>sent</td>.*?data-id=\"([0-9]+)\"").matcher(page);
			assertTrue(page, m.find());
			page = app.post("bean", "sipadmin.web.EmailHistory", "operation", "resend", "email_id", m.group(2), "to",
					"night@example.com", "_wn", "w1");
			// A resend adds a new mail to the history, so the total grows by one.
			assertTrue(page, page.contains((Integer.parseInt(m.group(1)) + 1) + " emails"));
			// Waits up to 5 s until one more message than before has arrived; the resent mail is
			// then at index got.length.
			assertTrue(smtp.waitForIncomingEmail(5000, got.length + 1));
			mail = smtp.getReceivedMessages()[got.length];
			assertEquals("Test mail", mail.getSubject());
			assertEquals("night@example.com", mail.getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void openFlowSettingsAndDiagnosticsBehindO1() throws Exception {
		// the licence grants no O1: the pages refuse, and nothing is saved
		String page = app.gate("bean=sipadmin.web.OpenFlowSettings&_wn=w1");
		assertTrue(page, page.contains("Upgrade required to use this feature."));
		// A store on the gated page must not create etc/openflow.properties.
		app.post("bean", "sipadmin.web.OpenFlowSettings", "operation", "store", "of.switch.addr", "127.0.0.1:6633", "_wn", "w1");
		Path of = app.sv.resolve("etc/openflow.properties");
		assertFalse(Files.exists(of));
		page = app.gate("bean=sipadmin.web.OpenFlowTools&_wn=w1");
		assertTrue(page, page.contains("Upgrade required to use this feature."));

		// behind the gate
		String msg = app.post("bean", "sipadmin.web.OpenFlowSettingsO1", "operation", "store", "of.controller.server",
				"false", "of.switch.addr", " ", "_wn", "w1");
		// The O1 bean answers a bare message: a blank switch address yields that field's label,
		// and a controller server without a listening port yields the required notice, and neither
		// store writes the file.
		assertEquals("Switch (IP address:port)", msg);
		msg = app.post("bean", "sipadmin.web.OpenFlowSettingsO1", "operation", "store", "of.controller.server", "true",
				"_wn", "w1");
		assertEquals("Listening Port is required.", msg);
		assertFalse(Files.exists(of));
		msg = app.post("bean", "sipadmin.web.OpenFlowSettingsO1", "operation", "store", "of.controller.server", "false",
				"of.switch.addr", "127.0.0.1:6633", "net.rtp.openflow.use", "true", "of.command.default", "a\nb", "_wn", "w1");
		// A valid store writes etc/openflow.properties and fills in 65500 for
		// sipadmin.net.rtp.openflow.priority, which was not posted.
		assertTrue(msg, msg.startsWith("Your settings were saved."));
		Properties p = load(of);
		assertEquals("127.0.0.1:6633", p.getProperty("of.switch.addr"));
		assertEquals("true", p.getProperty("net.rtp.openflow.use"));
		assertEquals("65500", p.getProperty("sipadmin.net.rtp.openflow.priority"));

		// diagnostics need the SIP server with OpenFlow running (O1); the file it leaves in temp downloads
		assertEquals("Error:Server is not active.", app.gate("bean=sipadmin.web.OpenFlowToolsO1&_wn=w1").trim());
		assertTrue(app.startServer());
		// without O1 the start leaves OpenFlow off (of.use=false), so no ofmanage diag is sent
		assertEquals("Error:OpenFlow is not active.", app.gate("bean=sipadmin.web.OpenFlowToolsO1&_wn=w1").trim());
		// Puts a file in sv/temp, where the diagnostics leave theirs, so the download can be
		// tested without a diagnostic run.
		Files.createDirectories(app.sv.resolve("temp"));
		Files.write(app.sv.resolve("temp/ofdiag_1.txt"), "flows".getBytes(StandardCharsets.UTF_8));
		// The name is taken relative to a folder beside temp, so ../temp/ofdiag_1.txt reaches the
		// file, which is served as it is.
		assertEquals("flows", app.gate("bean=sipadmin.web.OpenFlowToolsO1&_wn=w1&operation=download&file=../temp/ofdiag_1.txt"));
		// A name leading to sv.properties must not answer that file's content.
		String other = app.gate("bean=sipadmin.web.OpenFlowToolsO1&_wn=w1&operation=download&file=../sv.properties");
		assertFalse(other, other.contains("net.sip.port.local"));
	}

	/** GET as bytes (a download); returns the entry names of the zip answered. */
	private static List<String> download(String query) throws Exception {
		// A raw GET, because a zip has to be read as bytes; the saved cookie carries the session.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(app.url("gate?" + query)).openConnection();
		c.setRequestProperty("Cookie", cookie);
		assertEquals(200, c.getResponseCode());
		// Replaces app.headers so the caller can check this response's headers.
		app.headers = c.getHeaderFields();
		List<String> names = new ArrayList<String>();
		try (ZipInputStream z = new ZipInputStream(c.getInputStream())) {
			// Only entry names are read, and the loop ends when getNextEntry returns null.
			for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
				names.add(e.getName());
			}
		}
		return names;
	}
}
