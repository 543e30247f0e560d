/*
 * A cached pool: it starts threads on demand and reuses idle ones. Threads are daemons, so they
 * never keep the process alive, and they are numbered from a shared counter.
 */
package com.box.base.task.executer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs executers off the caller's thread, each on an ExecuterThread of one shared pool.
 */
class ExecuterPool {

	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread thread = new ExecuterThread(r, "executer-" + ExecuterThread.created.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	});

	static void run(Runnable executer) {
		pool.execute(() -> {
			// The count goes up before the run and down in finally, so it stays right even when an
			// executer throws.
			ExecuterThread.alive.incrementAndGet();
			try {
				executer.run();
			} finally {
				ExecuterThread.alive.decrementAndGet();
			}
		});
	}
}
