/*
 * Creates a new LeakTask on each getTask call, and all of them share one TaskProperty named
 * "KoomLeakTask" that carries the given config and enable flag.
 */
package com.dalveren.luban.module.koom.business.leak

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class LeakTaskFactory(enable: Boolean, config: MonitorConfigs.KoomMonitor) : TaskProvider {
    override fun getTask(): TaskLifecycle = LeakTask(property)

    override val property: TaskProperty = TaskProperty(
        "KoomLeakTask",
        1,
        config,
        enable,
        false
    )

}
