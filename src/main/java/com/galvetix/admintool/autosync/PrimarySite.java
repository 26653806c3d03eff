package com.galvetix.admintool.autosync;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * The primary side of Auto Sync: records each change notice ("u-sud,&lt;user&gt;", "d-sud,...") with a rising
 * number in the journal &lt;workDir&gt;/notices.txt (lines "number TAB notice"), which secondaries read through
 * PrimaryGetDataBean, and holds the pattern of the addresses allowed to ask (null: none is).
 */
public class PrimarySite {
	static Logger out = Logger.getLogger(PrimarySite.class);
	/** The journal keeps the newest MAX_NOTICES notices. */
	public static int MAX_NOTICES = 10000;

	/** The site PrimaryGetDataBean answers for: the last one made. */
	static volatile PrimarySite site;

	/**
	 * Each line is "number TAB notice"; numbers rise strictly from line to line.
	 */
	private final File journal;
	private volatile Pattern requesterPattern;
	private long lastNo;
	private int lines;

	public PrimarySite(String workDir) {
		File dir = new File(workDir);
		dir.mkdirs();
		journal = new File(dir, "notices.txt");
		try {
			List<String[]> all = read(0);
			lines = all.size();
			// Numbering goes on after a restart from the last line kept. If the journal cannot be
			// read, it starts again from the clock.
			if (lines > 0) lastNo = Long.parseLong(all.get(lines - 1)[0]);
		} catch (IOException ex) {
			out.error("PrimarySite: cannot read " + journal, ex);
		}
		// The last PrimarySite made replaces any earlier one for PrimaryGetDataBean.
		site = this;
	}

	public void setRequesterPattern(Pattern ipPattern) {
		requesterPattern = ipPattern;
	}

	/** Whether a secondary at address ip may read from this site. */
	boolean isAllowed(String ip) {
		Pattern p = requesterPattern;
		// A null pattern or address refuses. matches() needs the whole address to match, not just
		// a part of it.
		return p != null && ip != null && p.matcher(ip).matches();
	}

	/** Records one change notice. */
	public synchronized void updatedNotify(String msg) {
		// Numbers rise strictly even when the clock stands still or goes back. For example, with
		// lastNo 1700 and the clock at 1650, the number is 1701.
		lastNo = Math.max(lastNo + 1, System.currentTimeMillis());
		try {
			// The journal grows to twice MAX_NOTICES lines before it is cut back to the newest
			// MAX_NOTICES, so the full rewrite runs only once per MAX_NOTICES notices. With 10000,
			// 20000 lines become 10000, and then 10001 after the append.
			if (lines >= 2 * MAX_NOTICES) {
				List<String[]> all = read(0);
				all = all.subList(all.size() - MAX_NOTICES, all.size());
				write(all, false);
				lines = all.size();
			}
			List<String[]> one = new ArrayList<String[]>();
			one.add(new String[] { String.valueOf(lastNo), msg });
			write(one, true);
			lines++;
		} catch (IOException ex) {
			out.error("PrimarySite: cannot record " + msg, ex);
		}
	}

	/** The notices numbered after since, oldest first, as {number, notice}. */
	synchronized List<String[]> read(long since) throws IOException {
		List<String[]> list = new ArrayList<String[]>();
		if (!journal.isFile()) return list;
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(journal), "UTF-8"));
		try {
			for (String line; (line = r.readLine()) != null; ) {
				int tab = line.indexOf('\t');
				// Skips lines with no tab, or with nothing before it.
				if (tab <= 0) continue;
				try {
					// Strictly after since, so a secondary passing its last number gets no
					// repeats.
					if (Long.parseLong(line.substring(0, tab)) > since) {
						list.add(new String[] { line.substring(0, tab), line.substring(tab + 1) });
					}
				} catch (NumberFormatException ex) {
					// not a notice line
				}
			}
		} finally {
			r.close();
		}
		return list;
	}

	private void write(List<String[]> notices, boolean append) throws IOException {
		// With append false, the whole file is replaced by the notices given.
		Writer w = new OutputStreamWriter(new FileOutputStream(journal, append), "UTF-8");
		try {
			for (String[] n : notices) {
				w.write(n[0] + "\t" + n[1].replace('\n', ' ').replace('\r', ' ') + "\n");
			}
		} finally {
			w.close();
		}
	}
}
