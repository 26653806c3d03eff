package com.galvetix.common;

import com.galvetix.net.AddrPort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of a server or client: messages of the kinds a LogLevel selects go to the console and to
 * the log file "dir/fname", which is renamed to fname.1, fname.2 … (up to the generations given to
 * init) when it passes the size limit. Plug-ins extend it and are loaded by class name. Before init
 * the file output goes to the console.
 */
public class Logging {
	protected String dir, fname;
	protected int generations;
	/**
	 * No limit until setSizeLimit is called.
	 */
	protected long sizeLimit = -1;
	protected File file;
	protected Writer out;

	/** An instance of the named Logging class; null or "" gives this plain file logging. */
	public static Logging loadLoggingPlugin(String cls) throws Exception {
		if (cls == null || cls.trim().length() == 0) return new Logging();
		// The class needs a public no-argument constructor and must extend Logging.
		return (Logging) Class.forName(cls.trim()).newInstance();
	}

	/** Opens (appends to) dir/fname; generations is how many old files newLogfile keeps. */
	public void init(String dir, String fname, int generations, Envrnmt env) throws Exception {
		this.dir = dir;
		this.fname = fname;
		this.generations = generations;
		new File(dir).mkdirs();
		file = new File(dir, fname);
		open();
	}

	private void open() throws IOException {
		// Appends, so a restart continues the same file.
		out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
	}

	/** The size in bytes after which the file is renewed; 0 or less means no limit. */
	public void setSizeLimit(long n) {
		sizeLimit = n;
	}

	public String getCurrentFileName() {
		return file == null ? null : file.getPath();
	}

	/** Moves the current file to fname.1 (older ones one further) and starts a new one. */
	public synchronized void newLogfile() throws Exception {
		close();
		// Runs from the oldest down so nothing is overwritten before it moves. With 3 generations:
		// fname.2 to fname.3, fname.1 to fname.2, then fname to fname.1.
		for (int i = generations; i > 0; i--) {
			File src = i == 1 ? file : new File(dir, fname + "." + (i - 1));
			File dst = new File(dir, fname + "." + i);
			if (src.exists()) {
				dst.delete();
				src.renameTo(dst);
			}
		}
		// Starts the new file empty even if the rename failed. With 0 generations, the current
		// file is simply dropped.
		file.delete();
		open();
	}

	public synchronized void close() throws IOException {
		if (out != null) out.close();
		out = null;
	}

	/** Writes s to the log file as it is (to the console when no file is open). */
	public synchronized void filewrite(String s) {
		// Before init or after close, text goes to the console.
		if (out == null) {
			System.out.print(s);
			return;
		}
		try {
			out.write(s);
			out.flush();
			// Size is checked after each write, so a file can pass the limit by one message. The
			// nested newLogfile call reenters the same lock.
			if (sizeLimit > 0 && file.length() > sizeLimit) newLogfile();
		} catch (Exception e) {
			// On a write or renewal error the text goes to the console rather than being lost.
			System.out.print(s);
		}
	}

	public void filewriteln(String s) {
		filewrite(stamp() + s + "\n");
	}

	/** Writes that a packet of size bytes (monitor shows it) was sent to dst. */
	public void packetDump(int size, Object monitor, AddrPort dst) {
		filewrite(stamp() + "packet to " + dst + " (" + size + " bytes)\n" + monitor + "\n");
	}

	/** Writes the time stamp that begins an entry. */
	public void print() {
		filewrite(stamp());
	}

	public void print(LogLevel level, int id) {
		print(stamp(), level, id);
	}

	public void print(Throwable th) {
		filewrite(trace(th));
	}

	public void print(String s) {
		filewrite(s);
	}

	/** Writes s to the console when level.console has a bit of id, to the file when level.file has. */
	public void print(String s, LogLevel level, int id) {
		// Console and file are chosen separately by their own bits.
		if ((level.console & id) != 0) System.out.print(s);
		if ((level.file & id) != 0) filewrite(s);
	}

	public void print(Throwable th, LogLevel level, int id) {
		print(trace(th), level, id);
	}

	public void println() {
		filewrite("\n");
	}

	public void println(LogLevel level, int id) {
		print("\n", level, id);
	}

	public void println(Throwable th) {
		// The stack trace already ends with a line break.
		filewrite(stamp() + trace(th));
	}

	public void println(String s) {
		filewrite(stamp() + s + "\n");
	}

	/** An entry: time stamp, s and a line end, sent as print(s, level, id) does. */
	public void println(String s, LogLevel level, int id) {
		print(stamp() + s + "\n", level, id);
	}

	public void println(Throwable th, LogLevel level, int id) {
		print(stamp() + trace(th), level, id);
	}

	protected static String stamp() {
		// A new format each call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS ").format(new Date());
	}

	protected static String trace(Throwable th) {
		StringWriter sw = new StringWriter();
		th.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
