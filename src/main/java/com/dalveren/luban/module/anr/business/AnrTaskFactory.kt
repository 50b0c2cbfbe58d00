package com.dalveren.luban.module.anr.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** The ANR monitor's task, on the switch and crash config it was built with. */
class AnrTaskFactory(enable: Boolean, config: MonitorConfigs.BugsnagMonitor) : TaskProvider {
    override val property: TaskProperty = TaskProperty("ANR", 1, config, enable, false)

    override fun getTask(): TaskLifecycle = AnrTask(property)
}
