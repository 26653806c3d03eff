package com.galvetix.admintool.email;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * One e-mail of the queue and of its history, kept as the properties file &lt;id&gt;.txt (UTF-8) in the queue
 * folder. status is "queued" until the sender thread has tried it, then "sent" or "failed" (result holds the
 * error).
 */
public class Email {
	/** Told the outcome of a send: result SENT (1), or FAILED with the cause in x. */
	public static interface ResultHandler {
		void done(short result, Exception x);
	}

	public static final short SENT = 1;
	public static final short FAILED = 0;
	public static final String QUEUED = "queued", STATUS_SENT = "sent", STATUS_FAILED = "failed";

	public String id;
	public String to = "", from = "", subject = "", body = "";
	/** Time the mail was posted (its Date header), in ms. */
	public long time;
	public String status = QUEUED;
	/** Error message of a failed send. */
	public String result = "";
	/** Time of the last send attempt, in ms; 0 before it. */
	public long senttime;
	public AttachedFile[] attache;
	/** Not stored: who waits for the outcome of this send. */
	ResultHandler handler;

	static Email load(File f) throws IOException {
		Properties p = new Properties();
		Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8");
		try {
			p.load(r);
		} finally {
			r.close();
		}
		Email e = new Email();
		String name = f.getName();
		// The id is the file name without ".txt", so "123.txt" gives "123".
		e.id = name.substring(0, name.length() - 4);
		e.to = p.getProperty("to", "");
		e.from = p.getProperty("from", "");
		e.subject = p.getProperty("subject", "");
		e.body = p.getProperty("body", "");
		e.time = toLong(p.getProperty("time"));
		e.status = p.getProperty("status", QUEUED);
		e.result = p.getProperty("result", "");
		e.senttime = toLong(p.getProperty("senttime"));
		int n = 0;
		while (p.getProperty("attach." + n + ".file") != null) n++;
		if (n > 0) {
			e.attache = new AttachedFile[n];
			for (int i = 0; i < n; i++) {
				e.attache[i] = new AttachedFile();
				e.attache[i].file = new File(p.getProperty("attach." + i + ".file"));
				// A missing name falls back to the file's own name.
				e.attache[i].filename_attache = p.getProperty("attach." + i + ".name", e.attache[i].file.getName());
			}
		}
		return e;
	}

	void save(File f) throws IOException {
		Properties p = new Properties();
		p.setProperty("to", to);
		p.setProperty("from", from);
		p.setProperty("subject", subject);
		p.setProperty("body", body);
		p.setProperty("time", String.valueOf(time));
		p.setProperty("status", status);
		// A null result is stored as "", so load always gets a string back.
		p.setProperty("result", result == null ? "" : result);
		p.setProperty("senttime", String.valueOf(senttime));
		for (int i = 0; attache != null && i < attache.length; i++) {
			p.setProperty("attach." + i + ".file", attache[i].file.getPath());
			p.setProperty("attach." + i + ".name", attache[i].filename_attache == null ? attache[i].file.getName() : attache[i].filename_attache);
		}
		File tmp = new File(f.getPath() + ".tmp");
		Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
		try {
			p.store(w, "e-mail " + id);
		} finally {
			w.close();
		}
		if (!tmp.renameTo(f)) {
			f.delete();
			if (!tmp.renameTo(f)) throw new IOException("cannot write " + f);
		}
	}

	/**
	 * Missing or not a number gives 0.
	 */
	private static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception ex) {
			return 0L;
		}
	}
}
