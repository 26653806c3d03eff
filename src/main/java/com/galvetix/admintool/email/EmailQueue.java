package com.galvetix.admintool.email;

import com.galvetix.mail.InternetMailSender3;
import com.galvetix.util.PropertiesFileSafeAccess;
import com.galvetix.util.SimpleFileLock;
import com.galvetix.util.event.EventThreadManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * The persistent e-mail queue: each posted mail is written at once as &lt;id&gt;.txt under root (see Email) and
 * sent over SMTP by a sender thread with the settings given to setMailServerSettings; the file then stays as
 * the send history. Mails still queued when the application stopped are sent at the next start, once the
 * settings are applied. Files are written and listed under the lock file fileHistoryLock.
 */
public class EmailQueue {
	static Logger out = Logger.getLogger(EmailQueue.class);

	public final File root;
	public final File fileHistoryLock;
	final EventThreadManager etm;
	final PropertiesFileSafeAccess faccess;
	private final LinkedList<Email> queue = new LinkedList<Email>();
	/** Mails left queued by the last run, sent once the settings are first applied. */
	private LinkedList<Email> recovered = new LinkedList<Email>();
	private long lastId;

	private boolean enabled;
	private String smtpHost = "", pop3Host = "", user = "", password = "", from = "";
	private int smtpPort = 25, pop3Port = 110;
	private boolean smtpAuth, ssl;

	/** The page of the history asked for by getList, newest mail first. */
	public static class EmailList {
		public int total;
		/** The page actually returned (clamped to the last page). */
		public int page;
		public Email[] list;
	}

