package com.galvetix.sipadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.galvetix.sipadmin.web.Manage;
import com.galvetix.sipadmin.web.Update;
import com.galvetix.util.EasyCryptoUtil;

/** The rules under J30 (what a restore needs in an upload) and J31 (the version checks of an update package). */
public class MaintenanceRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void restoreNeedsOnlySettingsAndDialPlan() throws Exception {
		File sv = tmp.newFolder("sv");
		assertFalse(Manage.checkFiles(sv));
		// With only the settings file present the check still fails; the dial plan file is needed
		// too.
		Files.write(new File(sv, "sv.properties").toPath(), new byte[0]);
		assertFalse(Manage.checkFiles(sv));
		new File(sv, "etc/dialplan.tbl").mkdirs();
		assertFalse("a folder is not the file", Manage.checkFiles(sv));
		// The folder must go before the file is written, since a directory at that path makes the
		// write fail.
		new File(sv, "etc/dialplan.tbl").delete();
		Files.write(new File(sv, "etc/dialplan.tbl").toPath(), new byte[0]);
		assertTrue(Manage.checkFiles(sv));
	}

	@Test
	public void updateVersionMustBeLicensedAndNotOlderThan2274() throws Exception {
		// These statics are replaced below and restored in finally, so later tests see the
		// originals.
		String root = Dirs.SIPSV_SETTING_ROOT, pdt = SipAdminBase.PDT;
		SocketWrap sw = SipAdminBase.sw;
		Dirs.init(tmp.getRoot().getAbsolutePath());
		SipAdminBase.PDT = "";
		// the stand-in licence client refuses: its licence is valid for no version ("")
		SipAdminBase.sw = new SocketWrap(tmp.getRoot().getAbsolutePath(), "", "3.0");
		try {
			String licence = "This license is not valid for this update";
			assertTrue(check("3.0").contains(licence));
			assertTrue(check("2.2.7.4").contains(licence));
			assertEquals(Update.INVALID_FILE, check(""));
			// a package without a version goes on to the install, which needs the server stopped
			SipAdminBase.bServerActive = true;
			assertEquals(Update.SERVER_RUNNING, check(null));
		} finally {
			SipAdminBase.bServerActive = false;
			SipAdminBase.sw = sw;
			SipAdminBase.PDT = pdt;
			Dirs.init(root);
		}
	}

	/** The message of Update.updateNow for a package of version ver (null: none). */
	private String check(String ver) throws Exception {
		File war = tmp.newFile();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(war))) {
			z.putNextEntry(new ZipEntry("update.txt"));
			z.putNextEntry(new ZipEntry("WEB-INF/work/sv/tmpl/c.properties"));
			// The version goes in through EasyCryptoUtil.enc; with ver null the VER line is left
			// out entirely.
			z.write(("PDT=\n" + (ver == null ? "" : "VER=" + EasyCryptoUtil.enc(ver) + "\n")).getBytes("UTF-8"));
		}
		Update u = new Update();
		u.updateNow(war, true);
		return u.message;
	}
}
