/*
 * An LruDiskCache that also hands out a TaskLifecycle through getTask.
 */
package com.dalveren.luban.module.task;

public interface TaskProvider extends LruDiskCache {

    TaskLifecycle getTask();

}
