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

/**
 * Dial-plan rules (J6) where DataJobsIT's dial-plan test does not reach: a hand-written table (comments, continuation
 * lines, quoted commas, escaped '#'), the precheck marker added twice, and an edited rule's broken pattern text.
 */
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
	public void parsesInFileOrderThenDefaults() throws Exception {
		File f = tmp.newFile("dialplan.tbl");
		Files.write(f.toPath(), TABLE.getBytes(StandardCharsets.UTF_8));
		RuleTable t = new RuleTable(f.getPath());
		Vector v = t.getVector();
		String[] names = { "pre", "long, name", "last", "registerex", "register", "outbound", "management" };
		assertEquals(names.length, t.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((com.galvetix.sipadmin.Rule) v.get(i)).name);
		}
		com.galvetix.sipadmin.Rule two = t.getRule("long, name");
		assertEquals(3, two.pattern.length);
		assertEquals("x-flag", two.pattern[2].key);
		assertNull(two.pattern[2].pattern);
		assertEquals("To=\"sip:%1@h#1\"", two.deploy);
		// rules that do not parse are written back as they were
		t.save();
		String saved = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("\n\"badregex\", To=\"(\";, To=x, \"\"\n\"short\", To=x\n"));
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
