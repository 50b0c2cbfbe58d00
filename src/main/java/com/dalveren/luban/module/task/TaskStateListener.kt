package com.dalveren.luban.module.task

/** Hooks the task manager calls before a task runs and before it finishes. */
interface TaskStateListener {
    suspend fun beforeRun()

    suspend fun beforeFinish()
}
