/*
 * Lazy initializer for the PendingActivityTasks queue, returning a new empty list on each call.
 */
package com.dalveren.app.util.activity

object PendingTasksFactory : () -> ArrayList<PendingTask> {
    override fun invoke(): ArrayList<PendingTask> {
        return ArrayList()
    }
}