	public EmailQueue(EventThreadManager etm, PropertiesFileSafeAccess faccess, File root) {
		this.etm = etm;
		this.faccess = faccess;
		this.root = root;
		this.fileHistoryLock = new File(root, "history.lock");
		root.mkdirs();
		String[] ids = listIds();
		// Ids go on from the highest stored one, so they keep rising after a restart.
		if (ids.length > 0) lastId = Long.parseLong(ids[ids.length - 1]);
		for (int i = 0; i < ids.length; i++) {
			Email e = read(ids[i]);
			// Only mails still "queued" are sent again; "sent" and "failed" stay as history.
			if (e != null && Email.QUEUED.equals(e.status)) recovered.add(e);
		}
		Thread t = new Thread("EmailQueue") {
			public void run() {
				work();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Applies the mail.* settings (password already decoded) to the mails sent from now on. */
	public synchronized void setMailServerSettings(boolean enabled, String smtpHost, int smtpPort, String pop3Host,
			int pop3Port, String user, String password, boolean smtpAuth, boolean ssl, String from) {
		this.enabled = enabled;
		this.smtpHost = smtpHost;
		this.smtpPort = smtpPort;
		this.pop3Host = pop3Host;
		this.pop3Port = pop3Port;
		this.user = user;
		this.password = password;
		this.smtpAuth = smtpAuth;
		this.ssl = ssl;
		this.from = from;
		// Recovered mails wait for this first call, so they are never tried without server
		// settings. The lock order here is this, then queue.
		if (recovered != null) {
			synchronized (queue) {
				queue.addAll(recovered);
				queue.notify();
			}
			recovered = null;
		}
	}

	/**
	 * Queues a mail and returns at once. to holds addresses separated by "," or ";"; an empty from means
	 * mail.from; att and h may be null. h is told the outcome from the sender thread.
	 */
	public void postEmail(String to, String from, String subject, String body, AttachedFile[] att, long time,
			Email.ResultHandler h) {
		Email e = new Email();
		e.to = to == null ? "" : to;
		e.from = from == null ? "" : from;
		e.subject = subject == null ? "" : subject;
		e.body = body == null ? "" : body;
		e.attache = att;
		e.time = time;
		e.handler = h;
		synchronized (this) {
			// Ids rise strictly, even within one ms; the id is also the file name and the sort key
			// of the history.
			lastId = Math.max(lastId + 1, System.currentTimeMillis());
			e.id = String.valueOf(lastId);
		}
		try {
			// A store failure is only logged. The mail is still sent, but it is not recovered
			// after a restart.
			write(e);
		} catch (IOException ex) {
			out.error("EmailQueue: cannot store mail " + e.id, ex);
		}
		synchronized (queue) {
			queue.add(e);
			queue.notify();
		}
	}

	/** Queues again the stored mail emailId as a new mail, to the address to when it is not empty. */
	public void resend(String emailId, String to, Email.ResultHandler h) {
		// Only digits are taken, so the id always names a "<digits>.txt" file directly under root.
		Email e = emailId != null && emailId.matches("[0-9]+") ? read(emailId) : null;
		if (e == null) {
			if (h != null) h.done(Email.FAILED, new IOException("No such e-mail: " + emailId));
			return;
		}
		// Sent as a new mail with a new id and time; the stored one is left as it is, and the same
		// attachment files are used.
		postEmail(to != null && to.trim().length() > 0 ? to.trim() : e.to, e.from, e.subject, e.body, e.attache,
				System.currentTimeMillis(), h);
	}

	/** The page-th page (from 0) of pageSize mails of the history, newest first. */
	public EmailList getList(int page, int pageSize) {
		String[] ids = listIds();
		EmailList el = new EmailList();
		el.total = ids.length;
		// A page past the end gives the last page. With 25 mails and pageSize 10, page 7 becomes
		// 24/10 = 2. An empty history gives -1/10 = 0.
		if (page * pageSize >= ids.length) page = Math.max(0, (ids.length - 1) / pageSize);
		if (page < 0) page = 0;
		el.page = page;
		// For example, page 2 of 25 gives from 20 and n = min(10, 5) = 5.
		int from = page * pageSize, n = Math.max(0, Math.min(pageSize, ids.length - from));
		el.list = new Email[n];
		SimpleFileLock lock = null;
		try {
			lock = faccess.waitFileLockEx(fileHistoryLock);
			for (int i = 0; i < n; i++) {
				// ids are oldest first, so counting back from the end gives newest first. With 25
				// ids, from 20 and i 0, this is ids[4].
				String id = ids[ids.length - 1 - from - i];
				try {
					el.list[i] = Email.load(new File(root, id + ".txt"));
				} catch (IOException ex) {
					// An unreadable file is shown as a failed entry holding the error, so the page
					// keeps its size.
					el.list[i] = new Email();
					el.list[i].id = id;
					el.list[i].status = Email.STATUS_FAILED;
					el.list[i].result = String.valueOf(ex.getMessage());
				}
			}
		} catch (Exception ex) {
			out.error("EmailQueue: cannot lock the history", ex);
			// When the lock cannot be had the list is empty, but total is still set.
			el.list = new Email[0];
		} finally {
			faccess.unlock(lock);
		}
		return el;
	}

	/** The ids of the stored mails, oldest first. */
	private String[] listIds() {
		String[] names = root.list();
		if (names == null) return new String[0];
		int n = 0;
		for (int i = 0; i < names.length; i++) {
			// names is compacted in place. Only "<digits>.txt" is kept, so history.lock and ".tmp"
			// files are left out.
			if (names[i].matches("[0-9]+\\.txt")) names[n++] = names[i].substring(0, names[i].length() - 4);
		}
		String[] ids = Arrays.copyOf(names, n);
		// Numeric order, because string order would put "9" after "10".
		Arrays.sort(ids, (a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
		return ids;
	}

	private Email read(String id) {
		SimpleFileLock lock = null;
		try {
			lock = faccess.waitFileLockEx(fileHistoryLock);
			File f = new File(root, id + ".txt");
			return f.isFile() ? Email.load(f) : null;
		} catch (Exception ex) {
			out.error("EmailQueue: cannot read mail " + id, ex);
			return null;
		} finally {
			faccess.unlock(lock);
		}
	}

	private void write(Email e) throws IOException {
		SimpleFileLock lock = faccess.waitFileLockEx(fileHistoryLock);
		try {
			e.save(new File(root, e.id + ".txt"));
		} finally {
			faccess.unlock(lock);
		}
	}

	private void work() {
		while (true) {
			Email e;
			try {
				synchronized (queue) {
					while (queue.isEmpty()) queue.wait();
					e = queue.removeFirst();
				}
			} catch (InterruptedException ex) {
				return;
			}
			Exception failure = null;
			try {
				send(e);
				// Each mail is tried once; a failed one stays failed until resend posts it again.
				e.status = Email.STATUS_SENT;
				e.result = "";
			} catch (Exception ex) {
				failure = ex;
				e.status = Email.STATUS_FAILED;
				e.result = String.valueOf(ex.getMessage());
				out.warn("EmailQueue: mail " + e.id + " to " + e.to + " failed: " + ex);
			}
			e.senttime = System.currentTimeMillis();
			try {
				write(e);
			} catch (Exception ex) {
				out.error("EmailQueue: cannot store mail " + e.id, ex);
			}
			if (e.handler != null) {
				try {
					// Handler errors are caught so the sender thread keeps running.
					e.handler.done(failure == null ? Email.SENT : Email.FAILED, failure);
				} catch (Throwable t) {
					out.error("", t);
				}
			}
		}
	}

	private void send(Email e) throws Exception {
		InternetMailSender3 ms;
		String defaultFrom;
		// The settings are read together under the lock so a concurrent change is not mixed into
		// one send; the SMTP exchange itself runs outside it.
		synchronized (this) {
			if (smtpHost == null || smtpHost.length() == 0) throw new IllegalStateException("No SMTP server is set.");
			if (!enabled) throw new IllegalStateException("E-mail is disabled.");
			ms = new InternetMailSender3(smtpHost, smtpPort, pop3Host, pop3Port, user, password, smtpAuth, ssl);
			defaultFrom = from;
		}
		if (e.to.trim().length() == 0) throw new IllegalArgumentException("No recipient.");
		File[] files = null;
		String[] names = null;
		if (e.attache != null) {
			files = new File[e.attache.length];
			names = new String[e.attache.length];
			for (int i = 0; i < files.length; i++) {
				files[i] = e.attache[i].file;
				names[i] = e.attache[i].filename_attache;
			}
		}
		// The default sender is filled in at send time and then stored by work's write.
		if (e.from.length() == 0) e.from = defaultFrom;
		try {
			ms.send(e.from, e.to, e.subject, e.body, new Date(e.time), files, names);
		} finally {
			ms.close();
		}
	}
}
