package com.galvetix.util.event;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs events one after another on a background daemon thread (the mail queue's sender work).
 */
public class EventThreadManager implements Executor {
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "EventThreadManager");
			t.setDaemon(true);
			return t;
		}
	});

	/** Queues r to run on the event thread. */
	public void execute(Runnable r) {
		worker.execute(r);
	}
}
