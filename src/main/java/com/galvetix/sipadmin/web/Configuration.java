/*
 * Serves the multi-page server configuration editor. Page layouts are read once for the class from
 * numbered template files into the static pia and ptitle arrays, and the submenu parameter picks a
 * page. On store or update, submitted values go into prop and are validated and converted, then
 * passwords are encrypted and updateConfig saves the result. Uploaded key files are then moved
 * into the keyfile directory. Finally prop is reloaded and a certificate warning may be added;
 * update also pushes the environment to the running server.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.secure.Crypt;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropWrongValueException;
import com.galvetix.util.proptool.PropertiesTemplateLoader;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.web.FileData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Properties;

public class Configuration extends SipAdminBase
{
	public static String PW_NOT_MATCH = PasswordPropertyInfo.PW_NOT_MATCH(new Properties());
	public static String DEFAULT_PW_DISPLAY = PasswordPropertyInfo.DEFAULT_PW_DISPLAY;
	/**
	 * Shared by all instances and filled once by setConfigTemplate: one PropertyInfo array per
	 * page, with ptitle holding that page's title at the same index.
	 */
	public static PropertyInfo[][] pia = null;
	public static String ptitle[] = null;
	public static boolean bInit = false;
	/**
	 * Index of the page in pia for this request; getMenu also uses it to build the menu name.
	 */
	public int nSubMenu = 0;
	public Properties prop = new Properties();
	public int nIndexForcus = 0;
	private static int nConfCount = 0;
	public static int getConfCount() { return nConfCount; }

	private static String getTemplateFileName(int i)
	{
		// For example, i = 2 gives workPath() + "/sv/tmpl/svconftmpl2.properties".
		return workPath() + "/sv/tmpl/svconftmpl" + i + ".properties";
	}

	public Configuration()
	{
		setCheckScope("sipadmin");
		topic_number = 20;
	}

	/**
	 * return -1 if keyfile.xxxx.s not found.
	 * o/w return file size
	 */
	public long getFileSize(FilePropertyInfo key)
	{
		String strKey = key.strKey;
		if (!strKey.startsWith("keyfile.")) {
			return -1L;
		}
		// Maps a key such as "keyfile.server.key" to the file server.key.s in the keyfile
		// directory.
		String filepref = strKey.substring("keyfile.".length());
		File f = new File(getKeyfileDir() + "/" + filepref + ".s");

		if (f.isFile()) {
			return f.length();
		}
		return -1L;
	}

	/**
	 * Scans templates 0, 1, 2 and so on until the first one that does not exist. Pages titled
	 * "Database" or with no title are skipped. "Database/Radius" is kept only when the database is
	 * enabled, and it is renamed "Database" in pbx mode.
	 */
	private static void setConfigTemplate() {
		ArrayList<PropertyInfo[]> list_pia = new ArrayList<PropertyInfo[]>();
		ArrayList<String> list_ptitle = new ArrayList<String>();
		String lastTitle = "";

		for (int i = 0; ; i++)
		{
			String tfile = getTemplateFileName(i);

			FileInputStream fs = null;
			try {
				fs = new FileInputStream(tfile);
				Properties tprop = new Properties();
				tprop.load(fs);
				PropertyInfo[] pia = PropertiesTemplateLoader.load(tprop);
				String title = tprop.getProperty("_title", "");
				if ("Database".equals(title) || "".equals(title)) {
					continue;
				} else if ("Database/Radius".equals(title)) {
					if (isDatabaseEnabled()) {
						if (bPbx) title = "Database";
					} else {
						continue;
					}
				}

				// Only a title equal to the previous kept one is dropped. Titles A, A, B keep A
				// and B, while A, B, A keep all three.
				if (lastTitle.equals(title)) continue;
				list_pia.add(pia);
				list_ptitle.add(title);
				lastTitle = title;
				// Each continue still runs the finally block that closes the stream. Only
				// FileNotFoundException falls through to the break, so any other load error skips
				// just that index.
				continue;
			} catch (java.io.FileNotFoundException fe) {
			} catch (Exception e) {
				Dump.out.error("", e);
				continue;
			} finally {
				IOUtil.close(fs);
			}
			// no more template files
			break;
		} // end of for

		// This count sets pia.length, which exec uses to check the submenu number.
		nConfCount = list_pia.size();
		pia = new PropertyInfo[nConfCount][];
		list_pia.toArray(pia);
		ptitle = new String[nConfCount];
		list_ptitle.toArray(ptitle);
	}

	@Override
	public void init()
	{
		super.init();
		// The class lock and bInit make the first init load the templates for every instance;
		// later calls return at once.
		synchronized (Configuration.class) {
			if (bInit) return;
			nConfCount = 0;
			bInit = true;
			setConfigTemplate();
		}
	}

	/**
	 * Delete empty networks and renumber the remaining interfaces
	 */
	public static void specialConfiguration(Properties prop) {
		final String TARGET_KEY = "net.net";
		ArrayList<String> argList = new ArrayList<String>();
		int i = 1;
		while (true) {
			String key = TARGET_KEY + i;
			String tmp = prop.getProperty(key + ".interface");
			if (null == tmp) break;
			String inf = tmp.trim();
			// Example: net1 "eth0", net2 "", net3 "eth1" becomes net1 "eth0", net2 "eth1", net3
			// "". The scan stops at the first index with no interface key at all.
			if (inf.length() > 0) argList.add(inf);
			// Every slot is cleared first, so slots past the compacted list end up empty.
			prop.setProperty(key + ".interface", "");
			i++;
		}
		for (i=0; i < argList.size(); i++) {
			String key = TARGET_KEY + (i+1);
			prop.setProperty(key + ".interface", argList.get(i));
		}
	}

	/**
	 * Moves the plain value at key.password to an encrypted value at crypt.key.password. The
	 * placeholder value leaves any existing crypt entry as it is. If Crypt fails, the plain value
	 * is already removed and the crypt entry is unchanged.
	 */
	public static void processPassword(Properties prop, String key) {
		String value = prop.getProperty(key + ".password");
		if (value == null) return;
		prop.remove(key + ".password");
		if (DEFAULT_PW_DISPLAY.equals(value)) return;
		try {
			prop.setProperty("crypt."+key+".password", Crypt.crypt(value));
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}

	protected static void processJksPassword(Properties prop) {
		// Any key type other than JKS or P12 drops the stored keystore password.
		boolean isPem = !("JKS".equals(prop.getProperty("sipadmin.tls.keyfile.type"))
			|| "P12".equals(prop.getProperty("sipadmin.tls.keyfile.type")));
		if (isPem) {
			prop.remove("net.keystore.jks.password.crypt");
		}
		String jksKey = "net.keystore.jks.password";
		// Here the submitted plain password sits under the .crypt key itself and is replaced in
		// place by its encrypted form. The placeholder removes the key from prop instead.
		String value = prop.getProperty(jksKey + ".crypt");
		if (value == null) return;
		if (DEFAULT_PW_DISPLAY.equals(value)) {
			prop.remove(jksKey + ".crypt");
			return;
		}
		try {
			prop.setProperty(jksKey + ".crypt", Crypt.crypt(value));
		} catch (Exception e) {
			Dump.out.error("", e);
		}
	}

	/**
	 * Runs only on submenu 1 and only when TLS or WSS is on. P12 and JKS each need a non-empty
	 * keystore file plus a password. Any other type needs both server.key.s and server.crt.s to be
	 * non-empty; otherwise a warning is added to message.
	 */
	protected void createMessageIfNeed() {
		if (nSubMenu != 1) return;

		// check tls enabled or not
		String net_sip_tls_use = prop.getProperty("net.sip.tls.use");
		String net_sip_wss_use = prop.getProperty("net.sip.wss.use");
		if (!"true".equals(net_sip_tls_use) && !"true".equals(net_sip_wss_use)) return;

		boolean bHasCertificate = true;
		String keyType = prop.getProperty("sipadmin.tls.keyfile.type");

		if ("P12".equals(keyType)) {
			// check length of keystore file
			File ksFile = new File(getKeyfileDir() + "/keystore.p12.s");
			if (!ksFile.isFile() || ksFile.length() == 0L) {
				bHasCertificate = false;
			} else {
				// check password is set or not
				String ksPassword = prop.getProperty("net.keystore.jks.password.crypt");
				if (ksPassword == null || ksPassword.length() == 0) bHasCertificate = false;
			}
		} else if ("JKS".equals(keyType)) {
			// check jks file
			File ksFile = new File(getKeyfileDir() + "/keystore.jks.s");
			if (!ksFile.isFile() || ksFile.length() == 0L) {
				bHasCertificate = false;
			} else {
				// check password is set or not
				String ksPassword = prop.getProperty("net.keystore.jks.password.crypt");
				if (ksPassword == null || ksPassword.length() == 0) bHasCertificate = false;
			}
		} else {
			// check server.key.s
			File ksFile = new File(getKeyfileDir() + "/server.key.s");
			if (!ksFile.isFile() || ksFile.length() == 0L) {
				bHasCertificate = false;
			} else {
				// check server.crt.s
				ksFile = new File(getKeyfileDir() + "/server.crt.s");
				if (!ksFile.isFile() || ksFile.length() == 0L) bHasCertificate = false;
			}
		}

		if (!bHasCertificate) {
			if (message.length() > 0) {
				message += "<br />It seems like Key and Certificate has not been setup yet.";
			} else {
				message = "It seems like Key and Certificate has not been setup yet.";
			}
		}
	}

	protected boolean exec() throws IOException
	{
		// if some domain have logined, go to DomainEdit
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit"); return false;
		}

		// An existing message stops processing and the page shows it, except the database-open
		// error. That error does not block, so settings can still be edited.
		if (message.length() > 0 && !message.equals(STR_ERROR_DATABASE_OPEN)) return true;
		if (strCriticalError.length() > 0) {
			message = strCriticalError;
			if (!message.equals(STR_ERROR_DATABASE_OPEN)) return true;
		}

		if (!isAdmin()) {
			go("sipadmin.web.DomainEdit"); return false; 
		}

		String op = getParam("operation", "");

		// A missing or non-numeric submenu becomes 0.
		nSubMenu = StringUtil.toInt(getParam("submenu", "0"), 0);

		switch (nSubMenu) {
			case 1: topic_number = 22; break;
			case 2: topic_number = 24; break;
			case 3: topic_number = 26; break;
			case 4: topic_number = 28; break;
			default: topic_number = 20; break;
		}
		// A submenu equal to pia.length returns without loading prop. A larger one gets a 404.
		if (nSubMenu == pia.length) return true;

		if (nSubMenu > pia.length) {
			Dump.out.error("submenu count "+nSubMenu+" > pia count "+pia.length);
			sendError(404);
			return false;
		}

		PropertyInfo[] lpia = pia[nSubMenu];
		boolean bFileError = false;

		// The class lock keeps concurrent saves and reloads from overlapping.
		synchronized (Configuration.class) {
			if ("store".equals(op) || "update".equals(op)) {
				for (int i=0; i<lpia.length; i++) {
					if (lpia[i].hasValue()) {
						String val = getParam(lpia[i].strKey, null);
						// An omitted field takes its template default; a submitted one is trimmed.
						if (val==null) {
							prop.setProperty(lpia[i].strKey, lpia[i].getDefault());
						} else {
							prop.setProperty(lpia[i].strKey, val.trim());
						}
					}
				}
				specialConfiguration(prop);

				// Second pass: each non-file value is converted by toValue. The first invalid
				// value records its index in nIndexForcus, puts the error in message and returns
				// before anything is saved. Fields marked mm-hidden are skipped when memoryModel()
				// is 1.
				for (int i=0; i<lpia.length; i++) {
					if (lpia[i].hasValue() && !(lpia[i] instanceof FilePropertyInfo)) {
						if (SipAdminBase.memoryModel() == 1 && "1".equals(lpia[i].getProperty("mm-hidden"))) continue;
						String inputValue = prop.getProperty(lpia[i].strKey);
						try {
							String convertedValue = lpia[i].toValue(inputValue, new Properties());
							if (convertedValue != null) {
								prop.setProperty(lpia[i].strKey, convertedValue);
							}
						} catch (PropWrongValueException e) {
							nIndexForcus = i;
							message = e.getMessage();
							return true;
						}
					}
				}

				Configuration.processPassword(prop, "userdir");
				Configuration.processPassword(prop, "registered");
				Configuration.processPassword(prop, "alias");
				Configuration.processPassword(prop, "net.block.database");
				Configuration.processPassword(prop, "pn.database");

				Configuration.processJksPassword(prop);

				// If the save fails, the method returns without moving uploaded files or reloading
				// prop.
				if (false == updateConfig(prop)) return true;

				// Only uploads under keyfile. keys are stored, moved to <suffix>.s in the keyfile
				// directory. A failing file is logged and flagged, and the rest are still tried.
				for (int i=0; i<lpia.length; i++) {
					try {
						if (!lpia[i].hasValue()) continue;
						if (!(true == (lpia[i] instanceof FilePropertyInfo))) continue;
						FileData fd = getFileDataParam(lpia[i].strKey, null);
						if (null == fd) continue;
						File infile = fd.getFile();
						if (null == infile) continue;
						String outfilename = fd.getFileName();
						if (null == outfilename || 0 == outfilename.length()) continue;

						String strKey = lpia[i].strKey;
						if (strKey.startsWith("keyfile.")) {
							File outfile = new File(getKeyfileDir() + "/" + strKey.substring("keyfile.".length()) + ".s");
							// An existing key file is replaced by the move. The parent directory is
							// created only when no file exists yet.
							if (!outfile.exists()) {
								outfile.getParentFile().mkdirs();
							}
							Files.move(infile.toPath(), outfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
						}
					} catch (Exception e) {
						Dump.out.error("", e);
						bFileError = true;
					}
				}

				// Page 3 holds the database settings, so saving it sets bChangedDb.
				if (nSubMenu == 3) bChangedDb = true; // Database
				SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Configuration:Modified) - " + getLogString());
				message = bFileError ? "Your settings were saved, but an uploaded file could not be stored."
					: "Your settings were saved. Please restart the SIP Server to effect changes.";

			}

			// Reloaded on every request, so the page always shows the stored configuration,
			// including right after a save.
			prop = readProperties();

			createMessageIfNeed();
		}

		// "update" also pushes the environment to the running server, and its message replaces the
		// save message unless an uploaded file could not be stored.
		if ("update".equals(op)) {
			updateCommand("env");
			if (!bFileError) message = "Your settings have been updated.";
		}

		return true;
	}

	@Override
	public String getMenu(int mode) {
		if (mode == 1) {
			return "sip_conf";
		}
		// For example, submenu 2 gives "conf2".
		return "conf" + nSubMenu;
	}
}
