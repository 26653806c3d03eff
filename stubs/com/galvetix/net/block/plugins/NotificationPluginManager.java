package com.galvetix.net.block.plugins;

import com.galvetix.net.block.BlockDatabaseQueueRecord;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Stand-in for the SIP server's library (not the maker's code): a thread that hands queued block
 * database changes to one notification plug-in; changes beyond the queue size are dropped.
 */
public class NotificationPluginManager extends Thread {
	final NotificationPlugin plugin;
	final ArrayBlockingQueue<BlockDatabaseQueueRecord> queue;

	public NotificationPluginManager(NotificationPlugin plugin, int queueSize) {
		this.plugin = plugin;
		queue = new ArrayBlockingQueue<BlockDatabaseQueueRecord>(Math.max(1, queueSize));
		setDaemon(true);
	}

	public void doNotify(BlockDatabaseQueueRecord record) {
		queue.offer(record);
	}

	public void toDie() {
		interrupt();
	}

	public void run() {
		try {
			while (true) {
				try {
					plugin.doNotify(queue.take());
				} catch (InterruptedException e) {
					throw e;
				} catch (Exception e) {
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
