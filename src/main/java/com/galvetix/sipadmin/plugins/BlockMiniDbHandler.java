/*
 * Stores block entries as files, so adding writes or creates a file, removing deletes it, and a
 * lookup tests whether it exists. init must run first; until then the add, remove, lookup and
 * count methods return early. On edition 5, init also loads notification plugins from numbered
 * properties, each wrapped in a started manager that doNotify fans records out to and toDie stops.
 * File errors are swallowed and logged only when the error-log flag is set.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.net.block.BlockDatabaseInterface;
import com.galvetix.net.block.BlockDatabaseQueueRecord;
import com.galvetix.net.block.plugins.NotificationPlugin;
import com.galvetix.net.block.plugins.NotificationPluginManager;
import com.galvetix.net.sip.sv.SvInfo;
import com.galvetix.util.FileUtil;
import com.galvetix.util.IOUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Block database kept as files: one file per blocked IP address or user
 * under path.work/etc/blockdb.
 */
public class BlockMiniDbHandler implements BlockDatabaseInterface {

	/**
	 * Used both to encode file names and to write the reason text into IP files.
	 */
	public static String ENCODE = "UTF8";

	private NotificationPluginManager[] arrPluginManager = null; // plugin
	private Logging log = null;
	private Envrnmt env = null;
	private boolean flagLogError = false;

	public File fIP = null;
	public File fUser = null;

	public void init(Envrnmt env, Logging log) throws Throwable {
		this.env = env;
		this.log = log;
		if (this.log != null) {
			// The flag is read only when a log exists, so a true flag always comes with a non-null
			// log in the catch blocks.
			flagLogError = this.env.getFlag("net.block.database.log.error", flagLogError);
		} else {
			flagLogError = false;
		}

		// On other editions arrPluginManager stays null, so doNotify and toDie do nothing.
		if (SvInfo.edition == 5) {
			doLoadNotificationPlugins();
		}

		// block database directories
		String path_work = this.env.getStr("path.work");
		fIP   = new File(path_work + "/etc/blockdb/ip");
		if (!fIP.isDirectory()) {
			// If creation fails, later file operations fail inside their try blocks and return
			// their defaults.
			fIP.mkdirs();
		}
		fUser = new File(path_work + "/etc/blockdb/user");
		if (!fUser.isDirectory()) {
			fUser.mkdirs();
		}
	}

	private void doLoadNotificationPlugins() {
		// Each plugin manager gets its own queue of this size, 128 by default.
		int plugin_queue_size = env.getInt("net.block.notification.plugin.queue.size", 128);

		final String S_PREFIX_SYSTEM = "net.block.notification.plugin.system.";

		String col = null;
		NotificationPlugin alert = null;
		ArrayList alPlugins = new ArrayList();
		NotificationPluginManager pm = null;

		int i;

		// (1) system plugin
		i = 1;
		// Numbering stops at the first missing index: with system.1 and system.3 set but not
		// system.2, only system.1 is loaded.
		while((col = env.getStrTrim(S_PREFIX_SYSTEM + i)) != null) {
			i++;
			// A class that fails to load or initialise is logged and skipped, and the loop goes on
			// to the next number.
			try {
				alert = (NotificationPlugin)Class.forName(col).newInstance();
				alert.init(env.pr);
				pm = new NotificationPluginManager(alert, plugin_queue_size);
				pm.start();
				alPlugins.add(pm);
				if (log != null) {
					log.filewriteln("blockmgr: Notification-Plugin: loaded: " + col);
				}
			} catch (Throwable t) {
				if (log != null) {
					log.filewriteln("blockmgr: Notification-Plugin: error: " + col + "  ex=" + t.toString());
				}
			}
		}

		// These keys differ from the system ones because "system." is not a number, so "plugin.1"
		// and "plugin.system.1" never collide.
		final String S_PREFIX        = "net.block.notification.plugin.";

		// (2) custom plugin
		i = 1;
		while((col = env.getStrTrim(S_PREFIX + i)) != null) {
			i++;
			try {
				alert = (NotificationPlugin)Class.forName(col).newInstance();
				alert.init(env.pr);
				pm = new NotificationPluginManager(alert, plugin_queue_size);
				pm.start();
				alPlugins.add(pm);
				if (log != null) {
					log.filewriteln("blockmgr: Notification-Plugin: loaded: " + col);
				}
			} catch (Throwable t) {
				if (log != null) {
					log.filewriteln("blockmgr: Notification-Plugin: error: " + col + "  ex=" + t.toString());
				}
			}
		}

		// plugin copy
		if (alPlugins.size() > 0) {
			// System plugins come first in the array, so they are notified before custom ones.
			arrPluginManager = new NotificationPluginManager[alPlugins.size()];
			alPlugins.toArray(arrPluginManager);
		}
	}

