package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
/**
 * J10 push notification. Without a licence the pages refuse ("Upgrade required"); the code behind the P1 gate is
 * then run in this test's own web app by giving its licence client the option code P1 (test code only, see
 * {@link PushITOption}), with the SIP server stand-in started so that the push device table is opened.
 */
public class PushIT {
	static WebAppServer app;
	static Path sv;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		sv = app.root.resolve("WEB-INF/work/sv");
		app.login("w");
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}

	static String message(String page) {
		Matcher m = Pattern.compile("class=\"message\"[^>]*>([^<]*)").matcher(page);
		return m.find() ? m.group(1).trim() : "";
	}

	static Properties pnProperties() throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(sv.resolve("etc/pn.properties"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void pushDevicesApplicationsSettings() throws Exception {
		String[] beans = { "PnDeviceList", "PnApplicationList", "PnApplicationEdit", "PnSettings" };
		for (String b : beans) {
			String page = app.gate("bean=sipadmin.web." + b + "&_wn=w");
			assertEquals(b, "Upgrade required to use this feature.", message(page));
			// PnApplicationEdit hands over to the list and shows no page of its own after it
			assertEquals(b, 1, page.split("</html>", -1).length - 1);
		}

		assertEquals("P1", app.gate("bean=sipadmin.PushITOption&_wn=w"));
		assertTrue(app.startServer());

		// applications: a new APNs application with its key files, an edit, a duplicate and a bad name
		byte[] key = "key-bytes".getBytes(StandardCharsets.UTF_8);
		String page = app.upload("keystore.key.file", "app.key", key, "bean", "sipadmin.web.PnApplicationEdit", "_wn", "w",
				"operation", "save", "service_id", "1", "newdata", "true", "appname", "Phone App", "appid", "com.example.phone",
				"desc", "d", "image", "", "sound", "ring.caf", "keystore.file.type", "DER", "keystore.password", "pw",
				"connection.noc", "500");
		assertTrue(page, message(page).startsWith("Your Push Notification settings were changed."));
		Properties p = pnProperties();
		assertEquals("com.example.phone", p.getProperty("pn.apn.app.1.appid"));
		assertEquals("100", p.getProperty("pn.apn.app.1.connection.noc"));
		Path keyFile = sv.resolve("key/pn/apn").resolve(
				new java.io.File(com.galvetix.sipadmin.web.PnApplicationEdit.getPrivateKeyFileName("Phone App")).getName());
		assertTrue(Files.exists(keyFile));
		page = app.upload("keystore.cert.file", "app.crt", key, "bean", "sipadmin.web.PnApplicationEdit", "_wn", "w",
				"operation", "save", "service_id", "1", "newdata", "false", "appname", "Phone App", "appid", "com.example.phone",
				"desc", "edited", "image", "", "sound", "", "keystore.file.type", "DER", "keystore.password", "******",
				"connection.noc", "10");
		assertEquals("edited", pnProperties().getProperty("pn.apn.app.1.desc"));
		assertEquals(p.getProperty("pn.apn.app.1.keystore.password.crypt"), pnProperties().getProperty("pn.apn.app.1.keystore.password.crypt"));
		page = app.post("bean", "sipadmin.web.PnApplicationEdit", "_wn", "w", "operation", "save", "service_id", "1",
				"newdata", "true", "appname", "Phone App", "appid", "x", "desc", "", "image", "", "sound", "", "keystore.password", "");
		assertEquals("The application name is already in use.", message(page));
		page = app.post("bean", "sipadmin.web.PnApplicationEdit", "_wn", "w", "operation", "save", "service_id", "2",
				"newdata", "true", "appname", "a/b", "appid", "x", "desc", "");
		assertEquals("Invalid Application Name.", message(page));
		page = app.post("bean", "sipadmin.web.PnApplicationList", "_wn", "w", "operation", "disp", "service_id", "1",
				"appname", "Phone App");
		assertTrue(page, page.contains("com.example.phone"));

		// devices: rows the SIP server writes, listed, a message sent, one deleted
		String port = load(sv.resolve("sv.properties")).getProperty("embedded.port");
		Class.forName("org.hsqldb.jdbc.JDBCDriver");
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/pn", "sa", "")) {
			PreparedStatement ps = c.prepareStatement("INSERT INTO t_pn_device (username,service_id,app_id,device_id,time_update) VALUES (?,1,?,?,?)");
			String[][] rows = { { "alice", "tokA" }, { "bob", "tokB" } };
			for (String[] r : rows) {
				ps.setString(1, r[0]);
				ps.setString(2, "com.example.phone");
				ps.setString(3, r[1]);
				ps.setLong(4, System.currentTimeMillis());
				ps.executeUpdate();
			}
		}
		page = app.gate("bean=sipadmin.web.PnDeviceList&_wn=w&filter=&filterAppId=apns:com.example.phone");
		assertEquals(page, "", message(page));
		assertTrue(page, page.contains("tokA") && page.contains("tokB"));
		page = app.post("bean", "sipadmin.web.PnDeviceList", "_wn", "w", "operation", "sendChecked", "text", "hello",
				"cb_tokA_1", "on");
		assertEquals(200, app.status);
		page = app.post("bean", "sipadmin.web.PnDeviceList", "_wn", "w", "operation", "deleteChecked",
				"cb_tokA_1", "on", "filter", "");
		assertFalse(page, page.contains("tokA"));
		assertTrue(page, page.contains("tokB"));

		// application deleted with its key files; settings saved
		page = app.post("bean", "sipadmin.web.PnApplicationList", "_wn", "w", "operation", "delete", "service_id", "1",
				"appname", "Phone App");
		assertEquals(null, pnProperties().getProperty("pn.apn.app.1.appname"));
		assertFalse(Files.exists(keyFile));
		page = app.post("bean", "sipadmin.web.PnSettings", "_wn", "w", "operation", "store", "pn.use", "true");
		assertEquals("true", pnProperties().getProperty("pn.use"));
	}

	static Properties load(Path f) throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(f)) {
			p.load(in);
		}
		return p;
	}
}
