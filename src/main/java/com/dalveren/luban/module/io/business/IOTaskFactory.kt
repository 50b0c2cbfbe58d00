/*
 * Supplies the IO monitor task: it builds one TaskProperty named IO from the toggle and monitor
 * config, and each getTask call returns a new IOTask sharing it.
 */
package com.dalveren.luban.module.io.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class IOTaskFactory(
    enable: Boolean,
    config: MonitorConfigs.IOMonitor,
) : TaskProvider {
    override val property: TaskProperty = TaskProperty("IO", 1, config, enable, false)

    override fun getTask(): TaskLifecycle {
        return IOTask(property)
    }
}
