/*
 * Builds the STORAGE task property from the enable flag and storage monitor config. Each call to
 * getTask creates a new StorageTask that shares that property.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class StorageTaskFactory(enable: Boolean, config: MonitorConfigs.StorageMonitor) :
    TaskProvider {
    override val property =
        TaskProperty(
            name = "STORAGE",
            type = 1,
            config = config,
            enabled = enable,
            awaitFinish = false
        )

    override fun getTask(): TaskLifecycle {
        return StorageTask(property)
    }

}
