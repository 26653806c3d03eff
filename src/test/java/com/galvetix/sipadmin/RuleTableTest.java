package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.galvetix.sipadmin.web.DialPlan;

/** Dial-plan table parsing, ordering and saving (RuleTable, Rule), and the precheck marker (J6). */
public class RuleTableTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String TABLE = "## comment line\n"
			+ "\"pre\", $precheck=\"true\";user-agent=\"^bad\";, $action=reject, \"first\"\n"
			+ "\"long, name\", To=\"^sip:1(.*)@\";  # trailing comment\n"
			+ "\tFrom=\"!^sip:x\";x-flag;, To=\"sip:%1@h\\#1\", \"two lines\"\n"
			+ "\"badregex\", To=\"(\";, To=x, \"\"\n"
			+ "\"short\", To=x\n"
			+ "\"last\", _disabled=\"true\";, $action=reject\n";

	@Test
	public void parsesInFileOrderThenDefaultsAndSavesBack() throws Exception {
		File f = tmp.newFile("dialplan.tbl");
		Files.write(f.toPath(), TABLE.getBytes(StandardCharsets.UTF_8));
		RuleTable t = new RuleTable(f.getPath());
		Vector v = t.getVector();
		String[] names = { "pre", "long, name", "last", "registerex", "register", "outbound", "management" };
		assertEquals(names.length, t.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((com.galvetix.sipadmin.Rule) v.get(i)).name);
		}
		com.galvetix.sipadmin.Rule pre = t.getRule("pre");
		assertTrue(pre.bPreCheck);
		assertEquals("first", pre.description);
		com.galvetix.sipadmin.Rule two = t.getRule("long, name");
		assertFalse(two.bPreCheck);
		assertEquals(3, two.pattern.length);
		assertEquals("To", two.pattern[0].key);
		assertTrue(two.pattern[0].require);
		assertEquals("^sip:1(.*)@", two.pattern[0].pattern.pattern());
		assertFalse(two.pattern[1].require);
		assertEquals("^sip:x", two.pattern[1].pattern.pattern());
		assertEquals("x-flag", two.pattern[2].key);
		assertNull(two.pattern[2].pattern);
		assertEquals("To=\"sip:%1@h#1\"", two.deploy);
		assertTrue(DialPlan.isDisabled(t.getRule("last")));
		assertFalse(DialPlan.isDisabled(two));

		// saved and read again: same rules, same order, defaults not written twice
		File g = tmp.newFile("saved.tbl");
		t.save(g.getPath());
		RuleTable u = new RuleTable(g.getPath());
		assertEquals(t.size(), u.size());
		com.galvetix.sipadmin.Rule two2 = u.getRule("long, name");
		assertEquals(1, u.getVector().indexOf(two2));
		assertEquals(two.deploy, two2.deploy);
		assertEquals("two lines", two2.description);
		assertFalse(two2.pattern[1].require);
		assertEquals("^sip:x", two2.pattern[1].pattern.pattern());
		assertTrue(u.getRule("pre").bPreCheck);
	}

	@Test
	public void precheckMarkerIsKeptOnceAtTheFront() throws Exception {
		com.galvetix.sipadmin.Rule r = new com.galvetix.sipadmin.Rule(new String[] { "r", "$precheck=\"true\";To=x;$precheck=\"true\"", "" });
		assertTrue(r.bPreCheck);
		DialPlan.removePrecheck(r);
		assertEquals(1, r.pattern.length);
		DialPlan.addPrecheck(r);
		DialPlan.addPrecheck(r);
		assertEquals(2, r.pattern.length);
		assertEquals("$precheck", r.pattern[0].key);
		assertEquals("To", r.pattern[1].key);
		Vector v = new Vector();
		v.add(new com.galvetix.sipadmin.Rule());
		v.add(r);
		assertEquals(1, DialPlan.getIndex(v, "r"));
		assertEquals(-1, DialPlan.getIndex(v, "none"));
	}

	@Test
	public void editedRuleKeepsABrokenPatternAndCountsIt() throws Exception {
		RuleEx r = new RuleEx(new String[] { "e", "$precheck=\"true\";To=\"(\";From=\"!^a\"", "", "" });
		assertTrue(r.bPreCheck);
		assertEquals(1, r.errorflag);
		assertEquals(2, r.pattern.length);
		assertEquals("(", ((RulePatternEx) r.pattern[0]).ptnString);
		assertNull(r.pattern[0].pattern);
		assertFalse(r.pattern[1].require);
		assertEquals(0, new RuleEx(new String[] { "ok", "To=x", "" }).errorflag);
	}
}
