package com.galvetix.admintool.autosync;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * The secondary side of Auto Sync: a thread asks the primary admin tool (its address, e.g.
 * "http://host:8080/sip/", set by setPrimaryURL) every POLL_INTERVAL ms for the change notices after the last
 * one it handled, and hands each to the SecondaryUpdateInterface, which fetches data with downloadFile. The
 * number of the last notice handled is kept in &lt;workDir&gt;/secondary.properties with the URL it came from.
 */
public class SecondarySite {
	static Logger out = Logger.getLogger(SecondarySite.class);
	public static long POLL_INTERVAL = 10 * 1000L;
	public static int TIMEOUT = 30 * 1000;
	static final String BEAN = "admintool.autosync.PrimaryGetDataBean";

	/** Applies one notice of the primary ("u-sud,&lt;user&gt;", "d-sud,..."); false when it is not its kind. */
	public static interface SecondaryUpdateInterface {
		boolean primaryUpdated(String notice);
	}

	private final File stateFile;
	private final File tempDir;
	private volatile SecondaryUpdateInterface handler;
	private volatile String primaryURL;
	private volatile Pattern filter;
	private String lastError;

	public SecondarySite(String workDir, File tempDir) {
		new File(workDir).mkdirs();
		this.stateFile = new File(workDir, "secondary.properties");
		this.tempDir = tempDir;
		// Polling starts in the constructor. The thread is a daemon, so it does not keep the JVM
		// alive.
		Thread t = new Thread("AutoSyncSecondary") {
			public void run() {
				work();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void setSecondaryUpadteInterface(SecondaryUpdateInterface h) {
		handler = h;
	}

	/** The primary's address; empty stops the polling. Takes effect at once. */
	public synchronized void setPrimaryURL(String url) {
		// Blank or null stops the polling. notifyAll wakes a waiting poller, so a new address is
		// asked at once rather than after POLL_INTERVAL.
		primaryURL = url == null || url.trim().length() == 0 ? null : url.trim();
		notifyAll();
	}

	/** A regular expression: only the notices it matches are applied. */
	public void setFilter(String regex) {
		try {
			// A bad expression keeps the filter in place before it. With no filter ever set, every
			// notice is applied.
			filter = Pattern.compile(regex);
		} catch (Exception ex) {
			out.error("SecondarySite: bad filter " + regex, ex);
		}
	}

	/** Fetches the data of udid from the primary into a temporary file, which the caller deletes. */
	public File downloadFile(String udid, String date_ms) throws IOException {
		String url = primaryURL;
		if (url == null) throw new IOException("No primary URL is set.");
		HttpURLConnection c = open(url, "operation=get&udid=" + URLEncoder.encode(udid, "UTF-8") + "&date_ms="
				+ URLEncoder.encode(date_ms == null ? "" : date_ms, "UTF-8"));
		tempDir.mkdirs();
		File f = File.createTempFile("autosync", ".txt", tempDir);
		InputStream in = c.getInputStream();
		try {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			// On a failed copy the partial file is removed. On success, the caller owns the file.
			f.delete();
			throw ex;
		} finally {
			in.close();
		}
		return f;
	}

	private HttpURLConnection open(String url, String query) throws IOException {
		String gate = url.endsWith("/gate") ? url : (url.endsWith("/") ? url : url + "/") + "gate";
		HttpURLConnection c = (HttpURLConnection) new URL(gate + "?bean=" + BEAN + "&" + query).openConnection();
		c.setConnectTimeout(TIMEOUT);
		c.setReadTimeout(TIMEOUT);
		int code = c.getResponseCode();
		// Any answer but 200, such as 403 for an address not allowed or 404 for an unknown udid,
		// becomes an IOException.
		if (code != HttpURLConnection.HTTP_OK) {
			c.disconnect();
			throw new IOException("HTTP " + code + " from " + gate);
		}
		return c;
	}

	private void work() {
		while (true) {
			String url;
			try {
				synchronized (this) {
					while (primaryURL == null || handler == null) wait(POLL_INTERVAL);
					url = primaryURL;
				}
				try {
					poll(url);
					lastError = null;
				} catch (Exception ex) {
					// The same error repeated is logged once, until a poll succeeds or a different
					// error comes.
					if (!String.valueOf(ex).equals(lastError)) out.warn("SecondarySite: " + url + ": " + ex);
					lastError = String.valueOf(ex);
				}
				synchronized (this) {
					// If the address changed during the poll, the next poll starts at once. A
					// notifyAll sent while polling would otherwise be lost.
					if (url.equals(primaryURL)) wait(POLL_INTERVAL);
				}
			} catch (InterruptedException ex) {
				return;
			}
		}
	}

	/** Applies the notices of url after the last one handled. */
	private void poll(String url) throws IOException {
		Properties state = new Properties();
		if (stateFile.isFile()) {
			InputStream in = new FileInputStream(stateFile);
			try {
				state.load(in);
			} finally {
				in.close();
			}
		}
		long last = 0;
		// A state saved for another address is ignored, so switching primaries starts from 0.
		if (url.equals(state.getProperty("url"))) last = Long.parseLong(state.getProperty("last", "0"));
		HttpURLConnection c = open(url, "operation=list&since=" + last);
		List<String> lines = new ArrayList<String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
		try {
			for (String line; (line = r.readLine()) != null; ) {
				// Lines that are not "digits TAB ..." are dropped.
				if (line.matches("[0-9]+\t.*")) lines.add(line);
			}
		} finally {
			r.close();
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			int tab = line.indexOf('\t');
			String notice = line.substring(tab + 1);
			Pattern f = filter;
			// an update whose data is deleted further on is gone on the primary (410): only the delete is applied
			boolean gone = false;
			for (String later : lines.subList(i + 1, lines.size())) {
				gone |= notice.startsWith("u-") && later.endsWith("\td-" + notice.substring(2));
			}
			if ((f == null || f.matcher(notice).matches()) && !gone) {
				// A notice not handled is only logged and never retried.
				if (!handler.primaryUpdated(notice)) out.warn("SecondarySite: notice not handled: " + notice);
			}
			// State is saved after every notice, so a crash repeats at most the one in progress.
			// Filtered and skipped notices advance it too.
			state.setProperty("url", url);
			state.setProperty("last", line.substring(0, tab));
			OutputStream os = new FileOutputStream(stateFile);
			try {
				state.store(os, "Auto Sync: last notice handled");
			} finally {
				os.close();
			}
		}
	}
}
