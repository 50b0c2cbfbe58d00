package com.dalveren.luban.module.task

/** A monitor task run by the task manager with its property; the hooks do nothing unless a task needs them. */
abstract class TaskBase(override val property: TaskProperty) : TaskLifecycle {
    override suspend fun beforeRun() {
    }

    override suspend fun beforeFinish() {
    }
}
