/*
 * Builds ClsTask instances from one TaskProperty named "CLS", which carries the enabled toggle and
 * monitor config given at construction.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class ClsTaskFactory(
    enabled: Boolean,
    config: MonitorConfigs.ClsMonitor
) : TaskProvider {
    override val property = TaskProperty("CLS", 1, config, enabled, false)

    override fun getTask(): TaskLifecycle {
        // Each call creates a new task that shares the same property object.
        return ClsTask(property)
    }
}
