package com.galvetix.sipadmin;
import com.galvetix.admintool.email.EmailQueue;
import com.galvetix.license.LicenseClient;
import com.galvetix.license.form.LicenseBean;
import com.galvetix.license.form.LicenseStatus;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.sipadmin.web.SysAdminList;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.TraceMethodCalls;
import com.galvetix.util.Util;
import com.galvetix.util.event.EventThreadManager;
import com.galvetix.web.Bean;
import com.galvetix.web.WindowScopeBean;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;

public class SipAdminBase extends WindowScopeBean
{
  // ---------------------------------------------------
  // -------------------- SECTION 1 --------------------
  // properties files accessor lock
  // ---------------------------------------------------
  public final static PropertiesFileSafeAccess faccess = new PropertiesFileSafeAccess(SipAdminBase.WAIT_PROPERTIES_READ_WRITE, SipAdminBase.REMOVE_PREVIOUS_LOCKFILE, SipAdminBase.PROPERTIES_ACCESS_INTERVAL);

  // ---------------------------------------------------
  // -------------------- SECTION 3 --------------------
  // Submit Actions and Messages
  // ---------------------------------------------------
  public static String messageOneTime = null;
  
  public static Properties currentprop = null;
  public static String PROPERTY_HEADER = "SIP Server properties file";
  protected static Process processRegisteredHsql = null;
  public static boolean bPbx = false;
  
  public static SocketWrap sw;

  // PBX specific
  public static PbxBean pbxBean = null;
  
  // mail
  public static EventThreadManager etm;
  public static EmailQueue emailQueue = null;
  
  // sysadmin
  public static HashMap sysadminCache = null;
  	// [sysadmin_id,Properties] / every value of the Properties is String.
  
  public boolean isModifiedSystemAdmin() {
	  Properties p = null;
	  
	    try {
	    	p = faccess.loadPropertiesNullIfNotExist(getSysadminFolder(Login.USERID) + "/user.properties");
	      }catch (Exception e) {
	    	  Dump.out.error("",e);
	      }

    // A missing file or password counts as modified, so only a stored password that decodes to the
    // default returns false.
    if (p == null) return true;
    String enc = p.getProperty("login.password");
    if (enc == null) return true;
    
    return ! EasyCryptoUtil.dec(enc).equals(Login.DEFAULT_PW);
  }
  
  public static void initEmailQueue() {
		// The queue and its thread manager are built once; a second call is logged with a stack
		// trace and ignored.
		if (emailQueue != null) {
			Dump.out.error("initEmailQueue() called again!", new TraceMethodCalls());
			return;
		}
		
		etm = new EventThreadManager();
		emailQueue = new EmailQueue(etm, faccess, new File(getEmailQueueRoot()));

		// set mail server settings in the emailQueue if it's the first time to access the settings.
		if (currentprop.getProperty("mail.enabled") == null) {
			Properties p = new Properties();
			try {
			  lookforMailSettings(p);
			}catch (Exception ex) {
				Dump.out.error("",ex);
			}
			// When no HA email action was found, mail defaults to enabled; the one-time notice is
			// shown only if an SMTP host was also carried over.
			if (null == p.getProperty("mail.enabled")) {
				// default is enabled
				p.setProperty("mail.enabled", "true");
				if (p.getProperty("mail.smtphost", "").trim().length() > 0) {
					messageOneTime = "Configuration settings for mail server has been changed. Please update the mail server settings from [SYSTEM] > [Email] > [Settings].";
				}
			}
      String propfn = getPropertiesFileName();
			try {
			  // Merged settings are written to disk and then reread so currentprop reflects them
			  // before applyEmailSettings reads it.
			  faccess.mergeProperties(propfn, p, PROPERTY_HEADER, true);
			  readProperties();
			}catch (Exception ex) {
				Dump.out.error("",ex);
			}
		}

		initEmailOtherThings();
		applyEmailSettings();
	}
  
  
  public static void postEmail(String addresses, String subject, String message) {
  	if (emailQueue == null) {
  		Dump.out.error("SipAdminBase.postEmail() emailQueue is null.");
  		return ;
  	}
		emailQueue.postEmail(addresses, "", subject, message, null, System.currentTimeMillis(), null);
	}
  
