/*
 * Whatever the task's outcome, it returns null, so a chained continuation gets no result from it.
 */
package com.dalveren.app.ui.image;

import com.ixtefen.android.appkit.logging.AppLogger;

import bolts.Continuation;
import bolts.Task;

/**
 * Logs the error of a faulted task.
 */
public class TaskErrorLogger implements Continuation<Object, Object> {
	public TaskErrorLogger(ImageItemView view) {}
	@Override
	public Object then(Task<Object> task) {
		if (task.isFaulted()) {
			AppLogger.error(task.getError());
		}
		return null;
	}

}
