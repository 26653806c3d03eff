/*
 * Serves the admin debug-log page: exec dispatches on the "operation" parameter to save log
 * settings, to pack log files into zip archives, or to stream one archive back. Saving turns
 * submitted pbxlog., siplog. and weblog. parameters into property sets, which are applied through
 * updateConfig, updateLogSettingsForWeb and pbxBean. prepare_download has createDownloadFiles walk
 * a LogFileIterator through the log sources in a fixed order, packing files into temp zips split
 * near MAX_DL_FILE_SIZE, and replies with their names so the client can request each by name
 * through download. The zip list is held in the session by a FileCleaner, which deletes the files
 * when it is unbound or replaced by a newer list.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.DateUtil;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Zip;
import com.galvetix.web.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class DebugLog extends SipAdminBase {

	// Download debug log settings
	public static String DL_CONTENTTYPE = "application/octet-stream";
	
	/**
	 * Category names handed to Dump.updateDebugLevelAndFileSize whenever the web log settings are
	 * applied.
	 */
	public static String[] CATEGORIES = {
			"com.galvetix.util.Dump"
		};

	public static int DEFAULT_PBX_LOG_SIZE = 500;
	public static int DEFAULT_PBX_STACK_LOG_SIZE = 100;
	public static int DEFAULT_SIP_LOG_SIZE = 100;
	/**
	 * Fallback size used by updateLogSettingsForWeb when "sipadmin.weblog.file.size" is absent.
	 */
	public static int DEFAULT_WEB_LOG_SIZE = 100;
	
	/**
	 * 1024 * 1024 * 500 = 524,288,000 bytes; the size is checked only after a whole file is added,
	 * so a zip can exceed it by up to one compressed entry.
	 */
	public static long MAX_DL_FILE_SIZE = 1024L * 1024L * 500L; // 500MB max
	/**
	 * When true, the download name gets "_" plus today's yyyymmdd, e.g. "siplog.2_YYYYMMDD.zip"
	 * instead of "siplog.2.zip".
	 */
	public static boolean FILENAME_DATE = true;

	public DebugLog() {
		setCheckScope("sipadmin");
	}

	/**
	 * Returns true to render the page and false when the response was already handled by a
	 * redirect or by writing output directly.
	 */
	protected boolean exec() throws IOException {

		// if sipdomain page, forward to sipdomain page
		if (null != getLoginDomain()) {
			go("sipadmin.web.DomainEdit");
			return false;
		}
		
		// A pending message other than the database-open error stops all operations; that one
		// error still lets settings be saved and logs downloaded.
		if (message.length() > 0
                && !message.equals(STR_ERROR_DATABASE_OPEN)
		) {
			return true; // do not do anything if error!
		}
		if (strCriticalError.length() > 0) {
			message = strCriticalError;
			if (!message.equals(STR_ERROR_DATABASE_OPEN)) {
				return true; // do not do anything if error!
			}
		}

		// operation
		String operation = getParam("operation", null);
		// Both download operations write the response themselves, so returning false keeps the
		// page from rendering over it.
		if ("prepare_download".equals(operation)) {
			prepare_download();
			return false;
		}
		else if ("download".equals(operation)) {
			download();
			return false;
		}

		// save settings
		if ("save".equals(operation)) {
			save();
		}

		return true;
	}

	/**
	 * Save settings
	 */
	private void save() {

		String value;
		String name;

		Properties pbxProps = new Properties();
		Properties sipProps = new Properties();

		// debug level
		if (bPbx) {
			// Checkboxes that are unchecked are not submitted, so a missing parameter is stored as
			// "off"; removeParam keeps the generic loop below from seeing these flags again.
			for (int i = 0; i <= 5; i++) {
				name = "pbxlog." + Integer.toString(i);
				value = getParam(name, null);
				removeParam(name);
				pbxProps.setProperty("pbxadmin." + name, "on".equals(value) ? "on" : "off");
			}
		}
		for (int i = 1; i <= 9; i++) {
			name = "siplog." + Integer.toString(i);
			value = getParam(name, null);
			removeParam(name);
			sipProps.setProperty("sipadmin." + name, "on".equals(value) ? "on" : "off");
		}
		for (int i = 0; i <= 0; i++) {
			name = "weblog." + Integer.toString(i);
			value = getParam(name, null);
			removeParam(name);
			sipProps.setProperty("sipadmin." + name, "on".equals(value) ? "on" : "off");
		}

		// The keep-days parameter is not removed here, so the loop below calls saveKeepDays a
		// second time with the same value.
		value = getParam("siplog.file.keep.days", null);
		if (value != null) {
			lm.getLogUpdator("sv").saveKeepDays(StringUtil.toInt(value, LogManager.DEFAULT_KEEPDAYS));
		}

		// log file size
		for (Iterator it = getParams().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry)it.next();
			name = e.getKey().toString();
			value = toStringValue(e.getValue(), name);
			if (name.startsWith("pbxlog.")) {
				pbxProps.setProperty("pbxadmin." + name, value);
			}
			else if (name.startsWith("siplog.")) {
				if (name.equals("siplog.file.keep.days")) {
					lm.getLogUpdator("sv").saveKeepDays(StringUtil.toInt(value, LogManager.DEFAULT_KEEPDAYS));
				}
				else {
					sipProps.setProperty("sipadmin." + name, value);
				}
			}
			else if (name.startsWith("weblog.")) {
				sipProps.setProperty("sipadmin." + name, value);
			}
		}
		// sipProps always holds at least the nine siplog flags and the one weblog flag, so this
		// branch runs on every save.
		if (sipProps.size() > 0) {
			updateConfig(sipProps);
			updateLogSettingsForWeb(sipProps);
		}
		if (bPbx && pbxProps.size() > 0) {
			pbxBean.updatePbxProp(pbxProps);
		}

		// done ok
		if (bPbx) {
			message = "Your settings were saved. Please restart the PBX to effect changes.";
		}
		else {
			message = "Your settings were saved. Please restart the SIP Server to effect changes.";
		}

		// save to log
		SystemLog.out.info(SystemLog.SETTINGS_CHANGED
				+ " (Debug Log:Modified) - "
				+ getLogString());
	}

	/**
	 * The size comes from "sipadmin.weblog.file.size", with DEFAULT_WEB_LOG_SIZE as the fallback
	 * passed to StringUtil.toInt.
	 */
	public static void updateLogSettingsForWeb(Properties props) {
		String prop = props.getProperty("sipadmin.weblog.0");
		int size = StringUtil.toInt(props.getProperty("sipadmin.weblog.file.size"), DEFAULT_WEB_LOG_SIZE);
		boolean isdebug = "on".equals(prop);
		com.galvetix.util.Dump.updateDebugLevelAndFileSize(true, size, CATEGORIES);
	}

	/**
	 * Prepare download
	 */
	private void prepare_download() throws IOException {

		// prepare download
		ArrayList<File> al = createDownloadFiles(StringUtil.toInt(getParam("days", "all"), -1));

		// done, write response
		PrintWriter pw = getWriter();
		// Writes the temp zip names as a bracketed, comma-separated list of quoted strings, e.g.
		// ["siplogA.zip","siplogB.zip"], which the client uses for its later download requests.
		pw.println('[');
		for (int i = 0; i < al.size(); i++) {
			if (i != 0) {
				pw.print(",");
			}
			pw.print("\"");
			pw.print(al.get(i).getName());
			pw.print("\"");
		}
		pw.println(']');
		pw.flush();
		pw.close();
	}

	public static String getDateString() {
		return DateUtil.getInstance().toYYYYMMDD(new java.util.Date());
	}

	/**
	 * Download
	 */
	private void download() throws IOException {

		// prepare params
		String file = getParam("file");
		String fileidx = getParam("fileidx");

		// send file (only a plain file name inside the temp directory is accepted)
		File log = new File(fTempDir, new File(file).getName());
		// The saved name is built from fileidx, not the temp file name, e.g. bPbx false and
		// fileidx "3" give "siplog.3_YYYYMMDD.zip".
		HttpUtil.downloaded(getResponse(),
				log,
				(bPbx ? "pbxlog." : "siplog.") + fileidx + (FILENAME_DATE ? ("_" + getDateString()) : "") + ".zip",
				DL_CONTENTTYPE);
	}

	/**
	 * Creates files for download
	 */
	private ArrayList<File> createDownloadFiles(int days) throws IOException {

		// start
		java.lang.Thread current = java.lang.Thread.currentThread();
		// The thread priority is lowered for the zipping work and restored in the finally block,
		// even on failure.
		final int ORG_PRIORITY = current.getPriority();
		ArrayList<File> al = new ArrayList<File>();

		// create download file
		final String WORK_PATH = workPath();
		ZipOutputStream zout = null;
		FileOutputStream fout = null;
		try {

			// set to low priority
			current.setPriority(Thread.MIN_PRIORITY);

			// prepare for input
			long timeStart = -1;
			String yyyymmdd = null;
			if (days >= 0) {
				DateUtil du = DateUtil.getInstance();
				// days is decremented first, so the offset is -(days-1): days=1 gives offset 0
				// (from today) and days=3 gives -2 (from two days back).
				timeStart = du.getTimeOfTodayPlusDays(System.currentTimeMillis(), -((--days)), 0, 0);
				yyyymmdd = du.toYYYYMMDD(new java.util.Date(timeStart));
			}

			// iterator
			int file_idx = 1;
			File tmp;
			File f;
			File dir = new File(WORK_PATH);
			String dirPath = dir.getAbsolutePath();
			com.galvetix.sipadmin.web.DebugLog.LogFileIterator lfi = new com.galvetix.sipadmin.web.DebugLog.LogFileIterator(dir, timeStart, yyyymmdd);
			// Each pass creates one temp zip and fills it until the iterator is exhausted or the
			// size limit is passed; a full zip is closed and a new one started, while the last one
			// is finished after the loop, so at least one zip is always produced and the last may
			// be empty.
			while (true) {
				// create file
				tmp = File.createTempFile(bPbx ? "pbxlog" : "siplog", ".zip", fTempDir);
				al.add(tmp);

				// clear
				fout = new FileOutputStream(tmp);
				zout = new ZipOutputStream(fout);
				// The stream is passed in because the final category writes its files into the zip
				// directly instead of returning them.
				while ((f = lfi.next(zout, dirPath)) != null) {
					// add to zip
					Zip.addTargetFile(zout, f, dirPath);
					fout.flush();
					zout.flush();
					// break if file size reaches max
					if (tmp.length() > MAX_DL_FILE_SIZE) {
						break;
					}
				}
				// if last
				if (f == null) {
					break;
				}
				// close output stream
				try {
					zout.close();
					IOUtil.flushAndClose(fout);
				}
				catch (Exception e) {}
			}
			// close
			zout.flush();
			zout.finish();
			zout.close();
		} catch (ZipException e) {
			Dump.out.error("", e);
			throw new IOException(e.getMessage());
		} finally {
			IOUtil.flushAndClose(fout);
			// set to HttpSession (to be automatically cleared when session
			// expires)
			if (al.size() > 0) {
				// delete old
				final String FILE_CLEANER = "^^download^debug^logs";
				DebugLog.FileCleaner oafc = (DebugLog.FileCleaner)getSessionValue(FILE_CLEANER);
				if (oafc != null) {
					oafc.valueUnbound(null);
				}
				removeSessionValue(FILE_CLEANER);
				// set new
				setSessionValue(FILE_CLEANER, new DebugLog.FileCleaner(al));
			}
			// set back to original priority
			current.setPriority(ORG_PRIORITY);
		}
		return al;
	}

	@Override
	public String getMenu(int menuId) {
		// Menu 1 maps to "diagnostics"; every other id maps to "debug_log".
		if (menuId == 1) {
			return "diagnostics";
		}
		return "debug_log";
	}
	
	/************************************************************
	 * Inner class
	 ************************************************************/

	/**
	 * Auto delete files at session end
	 */
	public static class FileCleaner implements HttpSessionBindingListener, java.io.Serializable {

		/**
		 * The very list createDownloadFiles returns, so the cleaner deletes exactly the zips named
		 * in the download response.
		 */
		public final ArrayList<File> alFiles;

		public FileCleaner(ArrayList<File> al) {
			alFiles = al;
		}

		public void invalidate() {
		}

		public void valueBound(HttpSessionBindingEvent e) {
		}

		/**
		 * Called with a null event from createDownloadFiles, so the event is never used; it just
		 * deletes every listed file.
		 */
		public void valueUnbound(HttpSessionBindingEvent e) {
			synchronized (alFiles) {
				for (int i = 0; i < alFiles.size(); i++) {
					alFiles.get(i).delete();
				}
			}
		}
	}

	/**
	 * LogFileIterator
	 */
	public static class LogFileIterator {

		/**
		 * idxCategory picks the log source (0 to 11) and idxFile the position within it; the cases
		 * fall through, so a finished source moves on to the next in the same call.
		 */
		private int idxCategory = 0;
		private int idxFile = 0;
		/**
		 * -1 when there is no date limit; otherwise compared with each file's lastModified.
		 */
		private final long timeStart;
		/**
		 * yyyymmdd, yyyy and mm filter the date-named directories and files by plain string
		 * comparison, which works because they are fixed-width digits.
		 */
		private final String yyyymmdd;
		private final String yyyy;
		private final String mm;
		private final File root;
		/**
		 * alTemp queues files gathered in one scan and is drained one file per call; alWork queues
		 * tenants still to scan in category 10.
		 */
		private final ArrayList<File> alTemp = new ArrayList<File>();
		private final ArrayList<String> alWork = new ArrayList<String>();
		private String tmpString = null;
		/**
		 * Set on entering category 5 and reused by categories 6 to 10.
		 */
		private String pbxlogpath = null;

		public LogFileIterator(File root, long time, String yyyymmdd) {
			this.root = root;
			this.timeStart = time;
			this.yyyymmdd = yyyymmdd;
			if (this.yyyymmdd == null) {
				yyyy = null;
				mm = null;
			}
			else {
				// Year is characters 0 to 3 and month 4 to 5 of the yyyymmdd prefix.
				yyyy = yyyymmdd.substring(0, 4);
				mm = yyyymmdd.substring(4, 6);
			}
		}

		/**
		 * Returns the next file to add, or null when every source is done; state carries across
		 * calls, so one iterator serves one archive run.
		 */
		public File next(ZipOutputStream zout, String dirPath) {

			File tmp;

			// sipadmin
			switch (idxCategory) {
			case 0:

				// paths
				if (idxFile == 0) {
					tmp = new File(root.getAbsolutePath() + "/logs/la.txt"); // $sipadmin/logs/la.txt
				}
				else {
					tmp = new File(root.getAbsolutePath() + "/logs/la.txt_bak"); // $sipadmin/logs/la.txt_bak
				}

				// check
				if (tmp.isFile()) {
					if (idxFile == 0) {
						idxFile = 1; // next time idx 1 will be called
						return tmp;
					}
					idxCategory = 1;
					idxFile = 0;
					if (timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							return tmp;
						}
					}
					else {
						return tmp;
					}
				}
				idxCategory = 1;
				idxFile = 0;

			case 1:

				// paths
				if (idxFile == 0) {
					// Rolled files log.log.1, .2 and so on are read until the first missing one or
					// the first older than timeStart, since either moves on to the next category;
					// the base file is always included.
					tmpString = Bean.propLog.getProperty("log4j.appender.RLOG.File");
					if (tmpString == null) {
						tmpString = root.getAbsoluteFile() + "/logs/log.log";
					}
					tmp = new File(tmpString);
				}
				else {
					tmp = new File(tmpString + "." + idxFile);
				}

				// check
				if (tmp.isFile()) {
					if (idxFile > 0 && timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxFile++;
							return tmp;
						}
					}
					else {
						idxFile++;
						return tmp;
					}
				}
				idxCategory = 2;
				idxFile = 0;
				tmpString = null;

			case 2:

				// paths
				if (idxFile == 0) {
					tmpString = Bean.propLog.getProperty("log4j.appender.sysfile.File");
					if (tmpString == null) {
						tmpString = root.getAbsoluteFile() + "/logs/systemlog/systemlog.log";
					}
					tmp = new File(tmpString);
				}
				else {
					tmp = new File(tmpString + "." + idxFile);
				}

				// check
				if (tmp.isFile()) {
					// Same rotation walk as category 1, but over the system log.
					if (idxFile == 0) {
						idxFile++;
						return tmp;
					}
					if (timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxFile++;
							return tmp;
						}
					}
					else {
						idxFile++;
						return tmp;
					}
				}
				idxCategory = 3;
				idxFile = 0;

			case 3:

				// paths
				if (idxFile == 0) {
					tmp = new File(root.getAbsolutePath() + "/sv/log/proxy.log");
				}
				else {
					tmp = new File(root.getAbsolutePath() + "/sv/log/proxy.log_bak");
				}

				// check
				if (tmp.isFile()) {
					// The proxy backup file ends this category whether it is returned or not.
					if (idxFile == 0) {
						idxFile = 1; // next time idx 1 will be called
						return tmp;
					}
					if (timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxCategory = 4;
							idxFile = 0;
							return tmp;
						}
					}
					else {
						idxCategory = 4;
						idxFile = 0;
						return tmp;
					}
				}
				idxCategory = 4;
				idxFile = 0;

			case 4:
				// Stack logs under getLogDir() are scanned once on entry, then handed out one per
				// call.
				if (idxFile == 0) {
					alTemp.clear();
					getStackLogs(alTemp, getLogDir());
					if (alTemp.size() > 0) {
						idxFile = 1;
						return alTemp.remove(0);
					}
				}
				else {
					if (alTemp.size() > 0) {
						return alTemp.remove(0);
					}
				}
				idxCategory = 5;
				idxFile = 0;
				tmpString = null;

			case 5: // pbx logs
				// Without a PBX, iteration ends after the SIP server sources, and categories 6 to
				// 11 are never reached.
				if (!bPbx) {
					return null;
				}

				// paths
				if (idxFile == 0) {
					// Unlike categories 1 and 2, there is no fallback path here; pbxlogpath is
					// taken from the PBX properties as is.
					pbxlogpath = pbxBean.getPbxProp().getProperty("logpath");
					tmpString = pbxlogpath + "/log_pbx.log";
					tmp = new File(tmpString);
				}
				else {
					tmp = new File(tmpString + "." + idxFile);
				}

				// check
				if (tmp.isFile()) {
					if (idxFile > 0 && timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxFile++;
							return tmp;
						}
					}
					else {
						idxFile++;
						return tmp;
					}
				}
				idxCategory = 6;
				idxFile = 0;
				tmpString = null;

			case 6:

				// paths
				if (idxFile == 0) {
					tmpString = pbxlogpath + "/log_ms.log";
					tmp = new File(tmpString);
				}
				else {
					tmp = new File(tmpString + "." + idxFile);
				}

				// check
				if (tmp.isFile()) {
					if (idxFile > 0 && timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxFile++;
							return tmp;
						}
					}
					else {
						idxFile++;
						return tmp;
					}
				}
				idxCategory = 7;
				idxFile = 0;

			case 7:

				// paths
				if (idxFile == 0) {
					tmpString = pbxlogpath + "/sql.log";
					tmp = new File(tmpString);
				}
				else {
					tmp = new File(tmpString + "." + idxFile);
				}

				// check
				if (tmp.isFile()) {
					if (idxFile > 0 && timeStart > 0) {
						if (tmp.lastModified() >= timeStart) {
							idxFile++;
							return tmp;
						}
					}
					else {
						idxFile++;
						return tmp;
					}
				}
				idxCategory = 8;
				idxFile = 0;

			case 8:
				if (idxFile == 0) {
					alTemp.clear();
					getOtherPbxLogs(alTemp);
					if (alTemp.size() > 0) {
						idxFile = 1;
						return alTemp.remove(0);
					}
				}
				else {
					if (alTemp.size() > 0) {
						return alTemp.remove(0);
					}
				}
				idxCategory = 9;
				idxFile = 0;

			case 9:
				if (idxFile == 0) {
					alTemp.clear();
					getStackLogs(alTemp, pbxlogpath);
					if (alTemp.size() > 0) {
						idxFile = 1;
						return alTemp.remove(0);
					}
				}
				else {
					if (alTemp.size() > 0) {
						return alTemp.remove(0);
					}
				}
				idxCategory = 10;
				idxFile = 0;

			case 10:
				if (idxFile == 0) {
					alTemp.clear();
					alWork.clear();
					// root
					if (pbxBean.isMT()) {
						String[] subdomains = pbxBean.getAllTenant();
						if (subdomains.length > 0) {
							for (int i = 1; i < subdomains.length; i++) {
								alWork.add(subdomains[i]);
							}
							getPbxCallLogs(alTemp, pbxBean.getTenantPath(subdomains[0]) + "/logs/call");
						}
					}
					else {
						getPbxCallLogs(alTemp, pbxlogpath + "/call");
					}
					// Set even when nothing was found, so later calls drain alTemp and then alWork
					// instead of rescanning.
					idxFile = 1;
					if (alTemp.size() > 0) {
						return alTemp.remove(0);
					}
				}
				else {
					if (alTemp.size() > 0) {
						return alTemp.remove(0);
					}
				}
				for (;;) {
					if (alWork.size() > 0) {
						String subdomain = alWork.remove(0);
						getPbxCallLogs(alTemp, pbxBean.getTenantPath(subdomain) + "/logs/call");
						if (alTemp.size() > 0) {
							return alTemp.remove(0);
						}
					}
					else {
						break;
					}
				}
				alWork.clear();
				idxCategory = 11;
				idxFile = 0;

			case 11:
				// Email queue .txt files are written straight into zout under the history file
				// lock rather than returned, so they bypass the size check; with timeStart at -1
				// every file passes the date test.
				SimpleFileLock lock = null;
				try {
					lock = faccess.waitFileLockEx(emailQueue.fileHistoryLock);

					String[] list = emailQueue.root.list();
					if (list != null) {
						for (int i = 0; i < list.length; i++) {
							if (list[i].endsWith(".txt")) {
								final File eachFile = new File(emailQueue.root, list[i]);
								if (!eachFile.isDirectory()) {
									if (eachFile.lastModified() >= timeStart) {
										Zip.addTargetFile(zout, eachFile, dirPath);
									}
								}
							}
						}
					}
				}
				catch (Exception e) {
					Dump.out.error("", e);
				}
				finally {
					faccess.unlock(lock);
					lock = null;
				}
			}
			// After category 11 writes its files, null ends the iteration.
			return null;
		}

		/**
		 * Expects prefix/YYYY/MM/name files with the date between the first and second dot, e.g.
		 * "x.YYYYMMDD.log"; year folders must be four characters starting with '2' and not earlier
		 * than yyyy, and months are checked against mm only inside the starting year.
		 */
		private void getStackLogs(ArrayList<File> al, String prefix) {

			File root = new File(prefix);
			File fYear;
			File fMonth;
			File f;

			// get date path list
			String[] dates = root.list();
			if (dates == null) {
				return;
			}

			// for each
			for (int d = 0; d < dates.length; d++) {
				String date = dates[d];
				if (date.length() != 4 || date.charAt(0) != '2') {
					continue;
				}

				// check dates
				if (yyyy == null || date.compareTo(yyyy) >= 0) {

					// create file object
					fYear = new File(root.getAbsolutePath() + "/" + date);
					if (fYear.isDirectory() == false) {
						continue;
					}

					// get date/time path list
					String[] datetimes = fYear.list();
					if (datetimes == null) {
						continue;
					}

					// for each
					for (int dt = 0; dt < datetimes.length; dt++) {
						String datetime = datetimes[dt];

						// check dates
						if (mm == null || (date.equals(yyyy) == false) || datetime.compareTo(mm) >= 0) {

							// create file object
							fMonth = new File(fYear.getAbsolutePath() + "/" + datetime);
							if (fMonth.isDirectory() == false) {
								continue;
							}

							// get log list
							String[] logs = fMonth.list();

							// for each
							for (int l = 0; l < logs.length; l++) {
								String log = logs[l];
								int pos = log.indexOf('.');
								if (pos >= 0) {
									int pos2 = log.indexOf('.', pos + 1);
									if (pos2 >= 0) {
										// date part between the first and second dot
										String date2 = log.substring(pos + 1, pos2);

										// check dates
										if (date2.length() == 8) {
											if (yyyymmdd == null || date2.compareTo(yyyymmdd) >= 0) {
												f = new File(fMonth.getAbsolutePath() + "/" + log);
												if (f.isFile()) {
													al.add(f);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Keeps only files whose first dot is at index 8 and whose eight leading characters start
		 * with '2' and compare at or after yyyymmdd, e.g. "YYYYMMDD.txt".
		 */
		private void getPbxCallLogs(ArrayList<File> al, String dirpath) {

			File dir = new File(dirpath);
			File f;

			// get
			String[] list = dir.list();
			if (list == null) {
				return;
			}

			// get date path list
			for (int i = 0; i < list.length; i++) {
				int pos = list[i].indexOf('.');
				if (pos == 8) {
					String date = list[i].substring(0, pos);
					if ((date.charAt(0) == '2') && (yyyymmdd == null || date.compareTo(yyyymmdd) >= 0)) {
						f = new File(dir.getAbsolutePath() + "/" + list[i]);
						if (f.isFile()) {
							al.add(f);
						}
					}
				}
			}
		}

		/**
		 * Collects every plain file in pbxlogpath other than the three rotated logs handled in
		 * categories 5 to 7, keeping those modified since timeStart or all of them when there is
		 * no limit.
		 */
		private void getOtherPbxLogs(ArrayList<File> al) {

			File tmp;

			// if directory
			File dir = new File(pbxlogpath);
			if (dir.isDirectory() == false) {
				Dump.out.error("PBX wrong log path :" + pbxlogpath);
				return;
			}

			// get
			String[] logfiles = dir.list();
			if (logfiles == null) {
				return;
			}

			// for each
			for (int i = 0; i < logfiles.length; i++) {
				String temp = logfiles[i];
				if (temp.startsWith("log_pbx.log") || temp.startsWith("log_ms.log") || temp.startsWith("sql.log")) {
					continue;
				}
				tmp = new File(dir.getAbsolutePath() + "/" + temp);
				if (tmp.isFile() && (timeStart <= 0 || tmp.lastModified() >= timeStart)) {
					al.add(tmp);
				}
			}
		}
	}

}