  public static void initSysAdminCache() {
  	synchronized (SipAdminBase.class) {
  		if (sysadminCache != null) { return; } // already called        
  		// The map is made inside the class lock so concurrent callers return early, but they may
  		// see it empty until the folder scan below finishes.
  		sysadminCache = new HashMap(); // create the map first so that later calls return early
		}
    
		String root = getSysadminRootFolder();
     
		String[] arr = new java.io.File(root).list();
  	
		synchronized (sysadminCache) {
			sysadminCache.clear();
			// A missing or unreadable sysadmin root leaves the cache empty.
			if (arr == null) { return; }
      
			Arrays.sort(arr);

			for (int i=0;i<arr.length;i++){
				String id = arr[i];

				// Folder entries that are not valid sysadmin names are skipped, so stray files
				// never enter the cache.
				if (false == SysAdminList.isValidSysadminUserName(id)) { continue; }

				refreshSysAdminCache(id);
			}
		}
	}
  
  public static void refreshSysAdminCache(String sysadminId) {
  	try {
      java.io.File f = new java.io.File(getSysadminPropertiesFileName(sysadminId));
      Properties p;
      try {
      	p = faccess.loadPropertiesNullIfNotExist(f);
      }catch (Exception ignore) {
      	p = null;
      }
			// A missing or unreadable properties file drops the id from the cache instead of
			// keeping stale data.
			if (p == null) {
				synchronized (sysadminCache) {
					sysadminCache.remove(sysadminId);
				}
				return;
			}
			// The file time is stored with the properties so callers can spot entries changed on
			// disk.
			p.setProperty("lastModified", String.valueOf(faccess.lastModified(f)));
			synchronized (sysadminCache) {
				sysadminCache.put(sysadminId, p);
			}
		}catch (Exception ex) {
			Dump.out.error("",ex);
		}
	}
  
  public static Properties[] getAllSysAdmins() {
  	Properties[] sysadminArray;
  	// getAllSysAdmins and getSysadminsEmails need initSysAdminCache called first; a null cache
  	// throws here.
  	synchronized (sysadminCache) {
  		sysadminArray = new Properties[sysadminCache.size()];
  		
			Util.mapValueToArray(sysadminCache, sysadminArray, Util.getStringComparator());
  	}
  	
  	return sysadminArray;
  }
  
