package com.galvetix.net.sip.sv.management.plugins;

import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.management.ManagementThread;
import com.galvetix.net.sip.sv.SIPsvListener;
import com.galvetix.net.sip.sv.registrar.RegisteredRecord;
import com.galvetix.net.sip.sv.registrar.keepalive.KeepAliverDatabase;
import com.galvetix.net.usrdir.UserDir;
import com.galvetix.net.usrdir.UserRecord;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the SIP server's library (not the maker's code): the management command
 * "dbinfo userdir|registered|alias", "Key:Value;" pairs on the database plug-in the server uses, and the
 * contracts of the user directory and registration database plug-ins that the server and the tool share.
 */
public class dbinfo extends ManagementThread {

	/** A user directory the tool also edits. */
	public interface UserDir2 extends UserDir {
		int export(PrintWriter w, String domain) throws Exception;

		int readByUserLike3(ArrayList rows, String like, String field, String domain, int offset, int max)
				throws Exception;

		boolean removeAll() throws Exception;

		boolean removeAll(String domain) throws Exception;

		int update(UserRecord rec, boolean password) throws Exception;

		boolean isRunning();

		String getError();

		int getErrorCount();

		/** True when the data lives in another process (a database server). */
		boolean isOutprocess();
	}

	/** The registration database, keyed by address of record (urlAlias) and contact (urlOriginal). */
	public interface RegisteredDB2 {
		void init(Properties env, Logging log, LogLevel loglevel) throws Exception;

		void close();

		void clear();

		int getCount() throws Exception;

		void readAll(Vector records) throws Exception;

		/** The newest unexpired record of the address of record, or null. */
		RegisteredRecord lookup(String aor) throws Exception;

		RegisteredRecord lookupByContact(String contact) throws Exception;

		RegisteredRecord[] lookupArry(String aor) throws Exception;

		boolean append(RegisteredRecord r) throws Exception;

		/** Removes the binding, or every binding of urlAlias when urlOriginal is empty. */
		boolean remove(RegisteredRecord r) throws Exception;

		void removeExpires() throws Exception;

		/** Sends keep-alives to the awake UDP bindings and drops expired ones. */
		void refresh(KeepAliverDatabase kadb) throws Exception;

		boolean isRunning();

		String getError();

		int getErrorCount();

		boolean isOutprocess();
	}

	public String pluginMain(String[] args) throws Exception {
		SIPsvListener sv = (SIPsvListener) listener;
		String what = args.length > 0 ? args[0] : "";
		StringBuilder sb = new StringBuilder();
		if ("userdir".equals(what) && sv.userDir instanceof UserDir2) {
			UserDir2 u = (UserDir2) sv.userDir;
			status(sb, u.getClass().getName(), u.isRunning(), u.getError(), u.getErrorCount(), u.getCount());
		} else if ("registered".equals(what) && sv.registrar != null) {
			RegisteredDB2 r = sv.registrar;
			status(sb, r.getClass().getName(), r.isRunning(), r.getError(), r.getErrorCount(), r.getCount());
		} else {
			sb.append("Status:Disconnected;Database:none;");
		}
		return sb.toString();
	}

	static void status(StringBuilder sb, String cls, boolean running, String error, int errors, int count) {
		sb.append("Status:").append(running ? "Connected" : "Disconnected").append(';');
		sb.append("Plugin:").append(cls).append(';');
		sb.append("Records:").append(count).append(';');
		sb.append("Errors:").append(errors).append(';');
		if (error != null && error.length() > 0) sb.append("LastError:").append(error.replace(';', ',')).append(';');
	}
}
