/*
 * Drives the admin web application end to end through WebAppServer, posting forms as window "w"
 * and checking the returned pages and the files the beans write under WEB-INF/work/sv. Each test
 * builds on the data its earlier steps created, so the steps within a test depend on their order,
 * and NAME_ASCENDING fixes the order of the tests themselves. A few checks go around the web
 * layer: the alias store is opened directly from sv.properties, and domain.properties and the dial
 * plan table are read from disk.
 */
package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.galvetix.sipadmin.alias.AliasRecord;
import com.galvetix.sipadmin.alias.SqlAliasDB;

/**
 * J5 SIP users, J6 dial plan, J8 aliases, J11 domains: the jobs that need no running SIP server. The domain
 * admin's login is kept per HTTP session, so J11 runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataJobsIT {
	/**
	 * One server for the whole class, started before the first test and closed after the last.
	 */
	static WebAppServer app;
	static String sst;

	@BeforeClass
	public static void start() throws Exception {
		app = new WebAppServer();
		// The value returned for window "w" is kept as sst and sent as the "sst" parameter of the
		// DomainEdit posts.
		sst = app.login("w");
	}

	@AfterClass
	public static void stop() throws Exception {
		app.close();
	}


	static String upload(String bean, String fileName, String content, String... nameValues) throws Exception {
		// The first four slots hold the bean and window pairs, and nameValues is copied after
		// them; e.g. ("SvUsersImport", ..., "overwrite", "on") gives bean,
		// sipadmin.web.SvUsersImport, _wn, w, overwrite, on.
		String[] a = new String[nameValues.length + 4];
		a[0] = "bean";
		a[1] = "sipadmin.web." + bean;
		a[2] = "_wn";
		a[3] = "w";
		System.arraycopy(nameValues, 0, a, 4, nameValues.length);
		String page = app.upload("uploadfile", fileName, content.getBytes(StandardCharsets.UTF_8), a);
		// The page is the assertion message, so a failure shows what the server returned.
		assertEquals(page, 200, app.status);
		return page;
	}

	static void has(String page, String part) {
		assertTrue(page, page.contains(part));
	}

	static Path work(String file) {
		return app.root.resolve("WEB-INF/work/sv/" + file);
	}

	static String user(String op, String name, String pw, String longname) throws Exception {
		String uid = "0";
		if (op.equals("update")) {
			String page = app.postBean("SvUsersEdit", "operation", "disp", "username", name);
			// The 16 characters of name=uid value=" are skipped to reach the value, which ends at
			// the next quote; a new user is posted with uid "0" instead.
			int i = page.indexOf("name=uid value=\"") + 16;
			uid = page.substring(i, page.indexOf('"', i));
		}
		return app.postBean("SvUsersEdit", "operation", op, "uid", uid, "username", name, "password", pw, "password2", pw,
				"longname", longname, "email", name + "@example.org", "desc", "", "gid", "0");
	}

	@Test
	public void j05UsersAddEditDeleteExportImport() throws Exception {
		has(user("new", "alice", "pw1", "Alice"), "Update succeeded.");
		has(user("new", "bob", "pw2", "Bob"), "Update succeeded.");
		// Adding an existing name fails, and an empty name fails the character check.
		has(user("new", "alice", "pw9", "Again"), "already exist.");
		has(user("new", "", "pw1", "Nobody"), "Invalid characters were entered. (User Name)");
		// edit with the masked password keeps the old one
		has(user("update", "alice", "**********", "Alice Liddell"), "Update succeeded.");
		String list = app.postBean("SvUsersList", "filter", "ali", "field", "username", "max", "20");
		// The filter "ali" on username must keep alice and drop bob's checkbox.
		assertTrue(list, list.contains("Alice Liddell") && !list.contains("name=\"cb_bob\""));
		String csv = app.postBean("SvUsersList", "operation", "export");
		assertTrue(csv, csv.contains("\"alice\",\"pw1\",\"Alice Liddell\""));
		// import with overwrite replaces alice; without it an existing user is kept and an empty name is an error
		String page = upload("SvUsersImport", "u.csv", "alice,pw3,Alice New\ncarol,pw4\n", "overwrite", "on");
		// With overwrite both lines count as updates: alice is replaced and carol is added.
		assertTrue(page, page.contains("Import succeeded. -- updated 2; error 0."));
		page = upload("SvUsersImport", "u.csv", "dave,pw5\nalice,pw6,Ignored\n\"\",x\n");
		assertTrue(page, page.contains("Import succeeded. -- updated 1; error 1. First error line no. 3"));
		app.postBean("SvUsersList", "operation", "delete", "uid", "bob");
		// Only cb_carol names a user; the export below shows that alice and dave remain although
		// cb_all is posted too.
		app.postBean("SvUsersList", "operation", "deleteChecked", "cb_carol", "on", "cb_all", "on");
		csv = app.postBean("SvUsersList", "operation", "export");
		assertTrue(csv, csv.contains("\"alice\",\"pw3\",\"Alice New\"") && csv.contains("\"dave\",\"pw5\""));
		assertFalse(csv, csv.contains("bob") || csv.contains("carol"));
	}

	static String rule(String op, String name, String position, String type, String patterns, String deploy)
			throws Exception {
		return app.postBean("DialPlanEdit", "operation", op, "rulename", name, "position", position, "type", type, "patterns",
				patterns, "deploy", deploy, "description", name + " rule");
	}

	static String table() throws Exception {
		return new String(Files.readAllBytes(work("etc/dialplan.tbl")), StandardCharsets.UTF_8);
	}

	@Test
	public void j06DialPlanRulesReorderImportExport() throws Exception {
		// Type 0 rules form the main list and type 1 the preliminary list; r2 asks for position 9
		// while the list holds only r1.
		rule("newupdate", "r1", "1", "0", "To=^sip:1(.*)@", "To = sip:%1@127.0.0.1");
		rule("newupdate", "r2", "9", "0", "From=!^sip:x", "$action = reject");
		rule("newupdate", "pre", "1", "1", "user-agent=^bad", "$action = reject");
		// A reused name and an unbalanced "(" pattern are both rejected, so neither reaches the
		// table.
		has(rule("newupdate", "r1", "1", "0", "To=x", "To = y"), "The rule name is already in use.");
		has(rule("newupdate", "bad", "1", "0", "To=(", "To = y"), "Syntax Error in Pattern");
		// edit r1 and move it to the end, disabled
		app.postBean("DialPlanEdit", "operation", "update", "rulename", "r1", "position", "2", "type", "0", "patterns",
				"To=^sip:2", "deploy", "To = sip:two@h", "description", "edited", "checkdisabled", "on");
		app.postBean("DialPlan", "operation", "copy", "rulename", "r2", "newname", "r3");
		// Copying to r3 a second time is refused because the first copy already took the name.
		has(app.postBean("DialPlan", "operation", "copy", "rulename", "r2", "newname", "r3"), "The rule name is already in use.");
		app.postBean("DialPlan", "operation", "rename", "rulename", "r3", "newname", "r4");
		app.postBean("DialPlan", "operation", "up", "rulename", "r1");
		app.postBean("DialPlan", "operation", "delete", "rulename", "r2");
		String t = table();
		// Each index finds a rule as written in dialplan.tbl, a disabled rule carrying
		// _disabled="true" and a precheck rule $precheck="true"; a missing rule gives -1 and fails
		// the order check below.
		int pre = t.indexOf("\"pre\", $precheck=\"true\";user-agent=\"^bad\";");
		int r1 = t.indexOf("\"r1\", _disabled=\"true\";To=\"^sip:2\";, To=\"sip:two@h\", \"edited\"");
		int r4 = t.indexOf("\"r4\", From=\"!^sip:x\";");
		// Expected order: pre first, then the edited r1, then r4, the renamed copy of r2; r2 is
		// deleted and bad was never saved.
		assertTrue(t, pre >= 0 && pre < r1 && r1 < r4 && !t.contains("\"r2\"") && !t.contains("\"bad\""));
		// the lists: the preliminary tab shows only the precheck rule; hidden disabled rules
		String page = app.postBean("DialPlan", "type", "1");
		// type=1 selects the preliminary tab, which lists pre but not r4.
		assertTrue(page, page.contains("data-r=\"pre\"") && !page.contains("data-r=\"r4\""));
		// checkhide=false turns hiding off, so the disabled r1 is listed again.
		page = app.postBean("DialPlan", "operation", "togglehide", "checkhide", "false");
		assertTrue(page, page.contains("data-r=\"r1\"") && page.contains("data-r=\"r4\""));
		// The "~" operation returns JSON; with hide=true the disabled r1 is left out.
		String json = app.postBean("DialPlan", "operation", "~getRules", "hide", "true");
		assertTrue(json, json.contains("\"name\":\"r4\"") && !json.contains("\"name\":\"r1\""));
		// The export must equal the table file exactly.
		assertEquals(t, app.postBean("DialPlan", "operation", "export"));
		// the other actions keep the choice; the list's drag handle is served
		page = app.postBean("DialPlan", "operation", "up", "rulename", "r4", "checkhide", "false");
		// Moving r4 up with checkhide=false still lists the disabled r1.
		assertTrue(page, page.contains("data-r=\"r1\""));
		// The list's drag-handle image must be served with status 200.
		app.request("common/images/common/drag_handle_v_16x16.png", null);
		assertEquals(200, app.status);
		// The uploaded file holds one rule line in the table format.
		page = upload("DialPlanImport", "dialplan.tbl", "\"imp\", To=\"^sip:9\";, To=\"sip:nine@h\", \"\"\n");
		assertTrue(page, page.contains("Import was successful."));
		t = table();
		// The import replaces the whole table, so r4 is gone, and the written table must contain
		// "{no authorization}".
		assertTrue(t, t.contains("\"imp\"") && !t.contains("\"r4\"") && t.contains("{no authorization}"));
		// The previous table, still holding r4, is kept as dialplan.tbl.bak.
		assertTrue(new String(Files.readAllBytes(work("etc/dialplan.tbl.bak")), StandardCharsets.UTF_8).contains("\"r4\""));
	}

	static SqlAliasDB aliasDb() throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(work("sv.properties"))) {
			p.load(in);
		}
		// Opens the alias store with the settings the application keeps in sv.properties; the
		// caller closes it.
		return new SqlAliasDB(p);
	}

	@Test
	public void j08AliasesAddEditDeleteImportExport() throws Exception {
		has(app.postBean("Alias", "operation", "new", "alias_name", "100", "group_id", "g1", "entity_name", "alice"), "Update succeeded.");
		has(app.postBean("Alias", "operation", "new", "alias_name", "100", "group_id", "g1", "entity_name", "x"), "already exist.");
		// A blank alias name fails the character check.
		has(app.postBean("Alias", "operation", "new", "alias_name", " ", "group_id", "", "entity_name", "x"), "Invalid characters were entered. (Alias Name)");
		has(app.postBean("Alias", "operation", "update", "alias_name", "100", "group_id", "g1", "entity_name", "bob"), "Update succeeded.");
		// Alias 101 is added and then deleted, so it must not appear in the export.
		app.postBean("Alias", "operation", "new", "alias_name", "101", "group_id", "", "entity_name", "gone");
		app.postBean("Alias", "operation", "delete", "alias_name", "101", "group_id", "");
		String page = upload("AliasImport", "a.csv", "200,g1,carol\n300,,dave\nbadline\n100,g1,eve\n", "overwrite", "on");
		assertTrue(page, page.contains("Import succeeded. -- updated 3; error 1. First error line no. 3"));
		page = upload("AliasImport", "a.csv", "200,g1,other\n400,g2,frank\n");
		// Without overwrite the existing 200 is kept and only 400 is added.
		assertTrue(page, page.contains("Import succeeded. -- updated 1; error 0."));
		// the list page is Advanced only; the store calls behind it (search, export, delete)
		has(app.postBean("AliasList"), "This feature is only available in Advanced Edition.");
		SqlAliasDB db = aliasDb();
		try {
			ArrayList rows = new ArrayList();
			// Searching group_id with "%g%" matches the rows of g1 and g2 (100, 200 and 400) but
			// not 300 with its empty group; eve comes before carol.
			db.readByAliasLike(rows, "%g%", "group_id", 100);
			assertEquals(3, rows.size());
			assertEquals("eve", ((AliasRecord) rows.get(0)).entity_name);
			assertEquals("carol", ((AliasRecord) rows.get(1)).entity_name);
			db.remove("400", "g2");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// After 400 is removed three rows remain, 100, 200 and 300, and export returns that
			// count.
			assertEquals(3, db.export(new PrintStream(out, true)));
			String csv = out.toString();
			assertTrue(csv, csv.contains("100,g1,eve") && csv.contains("300,,dave") && !csv.contains("400"));
		} finally {
			// Closed in finally so that a failed assertion does not leave the store open.
			db.close();
		}
	}

	static String domain(String wn, String token, String op, String name, String realm) throws Exception {
		// Posts DomainEdit as window wn with that window's token, using fixed password and method
		// settings so that only the operation, domain and realm vary.
		String page = app.post("bean", "sipadmin.web.DomainEdit", "_wn", wn, "sst", token, "operation", op, "domain",
				name, "realm", realm, "password", "secret", "password2", "secret", "register", "on",
				"register_authuser", "off", "invite", "off", "invite_authuser", "off", "message", "off", "subscribe", "off");
		assertEquals(page, 200, app.status);
		return page;
	}

	static Properties domains() throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(work("domain.properties"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void j11DomainsLimitAndDomainAdmin() throws Exception {
		app.postBean("Domain", "operation", "save", "onoff", "on");
		// A posted onoff=on is stored as "true".
		assertEquals("true", domains().getProperty("onoff"));
		domain("w", sst, "add", "b.example", "rb");
		domain("w", sst, "add", "a.example", "ra");
		has(domain("w", sst, "add", "a.example", "x"), "The domain name is already in use.");
		// The third domain is refused by the two-domain limit.
		has(domain("w", sst, "add", "c.example", "rc"), "Academic, Personal, Evaluation, and Standard Editions restricted to 2 Domains.");
		Properties p = domains();
		// Stored entries are numbered in name order, so a.example is domain0 although it was added
		// second.
		assertEquals("a.example", p.getProperty("domain0.name"));
		assertEquals("b.example", p.getProperty("domain1.name"));
		assertEquals(null, p.getProperty("domain2.name"));
		domain("w", sst, "update", "b.example", "rb2");
		assertEquals("rb2", domains().getProperty("domain1.realm"));
		// a password typo brings back the form as posted, with the stored password and not the typo
		String stored = domains().getProperty("domain1.password");
		// password and password2 differ, and password_org carries the stored value that the form
		// sends back.
		String page = app.post("bean", "sipadmin.web.DomainEdit", "_wn", "w", "sst", sst, "operation", "update", "domain",
				"b.example", "realm", "rb2", "password", "typo", "password2", "secret", "password_org", stored, "register",
				"on", "register_authuser", "off", "invite", "off", "invite_authuser", "off", "message", "off", "subscribe", "off");
		has(page, "The passwords you typed did not match.");
		assertTrue(page, page.contains("id=\"register\" ><option value=\"on\" selected=\"selected\" >")
				&& page.contains("name=\"password_org\" value=\"" + stored + "\"") && !page.contains("typo"));
		String list = app.postBean("Domain");
		assertTrue(list, list.contains("a.example") && list.contains("b.example"));
		// Deleting a.example renumbers b.example to domain0.
		app.postBean("Domain", "operation", "delete", "domain", "a.example");
		p = domains();
		assertEquals("b.example", p.getProperty("domain0.name"));
		assertEquals("rb2", p.getProperty("domain0.realm"));
		assertEquals(null, p.getProperty("domain1.name"));
		domain("w", sst, "add", "a.example", "ra");
		// A save without onoff stores "false".
		app.postBean("Domain", "operation", "save");
		assertEquals("false", domains().getProperty("onoff"));
		// a domain admin edits its own domain whatever domain the form names, and lands there from other pages
		String token = app.gate("bean=sipadmin.web.TestSession&_wn=d&domain=b.example");
		// The form names a.example, yet only b.example changes: a keeps ra, and b, domain1 again
		// since a was re-added, gets mine.
		page = domain("d", token, "update", "a.example", "mine");
		has(page, "Your settings have been updated.");
		assertTrue(page, page.contains("id=\"invite\" ><option value=\"on\"  >On</option><option value=\"off\" selected=\"selected\" >"));
		p = domains();
		assertEquals("ra", p.getProperty("domain0.realm"));
		assertEquals("mine", p.getProperty("domain1.realm"));
		// The domain admin's Domain page shows its own domain and realm.
		page = app.gate("bean=sipadmin.web.Domain&_wn=d");
		assertTrue(page, page.contains("value=\"b.example\"") && page.contains("value=\"mine\""));
		// its users are its domain's only, named without the domain
		page = app.post("bean", "sipadmin.web.SvUsersEdit", "_wn", "d", "sst", token, "operation", "new", "username", "dan",
				"password", "pw", "password2", "pw", "longname", "Dan", "email", "", "desc", "", "gid", "0");
		has(page, "Update succeeded.");
		// The list shows dan but not users outside the domain, such as alice.
		page = app.gate("bean=sipadmin.web.SvUsersList&_wn=d");
		assertTrue(page, page.contains("name=\"cb_dan\"") && !page.contains("name=\"cb_alice\""));
		// The export lists dan alone, with the name not qualified by the domain.
		assertEquals("\"dan\",\"pw\",\"Dan\",\"\",\"\"", app.gate("bean=sipadmin.web.SvUsersList&_wn=d&operation=export").trim());
	}
}
