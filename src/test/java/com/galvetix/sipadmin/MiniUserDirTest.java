package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.sipadmin.plugins.MiniUserDir;

/** The text user directory (db.type=text or MM=1): one file per user under etc/usrdb (J5). */
public class MiniUserDirTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
		assertEquals(3, d.getCount());

		// update without a new password keeps the old one
		UserRecord b = user("bob@a.example", "ignored", "Bobby", 0L);
		assertEquals(1, d.update(b, false));
		assertEquals("pb", d.lookup("bob@a.example", "", "", "").password);
		assertEquals("Bobby", d.lookup("bob@a.example", "", "", "").longname);

		ArrayList rows = new ArrayList();
		assertEquals(2, d.readByUserLike3(rows, "%", "username", "a.example", 0, 10));
		rows.clear();
		assertEquals(2, d.readByUserLike3(rows, "%", "username", "a.example", 1, 10));
		assertEquals(1, rows.size());
		rows.clear();
		assertEquals(1, d.readByUserLike3(rows, "%ob%", "longname", null, 0, 10));
		assertEquals("bob@a.example", ((UserRecord) rows.get(0)).username);

		StringWriter w = new StringWriter();
		assertEquals(2, d.export(new PrintWriter(w), "a.example"));
		assertTrue(w.toString(), w.toString().contains("\"bob\",\"pb\",\"Bobby\""));
		assertFalse(w.toString(), w.toString().contains("alice"));

		assertTrue(d.removeAll("a.example"));
		assertEquals(1, d.getCount());
		assertTrue(d.remove("alice"));
		assertFalse(d.remove("alice"));
	}
}
