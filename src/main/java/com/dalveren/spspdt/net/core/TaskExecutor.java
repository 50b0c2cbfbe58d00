/*
 * Wraps a thread pool that runs submitted Runnables in the background; execute returns at once
 * without waiting.
 */
package com.dalveren.spspdt.net.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	/**
	 * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads past the core size
	 * only when the queue is full, so at most 3 tasks run at once and the rest wait in order.
	 */
	private final ExecutorService executor = new ThreadPoolExecutor(3, 10,
			60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

}