	private void close() {
	}

	public void toDie() {
		if (arrPluginManager != null) {
			for (NotificationPluginManager pm : arrPluginManager) {
				pm.toDie();
			}
		}
	}

	//////////////////////////////////////////////////
	//
	//	add & remove
	//

	public void addIPaddr(String ip, String reason) {
		if (fIP == null) return;
		try {
			// Re-adding an address overwrites the file, replacing the stored reason.
			IOUtil.writeStringToFile(new File(fIP.getAbsolutePath() + '/' + FileUtil.encodeFileName(ip, ENCODE)), reason, ENCODE);
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: addIPaddr: " + ip + ":" + reason);
				log.print(e);
			}
		}
	}

	public void addUser(String user) {
		if (fUser == null) return;
		try {
			File touch = new File(fUser.getAbsolutePath() + '/' + FileUtil.encodeFileName(user, ENCODE));
			// An existing file makes createNewFile return false without error, so adding a user
			// twice is harmless.
			touch.createNewFile();
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: addUser: " + user);
				log.print(e);
			}

		}

	}

	public void removeIPaddr(String ip) {
		if (fIP == null) return;
		try {
			File rm = new File(fIP.getAbsolutePath() + '/' + FileUtil.encodeFileName(ip, ENCODE));
			// Deleting an absent entry simply returns false and is not logged.
			rm.delete();
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: removeIPaddr: " + ip);
				log.print(e);
			}

		}
	}

	public void removeUser(String user) {
		if (fUser == null) return;
		try {
			File rm = new File(fUser.getAbsolutePath() + '/' + FileUtil.encodeFileName(user, ENCODE));
			rm.delete();
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: removeUser: " + user);
				log.print(e);
			}
		}
	}

	//////////////////////////////////////////////////
	//
	//	search
	//

	/**
	 * If blocked, return true.
	 */
	public synchronized boolean isBlockedIPaddr(String ip) {
		if (fIP == null) return false;
		try {
			// isFile means a directory with the same encoded name does not count as a block.
			return new File(fIP.getAbsolutePath() + '/' + FileUtil.encodeFileName(ip, ENCODE)).isFile();
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: isBlockedIPaddr: " + ip);
				log.print(e);
			}
			return false;
		}
	}

	/**
	 * If blocked, return true.
	 */
	public synchronized boolean isBlockedUser(String user) {
		if (fUser == null) return false;
		try {
			return new File(fUser.getAbsolutePath() + '/' + FileUtil.encodeFileName(user, ENCODE)).isFile();
		} catch (Exception e) {
			if (flagLogError) {
				log.filewriteln("blockmgr: database: error: isBlockedUser: " + user);
				log.print(e);
			}
			return false;
		}
	}

	//////////////////////////////////////////////////////////////////////
	//
	//	notification to plugins
	//

	public void start() {
	}

	/**
	 * 登録してあるプラグインに通知する。
	 * @param record
	 */
	void doNotify(BlockDatabaseQueueRecord record) {
		if (arrPluginManager != null) {
			for (NotificationPluginManager pm: arrPluginManager) {
				pm.doNotify(record);
			}
		}
	}

	public synchronized int getCount() {
		if (fIP == null) return -1;
		// Only IP entries are counted; blocked users are not included.
		return fIP.list().length;
	}

	public synchronized int getCountDayAgo(int day) {
		// Returns -1 for every day value.
		return -1;
	}
}