	public static String getSysadminsEmails() {
    ArrayList emails= new ArrayList();
    
		synchronized (sysadminCache) {
			Iterator it = sysadminCache.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry)it.next();
				Properties p = (Properties)e.getValue();
				String email = p.getProperty("email");
				if (email != null) {
					// Both ";" and "," are accepted as separators; the list is then joined with
					// "," for the mail queue.
					StringUtil.separateAndPutInList(emails, StringUtil.replace(email, ";", ","), ",", true, true, true);
				}
			}
		}
    
		return StringUtil.join(emails, ",");
	}

	public static String SUBJECT_PREFIX_ALERT = "%product% Administrator Alert";
  public static String SUBJECT_LICENSE_ALERT = "About your license";
	public static String SIPSERVER_SHORT_PRODUCT = "SIP Server";
	public static String PBX_SHORT_PRODUCT = "PBX";
	
	/**
	 * The "%product%" token is replaced in place, so after the first call later calls find nothing
	 * to replace and the product name stays fixed.
	 */
	public static void initEmailOtherThings() {
		if (bPbx) {
			SUBJECT_PREFIX_ALERT = StringUtil.replace(SUBJECT_PREFIX_ALERT, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			SUBJECT_PREFIX_ALERT = StringUtil.replace(SUBJECT_PREFIX_ALERT, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
	}

	public static void alert(int code, String content) {
		String message;
		if (bPbx) {
			message = StringUtil.replace(content, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			message = StringUtil.replace(content, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
		String subject = SUBJECT_PREFIX_ALERT;
    // codes 1 and 2 are license alerts
    if (code == 1 
    ||  code == 2) {
      subject += " - " + SUBJECT_LICENSE_ALERT;
    }
		postEmail(subject, message);
	}
	
	public static void alert(String title, String subject, String message) {
		String email;
		if (bPbx) {
			email = StringUtil.replace(message, "%product%", PBX_SHORT_PRODUCT);
		}
		else {
			email = StringUtil.replace(message, "%product%", SIPSERVER_SHORT_PRODUCT);
		}
		// An empty or null subject is built from the alert prefix and title.
		if (null == subject || 0 == subject.length()) {
			subject = SUBJECT_PREFIX_ALERT + " - " + title;
		}
		postEmail(subject, email);
	}
	
	public static void postEmail(String subject, String message) {
		if (emailQueue == null) {
			Dump.out.error("SipAdminBase.postEmail() emailQueue is null.");
			return ;
		}
		String addresses = getSysadminsEmails();
		emailQueue.postEmail(addresses, "", subject, message, null, System.currentTimeMillis(), null);
	}
	
	
	public static void applyEmailSettings() {
		final String host = currentprop.getProperty("mail.smtphost");
		// With no SMTP host the queue keeps whatever settings it had; nothing is sent to it.
		if (host == null || host.length() == 0) {
			return ;
		}
		// Unset or bad ports fall back to 25 for SMTP and 110 for POP3.
		final int port = StringUtil.toInt(currentprop.getProperty("mail.smtpport"), 25);
		final String pop3host = currentprop.getProperty("mail.pop3host", "");
		final int pop3port = StringUtil.toInt(currentprop.getProperty("mail.pop3port"), 110);
		final String user = currentprop.getProperty("mail.user", "");
		String password = currentprop.getProperty("mail.password", "");
		if (password.length() > 0) {
			password = EasyCryptoUtil.dec(password);
		}
		final boolean smtpAuth = StringUtil.toBoolean(currentprop.getProperty("mail.smtp_auth", ""), false);
		final boolean ssl = StringUtil.toBoolean(currentprop.getProperty("mail.ssl", ""), false);
		// Mail is treated as enabled unless "mail.enabled" says otherwise.
		final boolean enabled = StringUtil.toBoolean(currentprop.getProperty("mail.enabled", ""), true);
		final String from = currentprop.getProperty("mail.from", "");

		emailQueue.setMailServerSettings(enabled, host, port, pop3host, pop3port, user, password, smtpAuth, ssl, from);
	}

	// move the mail settings of the HA email actions into p.
	// the first enabled action with an SMTP host wins; the others are only removed from the HA file.
	public static void lookforMailSettings(Properties p) throws IOException {
		Properties found = null;
		boolean foundEnabledHost = false;
		boolean foundEmailAction = false;
		SimpleFileLock lock = null;
		try {
			String hafn = getHaPropFileName();
			lock = faccess.waitLockEx(hafn);
			Properties ha = Util.loadPropertiesNullIfNotExist(hafn);
			if (ha != null) {
				// Each HA group n is read while "ha<n>.id" exists, so numbering must be
				// contiguous; a gap ends the scan and later groups are never looked at.
				for (int n = 1; ha.getProperty("ha" + n + ".id") != null; n++) {
					// On-fail actions are numbered from 1 and the inner loop ends at the first
					// missing ".class" key, so a gap hides later actions of the same group.
					for (int k = 1; ; k++) {
						String cls = ha.getProperty("ha" + n + ".onfail" + k + ".class");
						if (cls == null) {
							break;
						}
						if (false == "com.galvetix.siptool.haman.HaActionEmail".equals(cls)) {
							continue;
						}
						foundEmailAction = true;
						String prefix = "ha" + n + ".onfail" + k;
						boolean enabled = false == StringUtil.toBoolean(ha.getProperty(prefix + ".disabled"), false);
						// The first email action always fills found, even if disabled; a later
						// action overwrites it only while no enabled action with an SMTP host has
						// been seen.
						if ((!foundEnabledHost && enabled) || found == null) {
							if (found == null) {
								found = new Properties();
							}
							// The mail keys are removed from the HA file as they are copied, so
							// the settings live in only one place once the file is saved.
							String smtp = (String) ha.remove(prefix + ".smtp.host");
							String smtpHost = "";
							String smtpPort = "";
							if (smtp != null) {
								// "host:port" is split at the first colon; with no colon the port
								// stays empty and applyEmailSettings later falls back to 25.
								// Example: "mail.example:587" gives host "mail.example" and port
								// "587".
								int colon = smtp.indexOf(':');
								if (colon < 0) {
									smtpHost = smtp;
								}
								else {
									smtpHost = smtp.substring(0, colon);
									smtpPort = smtp.substring(colon + 1);
								}
								// A host counts as found only when the action is enabled, so a
								// disabled action with a host can still be replaced by a later
								// enabled one.
								if (enabled) {
									foundEnabledHost = true;
								}
							}
							found.setProperty("mail.smtphost", smtpHost);
							found.setProperty("mail.smtpport", smtpPort);

							String pop3 = (String) ha.remove(prefix + ".pop3.host");
							String pop3Host = "";
							String pop3Port = "";
							if (pop3 != null) {
								int colon = pop3.indexOf(':');
								if (colon < 0) {
									pop3Host = pop3;
								}
								else {
									pop3Host = pop3.substring(0, colon);
									pop3Port = pop3.substring(colon + 1);
								}
							}
							found.setProperty("mail.pop3host", pop3Host);
							found.setProperty("mail.pop3port", pop3Port);

							String user = (String) ha.remove(prefix + ".user");
							if (user != null) {
								found.setProperty("mail.user", user);
							}
							String password = (String) ha.remove(prefix + ".password");
							if (password != null) {
								// The HA file holds the password in plain text; it is encoded here
								// because applyEmailSettings decodes "mail.password" before use.
								found.setProperty("mail.password", EasyCryptoUtil.enc(password));
							}
							String smtpAuth = (String) ha.remove(prefix + ".smtp.auth");
							if (smtpAuth != null) {
								found.setProperty("mail.smtp_auth", smtpAuth);
							}
							String ssl = (String) ha.remove(prefix + ".ssl");
							if (ssl != null) {
								found.setProperty("mail.ssl", ssl);
							}
							// ".from" is read but not removed, unlike the other mail keys, so it
							// stays in the HA file.
							String from = ha.getProperty(prefix + ".from");
							if (from != null) {
								found.setProperty("mail.from", from);
							}
						}
						else {
							ha.remove(prefix + ".smtp.host");
							ha.remove(prefix + ".pop3.host");
							ha.remove(prefix + ".user");
							ha.remove(prefix + ".password");
							ha.remove(prefix + ".smtp.auth");
							ha.remove(prefix + ".ssl");
						}
					}
				}
			}
			if (found != null) {
				p.putAll(found);
			}
			// The HA file is rewritten only when an email action existed, since only then were
			// keys removed.
			if (foundEmailAction) {
				Util.saveProperties(hafn, ha, "");
			}
		}
		finally {
			// The lock is released even when loading or saving fails; unlock is given null when
			// waitLockEx threw before assigning.
			faccess.unlock(lock);
		}
		if (bPbx && pbxBean != null) {
			// PbxBean gets p only when the HA file had no email action; otherwise it gets null.
			pbxBean.lookforMailSettings(foundEmailAction ? null : p);
		}
	}

	// ---------------------------------------------------
	// -------------------- SECTION 5 --------------------
	// License
	// ---------------------------------------------------
	public static class LicStatus extends LicenseStatus
	{
		public LicStatus(String prodName, LicenseClient lc, short moduleCode) throws IllegalArgumentException {
			super(prodName, lc, moduleCode);

			if (!lc.enabled()) {
				// read old-version license to get ProductID
        String fname = getOldVersionUserLicenseFilename();
				try {
					String crypted = IOUtil.readStringFromFile(new File(fname), "UTF8");
					if (crypted != null && crypted.length() > 0) {
						String all = EasyCryptoUtil.dec(crypted);
						String pid_ = "\nPID=";
						int i = all.indexOf(pid_);
						// The product ID is taken as the 16 characters after "\nPID=". This bound
						// check starts at the "\n", so near the end of the text substring can
						// still throw; the empty catch below ignores that.
						if (i > 0 && all.length() >= i + 16) {
							setOldVersionProductID(all.substring(i + pid_.length(), i + pid_.length() + 16));
						}
					}
				}
				catch (Exception ignore) {
				}
			}
		}

    public String showEula(com.galvetix.license.form.LicenseBean bean) throws IOException {
			if (! SipAdminBase.availableEula()) return null;

			String text = SipAdminBase.getLicenseString();

			if (text != null && text.length() != 0) return text;

			throw new IOException("License Agreement Not Found");
		}

		public String showLicenseInfo(com.galvetix.license.form.LicenseBean bean) {
			return null;
		}

		public boolean checkStatus(com.galvetix.license.form.LicenseBean bean) {
			// Auto-activation status 3 or no license lets anyone through; otherwise the session
			// must carry the admin flag.
			if (sw.lic.getAutoActivationStatus() == 3
			||  sw.hasLicense() == false) {
				return true;
			}
      return "true".equals(bean.getSessionValue("SIPSERVER^^ADMIN"));
		}

		public boolean enabledTextForNewProductIDAndAgreeButton(LicenseBean bean) {
      String pid = lc.getProductID();
      return isMs() == false &&
				(pid == null || pid.length() == 0 ||
          sw.isEvalVersion() || sw.hasLicense() == false || sw.isTemporaryLicense());
		}
		
		public boolean enabledAgreeButtonToKeepTheSameProductID(LicenseBean bean) {
      String pid = lc.getProductID();
      return (pid != null && pid.length() > 0)
        || (getOldVersionProductID() != null);
		}
		
		public void activated(LicenseBean bean) {
			// After activation the old license file is no longer needed to supply a product ID.
			new java.io.File(getOldVersionUserLicenseFilename()).delete();
		}
	}

  // ---------------------------------------------------
  // -------------------- SECTION 6 --------------------
  // HA (High Availability)
  // ---------------------------------------------------
  public static class ToPrimary implements com.galvetix.siptool.haman.HaActionToPrimary.ToPrimaryInterface
  {
    public void switchToPrimary(Properties p, java.io.PrintStream out) throws Exception
    {
      // Writes lock out because the stream may be shared with other HA actions.
      synchronized (out) {
        out.println("SIP Server switches to primary.");
      }

      // The role change "0" is sent to the server; its reply is printed to out.
      String s = sendCommand("changerole", "0");
      
      synchronized (out) {
        out.println(s);
      }
    }
  }
	static class StopTimer extends TimerTask {
		public void run() {
			try {
				if (isServerActive()) {
					stopServer(false);
					messageOneTime = 
					"Thank you for trying this Examplesoft product!\r\n" +
					"Please note that this trial version will stop intermittently like this until you upgrade to the full license. " +
					"By restarting the SIP server, you should be able to go back to the trial again. " +
					"If you wish to continue using SIP server without additional stoppages, please upgrade your evaluation version. " +
					"For details, please visit http://wiki.vendor.example/wiki/sip-server-eval-info.\r\n"+
					"Thank you!";
				}
			}catch (Throwable ignore) {
				// Logging failures are swallowed too, so the timer thread never dies from this
				// task.
				try { Dump.out.error("",ignore); }catch(Throwable ignore_) {}
			}
		}
	}
	static class Shutdown implements Bean.ShutdownHook {
		public void cleanup() {
			// stop sip server if it is running.
			try {
				stopServer(false);
			} catch (Exception ignore) {
				Dump.out.error("",ignore);
			}

			// terminate registered process
			if (processRegisteredHsql != null) {
				try {
					SipAdminBase.closeDB(); 
				}catch (Exception ignore) {
					Dump.out.error("",ignore);
				}
			}

      // remove the "running" marker file.
      (new File( SipAdminBase.getRunningFileName()) ).delete();
				
			if (! SipAdminBase.bPbx) {
				SystemLog.out.info(SystemLog.WEBSERVER_TERMINATED);
			}
		}
	}
}
