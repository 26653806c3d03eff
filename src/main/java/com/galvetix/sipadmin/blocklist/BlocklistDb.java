/*
 * Abstract store for blocked IP addresses and blocked user names, with one process-wide instance.
 * initInstance destroys any previous instance first. It then builds the file-backed
 * BlocklistMiniDb when SipAdminBase.dbModel() returns 1, and BlocklistSqlDb otherwise.
 * destroyInstance clears the reference before calling destroy, so getInstance returns null from
 * then on. The nested t_blocked_ip and t_blocked_user types carry column size limits and the
 * record objects that BlocklistMiniDb's select methods put into result lists.
 */
package com.galvetix.sipadmin.blocklist;

import com.galvetix.sipadmin.SipAdminBase;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;

public abstract class BlocklistDb {

	/**
	 * Null until initInstance succeeds, and again after destroyInstance.
	 */
	private static BlocklistDb _INSTANCE = null;

	public static BlocklistDb getInstance() {
		return _INSTANCE;
	}

	public static void destroyInstance() {
		synchronized (BlocklistDb.class) {
			// The slot is emptied before destroy runs, so it stays empty even if destroy throws.
			// Such a Throwable is logged, not rethrown.
			BlocklistDb db = _INSTANCE;
			_INSTANCE = null;

			if (db == null) {
				return;
			}

			try {
				db.destroy();
			} catch (Throwable e) {
				Dump.out.error("", e);
			}

			if (Dump.out.isDebugEnabled()) {
				Dump.out.debug("BlocklistDb disconnected.");
			}
		}
	}

	public static void initInstance(Properties config, Timer timer)
			throws Exception {
		synchronized (BlocklistDb.class) {
			// Java monitors are reentrant, so calling destroyInstance while holding the class lock
			// does not block.
			destroyInstance();
			if (SipAdminBase.dbModel() == 1) {
				// If a constructor throws, the old instance is already gone and _INSTANCE stays
				// null.
				_INSTANCE = new BlocklistMiniDb(config, timer);
			} else {
				_INSTANCE = new BlocklistSqlDb(config);
			}
		}
		if (Dump.out.isDebugEnabled()) {
			Dump.out.debug("BlocklistDb initialized.");
		}
	}

	public abstract void shutdown();

	abstract void destroy();

	/**
	 * In BlocklistMiniDb the result is 1 when inserted, 0 when the IP is already present, and -1
	 * on error.
	 */
	public abstract short insertIP(String ip, String reason);

	public abstract boolean deleteIP(ArrayList lst);

	/**
	 * In BlocklistMiniDb the return value counts every match, and lst_result receives at most size
	 * records, newest first. Null signals an error.
	 */
	public abstract Integer selectIP(ArrayList lst_result, int fromIndex,
			int size, String ip_search, String reason, Long timestampFrom);

	public interface t_blocked_ip {
		int COLUMN_SIZE_blocked_ip_addr = 39;

		int COLUMN_SIZE_blocked_reason = 512;

		class Record {
			public String blocked_ip_addr;
			public String blocked_reason;
			public Long record_timestamp;

			Record(String blocked_ip_addr, String blocked_reason,
					Long record_timestamp) {
				this.blocked_ip_addr = blocked_ip_addr;
				this.blocked_reason = blocked_reason;
				this.record_timestamp = record_timestamp;
			}

			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append("blocked_ip_addr=");
				sb.append(blocked_ip_addr);
				sb.append(",blocked_reason=");
				sb.append(blocked_reason);
				sb.append(",record_timestamp=");
				sb.append(record_timestamp);
				return sb.toString();
			}
		}
	}

	public abstract short insertUser(String user);

	public abstract boolean deleteUser(ArrayList lst);

	public abstract Integer selectUser(ArrayList lst_result, int fromIndex,
			int size, String user_search, Long timestampFrom);

	public interface t_blocked_user {
		int COLUMN_SIZE_blocked_username = 255;

		class Record {
			public String blocked_username;
			public Long record_timestamp;

			Record(String blocked_username, Long record_timestamp) {
				this.blocked_username = blocked_username;
				this.record_timestamp = record_timestamp;
			}

			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append("blocked_username=");
				sb.append(blocked_username);
				sb.append(",record_timestamp=");
				sb.append(record_timestamp);
				return sb.toString();
			}
		}
	}

}
