/*
 * Supplies the native crash task. It builds a NATIVE_CRASH TaskProperty holding the monitor config
 * and enable flag, and each getTask call creates a new NativeCrashTask sharing that property.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

internal class NativeCrashTaskProvider(enable: Boolean, config: MonitorConfigs.BugsnagMonitor) : TaskProvider  {
    override val property: TaskProperty = TaskProperty("NATIVE_CRASH", 1, config, enable, false)

    override fun getTask(): TaskLifecycle {
        return NativeCrashTask(property)
    }
}
