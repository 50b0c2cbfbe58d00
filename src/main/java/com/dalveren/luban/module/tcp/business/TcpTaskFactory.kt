package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

/** The TCP monitor's task: applies the switch and sample rate TCP records report with. */
class TcpTaskFactory(enable: Boolean, config: MonitorConfigs.TcpNetworkMonitor) : TaskProvider {
    override val property: TaskProperty = TaskProperty("NETWORK_TCP", 1, config, enable, false)

    override fun getTask(): TaskLifecycle = object : TaskBase(property) {
        override suspend fun run() {
            Logger2.logDebugIfEnabled("NETWORK_Task", "tcp task run $property")
            TcpEventListenerImpl.enabled = property.enabled
            TcpEventListenerImpl.sampleRate = (property.config as MonitorConfigs.TcpNetworkMonitor).sampleRate
        }
    }
}
