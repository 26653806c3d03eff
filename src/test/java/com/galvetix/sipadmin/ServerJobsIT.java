package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J3 registered clients, J4 sessions, J6 apply, J7 match history: through the running SIP server stand-in, with
 * plain UDP phones. J7 looks at the calls J4 made, so the methods run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerJobsIT {
	static WebAppServer app;
	static DatagramSocket caller, callee;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		app.login("w");
		app.postBean("Domain", "operation", "save", "onoff", "on");
		assertTrue(app.startServer());
		caller = phone();
		callee = phone();
	}

	@AfterClass
	public static void stop() throws Exception {
		caller.close();
		callee.close();
		app.close();
	}

	static DatagramSocket phone() throws Exception {
		DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		s.setSoTimeout(5000);
		return s;
	}


	static void send(DatagramSocket s, String text) throws Exception {
		byte[] b = text.replace("\n", "\r\n").getBytes(StandardCharsets.UTF_8);
		s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), app.sipPort));
	}

	static String receive(DatagramSocket s) throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
		s.receive(p);
		return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
	}

	static String register(String user, String domain) throws Exception {
		send(callee, "REGISTER sip:" + domain + " SIP/2.0\nVia: SIP/2.0/UDP 127.0.0.1:" + callee.getLocalPort()
				+ ";branch=z9hG4bK" + user + "\nFrom: <sip:" + user + "@" + domain + ">;tag=r1\nTo: <sip:" + user + "@"
				+ domain + ">\nCall-ID: reg" + user + "\nCSeq: 1 REGISTER\nContact: <" + contact(user, callee)
				+ ">\nExpires: 600\nUser-Agent: phone" + user + "\nContent-Length: 0\n\n");
		return receive(callee);
	}

	static String contact(String user, DatagramSocket s) {
		return "sip:" + user + "@127.0.0.1:" + s.getLocalPort();
	}

	/** A call from caller to user (registered at callee), answered by callee. */
	static void call(String from, String user, String callId) throws Exception {
		send(caller, "INVITE sip:" + user + "@127.0.0.1:" + app.sipPort + " SIP/2.0\nVia: SIP/2.0/UDP 127.0.0.1:"
				+ caller.getLocalPort() + ";branch=z9hG4bK" + callId + "\nFrom: <sip:" + from + "@localhost>;tag=f"
				+ callId + "\nTo: <sip:" + user + "@localhost>\nCall-ID: " + callId + "\nCSeq: 1 INVITE\nContact: <"
				+ contact(from, caller) + ">\nMax-Forwards: 70\nContent-Length: 0\n\n");
		String invite = receive(callee);
		assertTrue(invite, invite.startsWith("INVITE " + contact(user, callee)));
		StringBuilder ok = new StringBuilder("SIP/2.0 200 OK\r\n");
		for (String h : invite.split("\r\n")) {
			String l = h.toLowerCase();
			if (l.startsWith("via:") || l.startsWith("from:") || l.startsWith("call-id:") || l.startsWith("cseq:")
					|| l.startsWith("record-route:")) {
				ok.append(h).append("\r\n");
			} else if (l.startsWith("to:")) {
				ok.append(h).append(";tag=t").append(callId).append("\r\n");
			}
		}
		ok.append("Contact: <").append(contact(user, callee)).append(">\r\nContent-Length: 0\r\n\r\n");
		send(callee, ok.toString());
		assertTrue(receive(caller).startsWith("SIP/2.0 200 OK"));
	}

	@Test
	public void j03RegisteredClientsManualAndSipRegisterSearchUnregister() throws Exception {
		// the Manual Register tab is offered when the user settings ask for it
		Files.write(app.root.resolve("WEB-INF/work/sv/userconfig.properties"), "sipadmin.reg.manual=true\n".getBytes());
		assertTrue(app.postBean("RegisterdList").contains("bean:\"sipadmin.web.RegisterNew\""));
		String page = app.postBean("RegisterNew", "urlalias", "100", "urloriginal", contact("100", caller), "expires", "600",
				"priority", "500");
		assertFalse(page, page.contains("Register failed."));
		assertTrue(register("200", "localhost").startsWith("SIP/2.0 200 OK"));
		page = app.postBean("RegisterdList");
		assertTrue(page, page.contains("<div>2 registrations</div>") && page.contains(contact("100", caller))
				&& page.contains(contact("200", callee)) && page.contains("phone200"));
		page = app.postBean("RegisterdList", "filterby", "useragent", "filter", "phone200");
		assertTrue(page, page.contains("<div>1 registrations</div>") && !page.contains(contact("100", caller))
				&& page.contains("value=\"useragent\" selected=\"selected\""));
		page = app.postBean("RegisterdList", "cb_100@localhost;" + contact("100", caller), "on", "cb_all", "on");
		assertTrue(page, page.contains("<div>1 registrations</div>") && !page.contains(contact("100", caller)));
	}

	@Test
	public void j04SessionsListFilterDetailDisconnect() throws Exception {
		// the dial plan rule the calls match (J7), applied to the running server (J6 "update rule")
		app.postBean("DialPlanEdit", "operation", "newupdate", "rulename", "calls", "position", "1", "patterns",
				"$request=^INVITE", "deploy", "$action = proxy", "description", "");
		String page = app.postBean("DialPlan", "operation", "updatenow");
		assertFalse(page, page.contains(com.galvetix.sipadmin.web.DialPlan.FAILED_SERVERUPDATE));
		assertFalse(page, page.contains("Apply Rules"));
		call("301", "200", "call1");
		call("302", "200", "call2");
		page = app.postBean("SessionList");
		assertTrue(page, page.contains("name=\"cb_1\"") && page.contains("name=\"cb_2\""));
		page = app.postBean("SessionList", "fromfilter", "302", "statusfilter", "Connected");
		assertTrue(page, !page.contains("name=\"cb_1\"") && page.contains("name=\"cb_2\""));
		page = app.postBean("SessionInfo", "id", "1", "kc", "1");
		assertTrue(page, page.contains("call1") && page.contains("Connected"));
		page = app.postBean("SessionList", "cb_1", "on");
		assertTrue(page, !page.contains("name=\"cb_1\"") && page.contains("name=\"cb_2\""));
		// the server ends the dialog with a BYE to both phones
		assertTrue(receive(caller).startsWith("BYE "));
		assertTrue(receive(callee).startsWith("BYE "));
		// the ended call is on today's session log (J9), as HTML and as CSV
		String ymd = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		page = app.postBean("SessionLogViewer", "ymd", ymd);
		assertTrue(page, page.contains("<td class=\"font_s\">call1</td>") && page.contains("<td class=\"font_s\">Server</td>"));
		String csv = app.postBean("SessionLogViewer", "ymd", ymd, "operation", "csv");
		assertTrue(csv, csv.startsWith("call1,sip:301@localhost,sip:200@localhost,"));
		// a call to nobody is answered 404 and goes to today's error log
		send(caller, "INVITE sip:999@127.0.0.1:" + app.sipPort + " SIP/2.0\nVia: SIP/2.0/UDP 127.0.0.1:" + caller.getLocalPort()
				+ ";branch=z9hG4bKe1\nFrom: <sip:301@localhost>;tag=e1\nTo: <sip:999@localhost>\nCall-ID: e1\nCSeq: 1 INVITE\n"
				+ "Max-Forwards: 70\nContent-Length: 0\n\n");
		assertTrue(receive(caller).startsWith("SIP/2.0 404"));
		page = app.postBean("ErrorLogViewer", "ymd", ymd);
		assertTrue(page, page.contains(">INVITE</td><td class=\"font_s\" >404</td><td class=\"font_s\" >Not Found</td>"));
	}

	@Test
	public void j07MatchHistoryAndDetail() throws Exception {
		String page = app.postBean("DialPlanHistory");
		int at = page.indexOf("<td>calls</td>");
		assertTrue(page, at > 0 && page.indexOf("<td>INVITE</td>", at) > 0);
		int no = page.lastIndexOf("data-no=\"", at) + 9;
		page = app.postBean("DialPlanHistoryDetail", "no", page.substring(no, page.indexOf('"', no)));
		assertTrue(page, page.contains("<td>calls</td>") && page.contains("<td>call1</td>"));
	}

	static String domain(String register, String message, String subscribe) throws Exception {
		return app.postBean("DomainEdit", "operation", register == null ? "add" : "update", "domain", "x.example",
				"realm", "rx", "password", "p", "password2", "p", "register", register == null ? "on" : register,
				"register_authuser", "off", "invite", "off", "invite_authuser", "off", "message", message, "subscribe",
				subscribe);
	}

	@Test
	public void j11DomainSettingsReachTheRunningServer() throws Exception {
		domain(null, "off", "on");
		Properties p = new Properties();
		try (java.io.InputStream in = Files.newInputStream(app.root.resolve("WEB-INF/work/sv/sv_r.properties"))) {
			p.load(in);
		}
		assertEquals("x.example", p.getProperty("net.net1.domain"));
		// REGISTER 1 and SUBSCRIBE 8, each from its own setting
		assertEquals("9", p.getProperty("net.auth.x.example.request"));
		String answer = register("700", "x.example");
		assertTrue(answer, answer.startsWith("SIP/2.0 401") && answer.contains("realm=\"rx\""));
		domain("off", "off", "off");
		assertTrue(register("701", "x.example").startsWith("SIP/2.0 200 OK"));
		// a user the domain admin adds (kept as dan@x.example) registers by its name, "Auth-user = user in To" on
		app.postBean("DomainEdit", "operation", "update", "domain", "x.example", "realm", "rx", "password", "p",
				"password2", "p", "register", "on", "register_authuser", "on", "invite", "off", "invite_authuser", "off",
				"message", "off", "subscribe", "off");
		String token = app.gate("bean=sipadmin.web.TestSession&_wn=d&domain=x.example");
		app.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "d", "sst", token, "operation", "new", "username", "dan",
				"password", "pw", "password2", "pw", "longname", "", "email", "", "desc", "", "gid", "0");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("nonce=\"([^\"]*)\"").matcher(register("dan", "x.example"));
		assertTrue(m.find());
		send(callee, "REGISTER sip:x.example SIP/2.0\nVia: SIP/2.0/UDP 127.0.0.1:" + callee.getLocalPort()
				+ ";branch=z9hG4bKdan2\nFrom: <sip:dan@x.example>;tag=r2\nTo: <sip:dan@x.example>\nCall-ID: regdan\nCSeq: 2 "
				+ "REGISTER\nContact: <" + contact("dan", callee) + ">\nAuthorization: "
				+ SipServerIT.digest("dan", "rx", "pw", "sip:x.example", m.group(1)) + "\nContent-Length: 0\n\n");
		answer = receive(callee);
		assertTrue(answer, answer.startsWith("SIP/2.0 200 OK"));
	}
}
