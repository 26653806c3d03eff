package com.galvetix.sipadmin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J18-J20, J33: provisioning (enabled by userconfig in this test's work folder): devices, pending devices and CSV,
 * models, templates, tags and firmware, the service's start/stop, its log and test page, and the phones' download
 * at /sip/pv/&lt;file&gt;; NOTIFY through the SIP server stand-in.
 */
public class ProvisioningIT {
	/**
	 * One server serves every test in the class, so each test uses its own model names (m1 to m7)
	 * and device ids to keep out of the others' way.
	 */
	static WebAppServer app;
	static Path pv;
	/**
	 * Status of the last download; set by download and read right after it.
	 */
	int code;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		Files.write(app.sv.resolve("userconfig.properties"),
				"com.galvetix.sipadmin.web.Provisioning.ENABLED=true\n".getBytes(StandardCharsets.ISO_8859_1));
		pv = app.sv.resolve("etc/pv");
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}

	/** GET /sip/pv/name as a phone does, with If-Modified-Since when ims is not null; sets code. */
	byte[] download(String name, String ims) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.url("pv/" + name)).openConnection();
		if (ims != null) {
			c.setRequestProperty("If-Modified-Since", ims);
		}
		code = c.getResponseCode();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// HttpURLConnection throws on getInputStream for an error status, so the body of a 4xx or
		// 5xx comes from the error stream, which may be null.
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				b.write(buf, 0, n);
			}
			in.close();
		}
		return b.toByteArray();
	}

	String text(String name) throws Exception {
		return new String(download(name, null), StandardCharsets.UTF_8);
	}

	/** A model with template1 for files cfg&lt;mac&gt;.txt, one local tag LINE and a common tag. */
	static void model(String name, String template) throws Exception {
		app.post("bean", "sipadmin.web.ProvisioningModel", "operation", "create", "create", name);
		app.post("bean", "sipadmin.web.ProvisioningModelTemplate", "operation", "save", "id", name, "template", "template1",
				"description", "main", "content", template);
		// The pattern's group takes the 12 hex digits of the MAC: m1-001122334455.txt gives
		// 001122334455.
		app.post("bean", "sipadmin.web.ProvisioningModelEdit", "operation", "save", "id", name, "description", name,
				"disabled", "false", "plugin", "", "patterns_template1", name + "-([0-9a-f]{12})\\.txt",
				"tag_name", "COMMON", "tag_value", "common-" + name);
		app.post("bean", "sipadmin.web.ProvisioningTagSettings", "operation", "save", "id", name, "scope", "local",
				"tag_type", "text", "tag_name", "LINE", "tag_init", "", "tag_rule", "", "account_user", "");
	}

	static void device(String id, String model, String mac, String line) throws Exception {
		app.post("bean", "sipadmin.web.ProvisioningDevices");
		app.post("bean", "sipadmin.web.ProvisioningDevicesEdit", "operation", "save", "mode", "new", "tenant", "",
				"domain", "", "id", id, "model", model, "mac", mac, "tag_name", "LINE", "tag_value", line);
	}

	@Test
	public void modelsTemplatesTagsFirmwareAndDownload() throws Exception {
		app.login("w1");
		// the start's one-time message takes the first visit
		app.gate("bean=sipadmin.web.SipFrame&_wn=w1");
		String frame = app.gate("bean=sipadmin.web.SipFrame&_wn=w1&go=sipadmin.web.ProvisioningDevices");
		assertTrue(frame, frame.contains("sipadmin.web.ProvisioningDevices@system"));
		// model names: "_" prefix refused, a second create refused
		app.post("bean", "sipadmin.web.ProvisioningModel", "operation", "create", "create", "_x");
		// The page escapes the quotes as &#39;, so the check uses the escaped text.
		assertTrue(app.body, app.body.contains("&#39;_x&#39; is invalid name."));
		model("m1", "server=<GLOBAL>\r\nline=<LINE> id=<PHONE_ID> mac=<DEVICE_ID> model=<MODEL_ID>\r\nc=<COMMON>");
		app.post("bean", "sipadmin.web.ProvisioningModel", "operation", "create", "create", "m1");
		assertTrue(app.body, app.body.contains("Model &#39;m1&#39; already exist."));
		app.gate("bean=sipadmin.web.ProvisioningModelTemplate&id=m1&template=template1");
		assertTrue(app.body, app.body.contains("line=&lt;LINE&gt;"));
		// global tag (tag settings of the global scope, its value on the model page); commas in the initial value
		// and the rule come back as they were entered
		app.post("bean", "sipadmin.web.ProvisioningTagSettings", "operation", "save", "id", "", "scope", "global",
				"tag_type", "text", "tag_name", "GLOBAL", "tag_init", "a,b", "tag_rule", "^[a-z.]{1,20}$", "account_user", "");
		assertTrue(app.body, app.body.contains("\"init\":\"a,b\"") && app.body.contains("\"rule\":\"^[a-z.]{1,20}$\""));
		app.post("bean", "sipadmin.web.ProvisioningModel", "operation", "save", "tag_name", "GLOBAL", "tag_value", "sip.test");
		assertTrue(app.body, app.body.contains("\"GLOBAL\":\"sip.test\"") && app.body.contains("\"rule\":\"^[a-z.]{1,20}$\""));
		// firmware upload and its download name
		byte[] fw = {1, 2, 3, 0, (byte) 0xff};
		app.upload("firmware", "fw.bin", fw, "bean", "sipadmin.web.ProvisioningModelEdit", "operation", "upload", "id", "m1");
		app.post("bean", "sipadmin.web.ProvisioningModelEdit", "operation", "save", "id", "m1", "description", "phones",
				"disabled", "false", "plugin", "", "names_firmware", "fw.bin", "patterns_firmware", "fw-m1.bin");
		assertTrue(app.body, app.body.contains("Model: m1") && app.body.contains("fw.bin") && app.body.contains("value=\"fw-m1.bin\""));
		// The Java text "pa$1\\word" is the value pa$1\word: a $ and a \, both special in a regex
		// replacement.
		device("1001", "m1", "001122334455", "pa$1\\word");
		assertTrue(app.body, app.body.contains("The changes have been saved."));

		// J33: not active gives 503
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "stop");
		// With the service stopped, every download answers 503.
		text("m1-001122334455.txt");
		assertEquals(503, code);
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start");
		// a tag value with $ and \ comes out as typed
		assertEquals("server=sip.test\r\nline=pa$1\\word id=1001 mac=001122334455 model=m1\r\nc=common-m1\r\n",
				text("m1-001122334455.txt"));
		assertEquals(200, code);
		// The firmware comes back byte for byte under the name its pattern gives, including the 0
		// and 0xff bytes.
		assertArrayEquals(fw, download("fw-m1.bin", null));
		// not modified since a later date; modified since an earlier one
		download("m1-001122334455.txt", "Sun, 01 Jan 2090 00:00:00 GMT");
		assertEquals(304, code);
		download("m1-001122334455.txt", "Sat, 01 Jan 2000 00:00:00 GMT");
		assertEquals(200, code);
		// a date the server cannot read: the file is served
		download("m1-001122334455.txt", "yesterday");
		assertEquals(200, code);
		Properties dev = new Properties();
		// The device file sits under the first two 4-digit groups of its MAC: 001122334455 goes to
		// devices/0011/2233.
		try (InputStream in = Files.newInputStream(pv.resolve("devices/0011/2233/001122334455.properties"))) {
			dev.load(in);
		}
		// The served download records the address the phone came from.
		assertEquals("127.0.0.1", dev.getProperty("Information_ip"));
	}

	@Test
	public void tagPrecedenceAndMacMatching() throws Exception {
		model("m2", "<COMMON>|<LINE>|<MODEL_ID>");
		model("m3", "<COMMON>");
		// a common tag overrides a global one of the same name; the device's own tags override both
		app.post("bean", "sipadmin.web.ProvisioningTagSettings", "operation", "save", "id", "", "scope", "global",
				"tag_type", "text", "tag_name", "COMMON", "tag_init", "", "tag_rule", "", "account_user", "");
		app.post("bean", "sipadmin.web.ProvisioningModel", "operation", "save", "tag_name", "COMMON", "tag_value", "global");
		device("2001", "m2", "0000000a2001", "line-2001");
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start");
		// The template has no line break, yet the served file ends in \r\n, as the other served
		// files here do.
		assertEquals("common-m2|line-2001|m2\r\n", text("m2-0000000a2001.txt"));
		// the MAC is the pattern's group: a device of another model is not served this model's file
		text("m3-0000000a2001.txt");
		assertEquals(404, code);
		// a disabled model serves nothing
		app.post("bean", "sipadmin.web.ProvisioningModelEdit", "operation", "save", "id", "m2", "disabled", "true");
		text("m2-0000000a2001.txt");
		assertEquals(404, code);
		// a file matching no pattern is not found and no device becomes pending
		text("other.cfg");
		assertEquals(404, code);
		assertFalse(app.gate("bean=sipadmin.web.ProvisioningPending").contains("other"));
	}

	@Test
	public void pendingDevicesAndCsv() throws Exception {
		model("m4", "<LINE>/<PHONE_ID>");
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start");
		// a device without MAC waits; a phone of an unknown MAC lands in pending and is bound to it
		device("4001", "m4", "", "line-4001");
		// Without a MAC the device has nothing to match, so this request gets 404 and its MAC goes
		// to pending.
		text("m4-0000000b4001.txt");
		assertEquals(404, code);
		String page = app.gate("bean=sipadmin.web.ProvisioningPending");
		assertTrue(page, page.contains("value=\"0000000b4001\"") && page.contains("<option value=\"4001#\">4001 (m4)</option>"));
		app.post("bean", "sipadmin.web.ProvisioningPending", "operation", "save", "waits", "4001#", "devices", "0000000b4001");
		assertFalse(app.body, app.body.contains("value=\"0000000b4001\""));
		assertEquals("line-4001/4001\r\n", text("m4-0000000b4001.txt"));
		// a pending entry deleted
		text("m4-0000000b4999.txt");
		app.post("bean", "sipadmin.web.ProvisioningPending", "operation", "delete", "items", "0", "devices", "0000000b4999");
		assertFalse(app.body, app.body.contains("0000000b4999"));

		// CSV: import one new row, skip an existing id unless overwrite, count a row without id or with a short MAC
		// as an error, refuse a file without the columns
		byte[] csv = ("PHONE_ID,MAC,LINE\n\"4002\",\"0000000b4002\",\"imported\"\n\"4001\",\"0000000b4001\",\"again\"\n\"\",\"x\",\"y\"\n"
				+ "\"4003\",\"b4003\",\"short\"\n").getBytes(StandardCharsets.UTF_8);
		app.upload("csv", "d.csv", csv, "bean", "sipadmin.web.ProvisioningCsv", "operation", "import", "model", "m4");
		// Four data rows: 4002 is new, 4001 exists and is skipped, the row with an empty id and
		// the one with the 5-digit MAC b4003 are errors.
		assertTrue(app.body, app.body.contains("Total: 4, success: 1 (overwrite: 0), skip: 1, error: 2)"));
		app.upload("csv", "d.csv", csv, "bean", "sipadmin.web.ProvisioningCsv", "operation", "import", "model", "m4", "overwrite", "true");
		// With overwrite, 4001 and 4002 (existing since the first import) are both rewritten, so
		// success and overwrite are 2 each.
		assertTrue(app.body, app.body.contains("Total: 4, success: 2 (overwrite: 2), skip: 0, error: 2)"));
		assertEquals("again/4001\r\n", text("m4-0000000b4001.txt"));
		app.upload("csv", "d.csv", "A,B\n1,2\n".getBytes(StandardCharsets.UTF_8), "bean", "sipadmin.web.ProvisioningCsv",
				"operation", "import", "model", "m4");
		assertTrue(app.body, app.body.contains("CSV header not found."));
		String out = app.gate("bean=sipadmin.web.ProvisioningCsv&operation=export&model=m4");
		assertEquals(out, 200, app.status);
		// The export quotes the tag columns in the header but not PHONE_ID and MAC.
		assertTrue(out, out.startsWith("PHONE_ID,MAC,\"LINE\"\n") && out.contains("\"4002\",\"0000000b4002\",\"imported\"\n"));

		// filter, then delete one device
		app.post("bean", "sipadmin.web.ProvisioningDevices", "operation", "filter", "filter_mac", "0000000b");
		// 4001 and 4002 match the MAC prefix; 4003 was never imported and 4999 is only pending.
		assertTrue(app.body, app.body.contains("Results: 2"));
		app.post("bean", "sipadmin.web.ProvisioningDevices", "operation", "delete", "item", "$4002");
		assertFalse(app.body, app.body.contains("0000000b4002"));
		text("m4-0000000b4002.txt");
		assertEquals(404, code);
	}

	@Test
	public void encryptionAndBasicAuthentication() throws Exception {
		model("m5", "secret <LINE>");
		app.post("bean", "sipadmin.web.ProvisioningModelEdit", "operation", "save", "id", "m5", "plugin", "OpenSSL256",
				"tag_name", "OPENSSL_PASSPHRASE", "tag_value", "pass");
		device("5001", "m5", "0000000c5001", "x");
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start");
		byte[] b = download("m5-0000000c5001.txt", null);
		assertEquals(200, code);
		// OpenSSL's salted format: the 8-byte "Salted__" mark and an 8-byte salt, then whole
		// 16-byte cipher blocks, hence (length - 16) % 16 == 0.
		assertEquals("Salted__", new String(b, 0, 8, StandardCharsets.US_ASCII));
		assertEquals(0, (b.length - 16) % 16);
		// the model's HTTP account names the tags holding the user and password the phone must send
		model("m7", "hello <PHONE_ID>");
		app.post("bean", "sipadmin.web.ProvisioningModelEdit", "operation", "save", "id", "m7", "plugin", "",
				"tag_name", "HU", "tag_value", "u1", "tag_name", "HP", "tag_value", "p1");
		// http_user and http_password name the tags HU and HP, whose values u1 and p1 set on the
		// model are what the phone must send.
		app.post("bean", "sipadmin.web.ProvisioningTagSettings", "operation", "save", "id", "m7", "scope", "local",
				"account_user", "", "http_user", "HU", "http_password", "HP");
		device("7001", "m7", "0000000e7001", "x");
		text("m7-0000000e7001.txt");
		assertEquals(401, code);
		HttpURLConnection c = (HttpURLConnection) new URL(app.url("pv/m7-0000000e7001.txt")).openConnection();
		// Basic credentials are Base64 of "user:password", here u1:p1.
		c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("u1:p1".getBytes(StandardCharsets.UTF_8)));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@Test
	public void startStopLogAndTestPage() throws Exception {
		// auto=on is stored as auto=true next to active=true in config.properties.
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start", "auto", "on");
		Properties conf = new Properties();
		try (InputStream in = Files.newInputStream(pv.resolve("config.properties"))) {
			conf.load(in);
		}
		assertEquals("true", conf.getProperty("active"));
		assertEquals("true", conf.getProperty("auto"));
		// This 404 and the 503 after the stop are both logged; the log check below relies on them.
		text("nothing-here.txt");
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "stop");
		text("nothing-here.txt");
		assertEquals(503, code);
		app.post("bean", "sipadmin.web.ProvisioningStartStop", "operation", "start");
		// the log page lists the downloads, newest first
		String log = app.gate("bean=sipadmin.web.ProvisioningLog");
		int i404 = log.indexOf("<td>nothing-here.txt</td><td>127.0.0.1</td><td>404</td>");
		int i503 = log.indexOf("<td>nothing-here.txt</td><td>127.0.0.1</td><td>503</td>");
		// Both rows must be found (index above 0, as the table markup comes first), and the later
		// 503 must come before the 404.
		assertTrue(log, i404 > 0 && i503 > 0 && i503 < i404);
		// an earlier day's file
		Files.write(pv.resolve("logs/log.log.20200102"),
				"2020/01/02 10:00:00,000 INFO  old.cfg,10.0.0.9,200\n".getBytes(StandardCharsets.ISO_8859_1));
		// An earlier day's log carries a yyyyMMdd suffix and is chosen with the date in yyyy/MM/dd
		// form.
		log = app.gate("bean=sipadmin.web.ProvisioningLog&operation=date&date=2020/01/02");
		assertTrue(log, log.contains("<td>2020/01/02 10:00:00,000</td><td>old.cfg</td><td>10.0.0.9</td><td>200</td>"));
		// the test page keeps the accounts but the last (empty) row, and the HTTP account
		app.post("bean", "sipadmin.web.ProvisioningTest", "operation", "save", "account_user", "U1", "account_password", "P1",
				"account_user", "", "account_password", "", "http_user", "hu", "http_password", "hp");
		// (?s) lets the pattern cross lines; the lazy .*? stops at the first ], the end of the
		// ACCOUNT_LIST array.
		String accounts = app.body.replaceAll("(?s).*var ACCOUNT_LIST = (\\[.*?\\]);.*", "$1");
		// No "},{" in the array means it holds one account: the empty last row is dropped.
		assertTrue(accounts, accounts.contains("\"user\":\"U1\"") && accounts.contains("\"password\":\"P1\"") && !accounts.contains("},{"));
		assertTrue(app.body, app.body.contains("value=\"hu\""));
	}

	@Test
	public void notifyToRegisteredDevice() throws Exception {
		model("m6", "x");
		device("6001", "m6", "0000000d6001", "x");
		// The SIP server must run for the REGISTER to be answered and the NOTIFY sent.
		assertTrue(app.startServer());
		try (DatagramSocket phone = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			// A missing answer fails the test after 5 s instead of blocking it.
			phone.setSoTimeout(5000);
			int p = phone.getLocalPort();
			// The Via and Contact carry the socket's own port, so the 200 and the NOTIFY both come
			// back to this socket.
			String reg = "REGISTER sip:127.0.0.1:" + app.sipPort + " SIP/2.0\r\nVia: SIP/2.0/UDP 127.0.0.1:" + p
					+ ";branch=z9hG4bKpv1\r\nFrom: <sip:6001@127.0.0.1>;tag=1\r\nTo: <sip:6001@127.0.0.1>\r\nCall-ID: pv-reg-1\r\n"
					+ "CSeq: 1 REGISTER\r\nContact: <sip:6001@127.0.0.1:" + p + ">\r\nExpires: 600\r\nContent-Length: 0\r\n\r\n";
			byte[] d = reg.getBytes(StandardCharsets.US_ASCII);
			phone.send(new DatagramPacket(d, d.length, InetAddress.getLoopbackAddress(), app.sipPort));
			String ok = receive(phone);
			assertTrue(ok, ok.startsWith("SIP/2.0 200"));
			app.post("bean", "sipadmin.web.ProvisioningDevices", "operation", "filter", "filter_id", "6001");
			assertTrue(app.body, app.body.contains("<td>Registered</td>"));
			app.post("bean", "sipadmin.web.ProvisioningDevices", "operation", "notify", "item", "$6001");
			String notify = receive(phone);
			assertTrue(notify, notify.startsWith("NOTIFY sip:6001@127.0.0.1:" + p) && notify.contains("check-sync"));
		}
	}

	static String receive(DatagramSocket s) throws Exception {
		// A datagram longer than 8192 bytes would be cut off here.
		byte[] buf = new byte[8192];
		DatagramPacket dp = new DatagramPacket(buf, buf.length);
		s.receive(dp);
		return new String(buf, 0, dp.getLength(), StandardCharsets.US_ASCII);
	}
}
