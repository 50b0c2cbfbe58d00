/*
 * Builds the TaskProperty for the memory task from the toggle and monitor config, and getTask
 * creates a new MemoryUsageTask sharing that property on every call.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

internal class MemoryTaskFactory(enabled: Boolean, config: MonitorConfigs.MemoryUsageMonitor) :
    TaskProvider {

    override val property: TaskProperty =
        TaskProperty("MEMORY", 1, config, enabled, false)

    override fun getTask(): TaskLifecycle? {
        return MemoryUsageTask(property)
    }
}
