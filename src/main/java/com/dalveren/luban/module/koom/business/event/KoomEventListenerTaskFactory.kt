/*
 * Supplies a TaskProperty named "KoomEventListenerTask" built from the Koom monitor config and the
 * host flag, and returns a new KoomEventListenerTask sharing that one property on each getTask
 * call.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class KoomEventListenerTaskFactory(host: Boolean, config: MonitorConfigs.KoomMonitor) : TaskProvider {
    override val property: TaskProperty =
        TaskProperty("KoomEventListenerTask", 1, config, host, false)

    override fun getTask(): TaskLifecycle {
        return KoomEventListenerTask(property)
    }
}
