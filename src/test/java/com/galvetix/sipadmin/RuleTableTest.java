package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A hand-written dial-plan table (RuleTable, Rule, J6): comments, continuation lines, quoted commas and escaped '#',
 * which the tool's own save never writes, so DataJobsIT's dial-plan test does not meet them.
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
	}
}
