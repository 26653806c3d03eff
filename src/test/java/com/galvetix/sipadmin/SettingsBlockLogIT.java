package com.galvetix.sipadmin;

import static com.galvetix.sipadmin.WebAppServer.load;
import static com.galvetix.sipadmin.WebAppServer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J9 logs, J12 configuration, J13 userconfig editor, J15-J17 block list, filtering policy and block settings;
 * the last test starts the SIP server and repeats the parts that reach it (update env, blockctrl, update policy).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsBlockLogIT {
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



	/** A row of the block list tables, not the echo of the add field. */
	static boolean row(String page, String value) {
		return page.contains("<td class=\"font_s\" >" + value + "</td>");
	}

	static List<String> policyNames(String json) {
		List<String> names = new ArrayList<String>();
		Matcher m = Pattern.compile("\"name\":\"([^\"]*)\"").matcher(json);
		while (m.find()) names.add(m.group(1));
		return names;
	}

	@Test
	public void j09LogsByDayHtmlCsvKeepDays() throws Exception {
		String ymd = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Path dir = app.sv.resolve("log/" + ymd.substring(0, 4) + "/" + ymd.substring(4, 6));
		Files.createDirectories(dir);
		long t = System.currentTimeMillis();
		String line = "1,sip:alice@example.com,sip:bob@example.com,65000," + t + "," + t + "," + (t + 65000) + ",x,y,z,w,0\n";
		Files.write(dir.resolve("session." + ymd + ".log"), line.getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("pn." + ymd + ".log"), "12:00:01,APNs,alice,token1,OK\n".getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("error." + ymd + ".log"), (t + ",203.0.113.5,5060,UDP,INVITE,sip:x@y,sip:z@y,404,Not Found,no route\n")
				.getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("blocked." + ymd + ".log"), (t + ",203.0.113.6,5060,auth failed\n").getBytes(StandardCharsets.UTF_8));
		String[] types = { "Session", "Error", "Blocked", "Pn" };
		for (String type : types) {
			String page = app.gate("bean=sipadmin.web." + type + "LogSelect&_wn=w");
			assertEquals(type + ": " + page, 200, app.status);
			assertTrue(type, page.contains("view('" + ymd + "')"));
			app.post("bean", "sipadmin.web." + type + "LogSelect", "_wn", "w", "operation", "keepDays", "keepDays", "7", "enable", "on");
			assertEquals(200, app.status);
			String kind = type.toLowerCase();
			assertEquals(type, "7", load(app.sv.resolve("log/logindex" + kind + ".properties")).getProperty("keepDays"));
		}
		String html = app.gate("bean=sipadmin.web.SessionLogViewer&_wn=w&operation=html&ymd=" + ymd);
		assertTrue(html, html.contains("sip:alice@example.com"));
		String csv = app.gate("bean=sipadmin.web.SessionLogViewer&_wn=w&operation=csv&ymd=" + ymd);
		assertEquals(line, csv);
		html = app.gate("bean=sipadmin.web.ErrorLogViewer&_wn=w&operation=html&ymd=" + ymd + "&ipaddressFilter=203.0.113.5");
		assertTrue(html, html.contains("no route"));
		html = app.gate("bean=sipadmin.web.BlockedLogViewer&_wn=w&operation=html&ymd=" + ymd);
		assertTrue(html, html.contains("auth failed"));
		app.gate("bean=sipadmin.web.BlockedLogViewer&_wn=w&operation=csv&ymd=20000101");
		assertEquals(404, app.status);
		html = app.gate("bean=sipadmin.web.PnLogViewer&_wn=w&operation=html&ymd=" + ymd + "&filterType=APNs");
		assertTrue(html, html.contains("token1") && html.contains("value=\"APNs\" selected=\"selected\"")
				&& html.contains("<th>Service</th>") && html.contains(ymd.substring(0, 4) + "/" + ymd.substring(4, 6) + "/" + ymd.substring(6)));
		app.gate("bean=sipadmin.web.PnLogViewer&_wn=w&operation=html&ymd=..%2F..%2Fx");
		assertEquals(404, app.status);
	}

	@Test
	public void j12ConfigurationTabsStoreAndKeyUpload() throws Exception {
		for (int i = 0; i < 5; i++) {
			String page = app.gate("bean=sipadmin.web.Configuration&_wn=w&submenu=" + i);
			assertEquals(page, 200, app.status);
		}
		String port = Integer.toString(app.sipPort);
		String page = app.post("bean", "sipadmin.web.Configuration", "_wn", "w", "submenu", "1", "operation", "store",
				"net.sip.port.local", "abc");
		assertEquals("SIP port : Please enter a number.", message(page));
		page = app.post("bean", "sipadmin.web.Configuration", "_wn", "w", "submenu", "1", "operation", "store",
				"net.sip.port.local", "70000");
		assertEquals("SIP port : Please enter a value of 65535 or less.", message(page));
		assertEquals(port, load(app.sv.resolve("sv.properties")).getProperty("net.sip.port.local"));
		byte[] key = "-----BEGIN PRIVATE KEY-----\nAAAA\n-----END PRIVATE KEY-----\n".getBytes(StandardCharsets.UTF_8);
		page = app.upload("keyfile.server.key", "server.key", key, "bean", "sipadmin.web.Configuration", "_wn", "w",
				"submenu", "1", "operation", "store", "net.sip.port.local", port, "net.registrar.maxsession", "200");
		assertTrue(page, message(page).startsWith("Your settings were saved."));
		Properties p = load(app.sv.resolve("sv.properties"));
		assertEquals("200", p.getProperty("net.registrar.maxsession"));
		assertEquals(port, p.getProperty("net.sip.port.local"));
		assertTrue(java.util.Arrays.equals(key, Files.readAllBytes(app.sv.resolve("key/server.key.s"))));
		// passwords are kept encrypted, and the placeholder the page shows leaves them unchanged
		// as the page posts the tab: with the database port this test's server uses
		String db = load(app.sv.resolve("sv.properties")).getProperty("embedded.port");
		app.post("bean", "sipadmin.web.Configuration", "_wn", "w", "submenu", "3", "operation", "store", "embedded.port", db,
				"userdir.password", "secret");
		String crypt = load(app.sv.resolve("sv.properties")).getProperty("crypt.userdir.password");
		assertTrue(crypt, crypt != null && crypt.length() > 0 && !crypt.contains("secret"));
		assertEquals(null, load(app.sv.resolve("sv.properties")).getProperty("userdir.password"));
		app.post("bean", "sipadmin.web.Configuration", "_wn", "w", "submenu", "3", "operation", "store", "embedded.port", db,
				"userdir.password", "********");
		assertEquals(crypt, load(app.sv.resolve("sv.properties")).getProperty("crypt.userdir.password"));
	}

	@Test
	public void j13UserconfigEditorSavesAndReloads() throws Exception {
		String page = app.gate("bean=sipadmin.web.SvUsersEdit&_wn=w");
		assertFalse(page.contains("sipadmin.web.ProvisioningDevices"));
		page = app.post("bean", "sipadmin.web.ExConfig", "_wn", "w", "exprop",
				"com.galvetix.sipadmin.web.Provisioning.ENABLED=true\n");
		assertTrue(page, message(page).startsWith("Your settings were saved."));
		assertEquals("true", load(app.sv.resolve("userconfig.properties")).getProperty("com.galvetix.sipadmin.web.Provisioning.ENABLED"));
		page = app.gate("bean=sipadmin.web.ExConfig&_wn=w");
		assertTrue(page, page.contains("Provisioning.ENABLED=true"));
		page = app.gate("bean=sipadmin.web.SvUsersEdit&_wn=w");
		assertTrue(page, page.contains("sipadmin.web.ProvisioningDevices"));
	}

	@Test
	public void j15BlockEntriesInTablesWithoutServer() throws Exception {
		String page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "add", "addIpAddr", "",
				"addReason", "x");
		assertEquals("IP Address is required.", message(page));
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "add", "addIpAddr", "192.0.2.7",
				"addReason", "scan");
		assertEquals(page, "", message(page));
		assertTrue(page, row(page, "192.0.2.7"));
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "add", "addIpAddr", "192.0.2.7",
				"addReason", "scan");
		assertTrue(page, message(page).endsWith("Already exists."));
		app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "add", "addIpAddr", "192.0.2.8",
				"addReason", "flood");
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "search", "ipAddrSearch", "192.0.2.8");
		assertTrue(page, row(page, "192.0.2.8"));
		assertFalse(page, row(page, "192.0.2.7"));
		// a date that is not a number is reported on the page
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "search", "timeAddedY", "2026",
				"timeAddedM", "l", "timeAddedD", "01");
		assertTrue(page, message(page).startsWith("Unknown error"));
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "remove", "removeIp0", "192.0.2.7",
				"removeIp1", "192.0.2.8");
		assertFalse(page, row(page, "192.0.2.7") || row(page, "192.0.2.8"));

		page = app.post("bean", "sipadmin.web.BlocklistUsername", "_wn", "w", "operation", "add", "addUsername", "mallory");
		assertEquals(page, "", message(page));
		assertTrue(page, row(page, "mallory"));
		page = app.post("bean", "sipadmin.web.BlocklistUsername", "_wn", "w", "operation", "search", "usernameSearch", "nobody");
		assertFalse(page, row(page, "mallory"));
		// a date that is not a number is reported on the page
		page = app.post("bean", "sipadmin.web.BlocklistUsername", "_wn", "w", "operation", "search", "timeAddedY", "2O26",
				"timeAddedM", "01", "timeAddedD", "01");
		assertTrue(page, message(page).startsWith("Unknown error"));
		page = app.post("bean", "sipadmin.web.BlocklistUsername", "_wn", "w", "operation", "remove", "removeUsername0", "mallory");
		assertFalse(page, row(page, "mallory"));
	}

	@Test
	public void j16FilteringPoliciesEditOrderCopyDelete() throws Exception {
		String[] names = { "A", "B", "C" };
		for (int i = 0; i < names.length; i++) {
			app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save", "policyname", names[i],
					"priority", Integer.toString(i + 1), "flagaction", "0", "flagtype", "2", "address", "10.0.0." + i);
			assertEquals(app.body, 200, app.status);
		}
		String json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~list");
		assertEquals(json, "[A, B, C]", policyNames(json).toString());
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~move&policyname=C&after=A");
		assertEquals("[C, A, B]", policyNames(json).toString());
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~move&policyname=C&before=B");
		assertEquals("[A, B, C]", policyNames(json).toString());
		// an edit moves the policy to its new priority
		app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save", "isUpdateEdit", "1",
				"policyname", "C", "priority", "1", "flagaction", "1", "flagtype", "0", "addressPattern", "10\\.1\\..*");
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~list");
		assertEquals("[C, A, B]", policyNames(json).toString());
		String page = app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save",
				"policyname", "A", "priority", "1");
		assertEquals("The policy name is already in use.", message(page));
		page = app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save",
				"policyname", "a/b");
		assertEquals("Invalid characters were entered. (Policy name)", message(page));
		page = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyEdit&_wn=w&isUpdateEdit=1&policyname=C");
		assertTrue(page, page.contains("10\\.1\\..*"));
		app.post("bean", "sipadmin.web.BlocklistFilteringpolicyList", "_wn", "w", "operation", "copy", "policyname", "A",
				"newname", "A2");
		app.post("bean", "sipadmin.web.BlocklistFilteringpolicyList", "_wn", "w", "operation", "delete", "policyname", "B");
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~list");
		assertEquals("[C, A, A2]", policyNames(json).toString());
		// a disabled policy stays in the table and is left out when disabled ones are hidden
		app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save", "isUpdateEdit", "1",
				"policyname", "A", "priority", "2", "disabled", "true", "flagaction", "0", "flagtype", "2", "address", "10.0.0.0");
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~list&hide=true");
		assertEquals("[C, A2]", policyNames(json).toString());
		json = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w&operation=~list&hide=false");
		assertEquals("[C, A, A2]", policyNames(json).toString());
	}

	@Test
	public void j17BlockSettingsSaved() throws Exception {
		String page = app.gate("bean=sipadmin.web.BlocklistSettings&_wn=w");
		assertEquals(200, app.status);
		page = app.post("bean", "sipadmin.web.BlocklistSettings", "_wn", "w", "operation", "save", "net.block.use", "off",
				"net.block.cache.size", "abc");
		assertEquals("Cache Size : Please enter a number.", message(page));
		String[] form = { "bean", "sipadmin.web.BlocklistSettings", "_wn", "w", "operation", "save", "net.block.use", "off",
				"net.block.cache.size", "256", "net.block.user", "on", "net.block.accept.local-ip", "on",
				"net.block.notification.alert.use", "off", "net.block.tracking.authfailed.count", "5",
				"net.block.tracking.authfailed.period", "30", "net.block.tracking.notfound.count", "20",
				"net.block.tracking.notfound.period", "30", "net.block.tracking.invalidpacket.count", "10",
				"net.block.tracking.invalidpacket.period", "10", "net.block.tracking.multiaccess.count", "1000",
				"net.block.tracking.multiaccess.period", "5", "net.block.tracking.prefixscan.count", "60",
				"net.block.tracking.prefixscan.period", "60", "net.block.tracking.multitransport.count", "50",
				"net.block.tracking.multitransport.period", "60", "net.block.notification.others.use", "",
				"net.block.notification.others.target", "" };
		page = app.post(form);
		assertTrue(page, message(page).startsWith("Your settings were saved."));
		Properties b = load(app.sv.resolve("block.properties"));
		assertEquals("256", b.getProperty("net.block.cache.size"));
		assertEquals("30000", b.getProperty("net.block.tracking.authfailed.period"));
		assertEquals("off", load(app.sv.resolve("sv.properties")).getProperty("net.block.use"));
		page = app.gate("bean=sipadmin.web.BlocklistSettings&_wn=w");
		assertTrue(page, page.contains("value=\"256\""));
	}

	@Test
	public void z_withServerUpdateEnvBlockctrlApplyPolicies() throws Exception {
		assertTrue(app.startServer());
		String page = app.post("bean", "sipadmin.web.Configuration", "_wn", "w", "submenu", "0", "operation", "update",
				"dialplan.debug.record", "20");
		assertEquals("Your settings have been updated.", message(page));
		assertEquals("20", load(app.sv.resolve("sv.properties")).getProperty("dialplan.debug.record"));

		page = app.post("bean", "sipadmin.web.BlocklistUsername", "_wn", "w", "operation", "add", "addUsername", "trudy");
		assertTrue(page, row(page, "trudy"));

		app.post("bean", "sipadmin.web.BlocklistFilteringpolicyEdit", "_wn", "w", "operation", "save", "policyname", "D",
				"priority", "9", "flagaction", "0", "flagtype", "1", "addressStart", "10.0.0.1", "addressEnd", "10.0.0.9");
		page = app.gate("bean=sipadmin.web.BlocklistFilteringpolicyList&_wn=w");
		assertTrue(page, message(page).startsWith("Changes have been made to filtering policy."));
		page = app.post("bean", "sipadmin.web.BlocklistFilteringpolicyList", "_wn", "w", "operation", "updatenow");
		assertEquals("", message(page));

		// a request of the blocked user is refused and goes to today's blocked log
		try (java.net.DatagramSocket s = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress())) {
			s.setSoTimeout(5000);
			byte[] b = ("OPTIONS sip:127.0.0.1:" + app.sipPort + " SIP/2.0\r\nVia: SIP/2.0/UDP 127.0.0.1:" + s.getLocalPort()
					+ ";branch=z9hG4bKt1\r\nFrom: <sip:trudy@127.0.0.1>;tag=t1\r\nTo: <sip:trudy@127.0.0.1>\r\nCall-ID: t1\r\n"
					+ "CSeq: 1 OPTIONS\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8);
			s.send(new java.net.DatagramPacket(b, b.length, java.net.InetAddress.getLoopbackAddress(), app.sipPort));
			java.net.DatagramPacket p = new java.net.DatagramPacket(new byte[8192], 8192);
			s.receive(p);
			assertTrue(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).startsWith("SIP/2.0 403"));
		}
		String ymd = new SimpleDateFormat("yyyyMMdd").format(new Date());
		page = app.gate("bean=sipadmin.web.BlockedLogViewer&_wn=w&operation=html&ymd=" + ymd);
		assertTrue(page, page.contains("<td class=\"font_s\" >127.0.0.1</td><td class=\"font_s\" >UDP</td><td class=\"font_s\" >OPTIONS</td>"));
	}

	@Test
	public void z_withServerBlockedIpKeptByServer() throws Exception {
		assertTrue(app.startServer());
		// with the server running the IP goes to the server (blockctrl), which keeps it in the block database
		String page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "add", "addIpAddr", "198.51.100.9",
				"addReason", "flood");
		assertTrue(page, row(page, "198.51.100.9"));
		page = app.post("bean", "sipadmin.web.BlocklistIpaddress", "_wn", "w", "operation", "remove", "removeIp0", "198.51.100.9");
		assertFalse(page, row(page, "198.51.100.9"));
	}
}
