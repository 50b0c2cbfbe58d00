package com.dalveren.luban.module

import com.dalveren.luban.module.task.TaskProvider

/** A monitor module: installed once, then hands the task manager its task provider(s). */
interface LubanModule {
    fun install()

    fun taskFactory(): TaskProvider?

    fun taskFactories(): Iterable<TaskProvider>?
}
