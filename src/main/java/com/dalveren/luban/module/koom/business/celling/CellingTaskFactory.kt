package com.dalveren.luban.module.koom.business.celling

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class CellingTaskFactory(enable: Boolean, config: MonitorConfigs.KoomMonitor) : TaskProvider {
    override val property: TaskProperty = TaskProperty("KoomCellingTask", 2, config, enable, false)

    override fun getTask(): TaskLifecycle = CellingTask(property)
}
