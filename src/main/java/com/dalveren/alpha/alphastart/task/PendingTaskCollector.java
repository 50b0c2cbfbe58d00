/*
 * Runnable that records, on a LaunchController, the task count and which task keys are not yet in
 * its startedTasks.
 */
package com.dalveren.alpha.alphastart.task;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 收集未启动的任务
 */
public final class PendingTaskCollector implements Runnable {

    public final LaunchController project;
    public final Map tasks;

    public PendingTaskCollector(LaunchController project, Map tasks) {
        this.project = project;
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        try {
            project.taskCount = tasks.size();
            // LinkedHashSet keeps the map's key order; for example, keys A, B, C with only B
            // started leave A, C pending.
            Set pendingSet = new LinkedHashSet();
            pendingSet.addAll(tasks.keySet());
            pendingSet.removeAll(project.startedTasks);
            project.pendingTasks = pendingSet;
        } catch (Exception e) {
        }
    }
}
