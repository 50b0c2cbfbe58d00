/*
 * Joins LruDiskCache, the beforeRun and beforeFinish hooks, and the Kotlin suspend run method into
 * one task type.
 */
package com.dalveren.luban.module.task;

import com.dalveren.luban.threads.CoroutineTask;

public interface TaskLifecycle extends LruDiskCache, TaskStateListener, CoroutineTask {

}
