/*
 * Unit tests for the two text-file stores, the user directory MiniUserDir and the registration
 * store RegisteredMiniDB. Each store is built from properties whose path.work points to a fresh
 * temporary folder. Each test adds records to one store instance, then checks lookups, counts,
 * paged searches, updates, export and removal on it.
 */
package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.plugins.MiniUserDir;
import com.galvetix.sipadmin.plugins.RegisteredMiniDB;

/**
 * The text stores used when db.type=text or MM=1: users (J5), one file each under etc/usrdb, and registrations
 * (J3), one file per binding under etc/regdb.
 */
public class TextStoresTest {
	/**
	 * A new empty folder for each test, so the stores start with no files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a user record: uid is the name's length, desc is d plus the name, and expire is set
	 * as given, 0 for users that stay and 1 for one that counts as expired.
	 */
	static UserRecord user(String name, String pw, String longname, long expire) {
		UserRecord r = new UserRecord();
		r.username = name;
		r.password = pw;
		r.longname = longname;
		r.email = "";
		r.desc = "d " + name;
		r.uid = name.length();
		r.timeexpire = expire;
		return r;
	}

	@Test
	public void storesSearchesPagesAndExportsPerDomain() throws Throwable {
		Properties env = new Properties();
		env.setProperty("path.work", tmp.getRoot().getPath());
		MiniUserDir d = new MiniUserDir(env);
		// A password with a space and # comes back unchanged, and a second append with an existing
		// name returns false.
		assertTrue(d.append(user("alice", "p w#1", "Alice", 0L)));
		assertFalse(d.append(user("alice", "x", "Other", 0L)));
		assertTrue(d.append(user("bob@a.example", "pb", "Bob", 0L)));
		assertTrue(d.append(user("carol@a.example", "pc", "", 0L)));
		assertTrue(d.append(user("old", "po", "Old", 1L)));
		UserRecord a = d.lookup("alice", "", "", "");
		assertEquals("p w#1", a.password);
		assertEquals("Alice", a.longname);
		// an expired user is gone on reading
		assertNull(d.lookup("old", "", "", ""));
		// alice, bob and carol; the expired user old is not counted.
		assertEquals(3, d.getCount());

		// update without a new password keeps the old one
		UserRecord b = user("bob@a.example", "ignored", "Bobby", 0L);
		// update with false keeps the stored password, changes the other fields, and returns 1 for
		// the one record changed.
		assertEquals(1, d.update(b, false));
		assertEquals("pb", d.lookup("bob@a.example", "", "", "").password);
		assertEquals("Bobby", d.lookup("bob@a.example", "", "", "").longname);
		// a stored password that cannot be decrypted is kept as it is, not replaced by the mask
		Path f = tmp.getRoot().toPath().resolve("etc/usrdb/carol@a.example.usr");
		String[] fields = new String(Files.readAllBytes(f), "UTF-8").split("\r\n");
		fields[2] = "plainpw";
		Files.write(f, (String.join("\r\n", fields) + "\r\n").getBytes("UTF-8"));
		assertEquals(1, d.update(user("carol@a.example", "ignored", "Carol", 0L), false));
		assertEquals("plainpw", new String(Files.readAllBytes(f), "UTF-8").split("\r\n")[2]);
		assertEquals("Carol", d.lookup("carol@a.example", "", "", "").longname);

		ArrayList rows = new ArrayList();
		// The return value is the total of matches in domain a.example, bob and carol, whatever
		// the page; from offset 1 with room for 10, the list holds only 1.
		assertEquals(2, d.readByUserLike3(rows, "%", "username", "a.example", 0, 10));
		rows.clear();
		assertEquals(2, d.readByUserLike3(rows, "%", "username", "a.example", 1, 10));
		assertEquals(1, rows.size());
		rows.clear();
		// Matches %ob% against longname with no domain filter, and only Bobby fits.
		assertEquals(1, d.readByUserLike3(rows, "%ob%", "longname", null, 0, 10));
		assertEquals("bob@a.example", ((UserRecord) rows.get(0)).username);

		StringWriter w = new StringWriter();
		// Exports the 2 users of a.example as quoted CSV, with the username written without its
		// domain, and leaves alice out.
		assertEquals(2, d.export(new PrintWriter(w), "a.example"));
		assertTrue(w.toString(), w.toString().contains("\"bob\",\"pb\",\"Bobby\""));
		assertFalse(w.toString(), w.toString().contains("alice"));

		// removeAll drops both a.example users and leaves alice, whose second removal returns
		// false.
		assertTrue(d.removeAll("a.example"));
		assertEquals(1, d.getCount());
		assertTrue(d.remove("alice"));
		assertFalse(d.remove("alice"));
	}

	static RegisteredRecord binding(String aor, String contact, long updated, String agent) {
		RegisteredRecord r = new RegisteredRecord(aor, contact, 600, 1000);
		r.timeUpdate = updated;
		r.requester = "127.0.0.1:5060";
		r.useragent = agent;
		return r;
	}

	@Test
	public void registrationsSearchPageLookupAndRemove() throws Exception {
		Properties env = new Properties();
		env.setProperty("path.work", tmp.getRoot().getPath());
		RegisteredMiniDB d = new RegisteredMiniDB(env);
		long now = System.currentTimeMillis();
		assertTrue(d.append(binding("sip:100@localhost", "sip:100@127.0.0.1:5070", now - 1000, "a")));
		assertTrue(d.append(binding("sip:100@localhost", "sip:100@127.0.0.1:5071", now, "b")));
		assertTrue(d.append(binding("sip:200@localhost", "sip:200@127.0.0.1:5072", now, "phone 200")));
		// Updated 700 s ago, this binding is left out of the counts below, so 4 appends give 3.
		assertTrue(d.append(binding("sip:300@localhost", "sip:300@127.0.0.1:5073", now - 700000, "old")));
		assertEquals(3, d.getCount("", ""));
		// getCount looks for text in the field named by its second argument: 100@ in user gives 2,
		// and 5072 in uri and phone in useragent give 1 each.
		assertEquals(2, d.getCount("100@", "user"));
		assertEquals(1, d.getCount("5072", "uri"));
		assertEquals(1, d.getCount("phone", "useragent"));
		Vector page = new Vector();
		// From offset 1 of the 2 matches only one row is left.
		d.read(page, 1, 10, "100@", "user");
		assertEquals(1, page.size());
		// the newest binding of an address of record, and all of them
		assertEquals("sip:100@127.0.0.1:5071", d.lookup("sip:100@localhost").urlOriginal);
		assertEquals(2, d.lookupArry("sip:100@localhost").length);
		assertEquals("sip:200@localhost", d.lookupByContact("sip:200@127.0.0.1:5072").urlAlias);
		// Removing with a contact drops only that binding, so lookup falls back to port 5070; a
		// null contact removes every binding of the address.
		assertTrue(d.remove(new RegisteredRecord("sip:100@localhost", "sip:100@127.0.0.1:5071", 0, 0)));
		assertEquals("sip:100@127.0.0.1:5070", d.lookup("sip:100@localhost").urlOriginal);
		assertTrue(d.remove(new RegisteredRecord("sip:100@localhost", null, 0, 0)));
		assertNull(d.lookup("sip:100@localhost"));
		// After removeExpires only the binding of sip:200 remains.
		d.removeExpires();
		assertEquals(1, d.getCount());
	}
}
