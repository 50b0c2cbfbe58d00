package com.dalveren.luban.module.okhttp.business

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.ModuleState
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** The HTTP monitor's task: applies the switch and sample rate the network records report with. */
class OkHttpTaskFactory(enable: Boolean, config: MonitorConfigs.NetworkMonitor) : TaskProvider {
    override val property: TaskProperty = TaskProperty("NETWORK_HTTP", 1, config, enable, false)

    override fun getTask(): TaskLifecycle = object : TaskBase(property) {
        override suspend fun run() {
            Logger2.logDebugIfEnabled("NETWORK_Task", "http task run $property")
            ModuleState.collecting = property.enabled
            ModuleState.collectedCount = (property.config as MonitorConfigs.NetworkMonitor).sampleRate
        }
    }
}
