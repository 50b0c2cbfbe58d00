package com.dalveren.luban.module.manager

import android.os.MessageQueue
import com.dalveren.luban.module.task.TaskProvider

// Builds and launches one pending task per idle pass, staying registered while tasks remain.
class TaskIdleHandler(private val tasks: MutableList<TaskProvider>) : MessageQueue.IdleHandler {
    private var index = 0
    override fun queueIdle(): Boolean {
        val current = index++
        tasks.getOrNull(current)?.run {
            TaskManager.buildAndLaunch(this)
        }
        // Returning true keeps this handler registered; it unregisters after launching the last
        // task, or at once if the list is empty.
        return run {
            current < tasks.size - 1
        }
    }
}
