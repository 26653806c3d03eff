package com.galvetix.sipadmin;

import static com.galvetix.sipadmin.WebAppServer.load;
import static com.galvetix.sipadmin.WebAppServer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.galvetix.sipadmin.web.PnApplicationEdit;

/**
 * J10 push notification. Without a licence the pages refuse ("Upgrade required"); the code behind the P1 gates is
 * then run through test-only beans ({@link com.galvetix.sipadmin.web.PnApplicationHarness},
 * {@link com.galvetix.sipadmin.web.PnDeviceHarness}), with the SIP server stand-in started so that the push device
 * table is opened. The saving, duplicate checks and deletion of applications sit inside the gated exec() and are
 * not reached.
 */
public class PushIT {
	static WebAppServer app;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		app.login("w");
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}


	static Properties answer(String text) throws Exception {
		Properties p = new Properties();
		p.load(new StringReader(text));
		return p;
	}

	/** The application's key file in this test's work folder (the name only is taken from the bean's helper). */
	static Path keyFile(String name) {
		// getFileName drops any directory part of the helper's name, so the file is looked up
		// right under key/pn/apn.
		return app.sv.resolve("key/pn/apn").resolve(Paths.get(name).getFileName());
	}

	@Test
	public void pushDevicesApplicationsSettings() throws Exception {
		String[] beans = { "PnDeviceList", "PnApplicationList", "PnApplicationEdit", "PnSettings" };
		for (String b : beans) {
			String page = app.gate("bean=sipadmin.web." + b + "&_wn=w");
			// The count below uses split with limit -1, which keeps the trailing empty piece, so
			// pieces minus one is the number of closing tags.
			assertEquals(b, "Upgrade required to use this feature.", message(page));
			// PnApplicationEdit hands over to the list and shows no page of its own after it
			assertEquals(b, 1, page.split("</html>", -1).length - 1);
		}
		assertTrue(app.startServer());

		// applications: a new APNs application with its key file, an edit keeping the password, a bad name
		byte[] key = "key-bytes".getBytes(StandardCharsets.UTF_8);
		// The reply shows the values as stored: the unknown key type XX becomes DER and 500
		// connections become 100.
		Properties p = answer(app.upload("keystore.key.file", "app.key", key, "bean", "sipadmin.web.PnApplicationHarness",
				"_wn", "w", "run", "save", "service_id", "1", "appname", "Phone App", "appid", "com.example.phone", "desc", "d",
				"image", "", "sound", "ring.caf", "keystore.file.type", "XX", "keystore.password", "pw", "connection.noc", "500"));
		assertEquals("com.example.phone", p.getProperty("appid"));
		assertEquals("DER", p.getProperty("keystore.file.type"));
		assertEquals("100", p.getProperty("connection.noc"));
		assertTrue(p.getProperty("keystore.password.crypt").length() > 0);
		assertTrue(Files.exists(keyFile(PnApplicationEdit.getPrivateKeyFileName("Phone App"))));
		// The masked password "******" keeps the stored one, so no new crypt value is returned;
		// the count "x" falls back to 10.
		p = answer(app.upload("keystore.cert.file", "app.crt", key, "bean", "sipadmin.web.PnApplicationHarness", "_wn", "w",
				"run", "save", "service_id", "1", "appname", "Phone App", "appid", "com.example.phone", "desc", "edited",
				"image", "", "sound", "", "keystore.file.type", "DER", "keystore.password", "******", "connection.noc", "x"));
		assertEquals(null, p.getProperty("keystore.password.crypt"));
		assertEquals("10", p.getProperty("connection.noc"));
		assertTrue(Files.exists(keyFile(PnApplicationEdit.getCertFileName("Phone App"))));
		assertEquals("Invalid Application Name.", app.post("bean", "sipadmin.web.PnApplicationHarness", "_wn", "w", "run", "save",
				"service_id", "2", "appname", "a/b"));

		// devices: rows the SIP server writes, listed for an application (a disabled one is skipped), a message
		// sent, one deleted
		Files.write(app.sv.resolve("etc/pn.properties"), ("pn.apn.app.1.appname=Phone App\npn.apn.app.1.appid=com.example.phone\n"
				+ "pn.apn.app.2.appname=Old\npn.apn.app.2.appid=old\npn.apn.app.2.disabled=true\n"
				+ "pn.apn.app.3.appname=Pad\npn.apn.app.3.appid=com.example.pad\n").getBytes(StandardCharsets.UTF_8));
		String port = load(app.sv.resolve("sv.properties")).getProperty("embedded.port");
		Class.forName("org.hsqldb.jdbc.JDBCDriver");
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/pn", "sa", "")) {
			// service_id is 1 for every row; r[1] is the device token and r[2] the application id,
			// bound out of array order.
			PreparedStatement ps = c.prepareStatement("INSERT INTO t_pn_device (username,service_id,app_id,device_id,time_update) VALUES (?,1,?,?,?)");
			String[][] rows = { { "alice", "tokA", "com.example.phone" }, { "bob", "tokB", "com.example.phone" },
					{ "carol", "tokC", "com.example.pad" } };
			for (String[] r : rows) {
				ps.setString(1, r[0]);
				ps.setString(2, r[2]);
				ps.setString(3, r[1]);
				ps.setLong(4, System.currentTimeMillis());
				ps.executeUpdate();
			}
		}
		String list = app.post("bean", "sipadmin.web.PnDeviceHarness", "_wn", "w", "appid", "com.example.phone");
		// Only the chosen application's devices are listed, so carol (com.example.pad) is absent;
		// the disabled application Old is not offered.
		assertEquals("\napns:com.example.phone=Phone App\napns:com.example.pad=Pad\ntokA,alice\ntokB,bob\n", list);
		// The checkbox name joins the token and the service id of the row: tokA and 1.
		app.post("bean", "sipadmin.web.PnDeviceHarness", "_wn", "w", "run", "send", "text", "hello", "cb_tokA_1", "on");
		assertEquals(200, app.status);
		list = app.post("bean", "sipadmin.web.PnDeviceHarness", "_wn", "w", "run", "delete", "cb_tokA_1", "on");
		assertFalse(list, list.contains("tokA"));
		assertTrue(list, list.contains("tokB,bob"));

		// settings: the template's keys merged into pn.properties, the applications kept
		assertEquals("Push Notification Settings", app.post("bean", "sipadmin.web.PnApplicationHarness", "_wn", "w", "run",
				"settings", "pn.use", "true"));
		Properties pn = load(app.sv.resolve("etc/pn.properties"));
		assertEquals("true", pn.getProperty("pn.use"));
		assertEquals("Phone App", pn.getProperty("pn.apn.app.1.appname"));
	}

}
