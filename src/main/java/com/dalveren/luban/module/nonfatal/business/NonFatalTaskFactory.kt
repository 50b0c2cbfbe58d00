/*
 * Builds one NON_FATAL task property from the given toggle and monitor config. Each getTask call
 * returns a new NonFatalTask that shares that property.
 */
package com.dalveren.luban.module.nonfatal.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class NonFatalTaskFactory(enable: Boolean, config: MonitorConfigs.BugsnagMonitor) : TaskProvider {

    override val property =
        TaskProperty("NON_FATAL", 1, config, enable, false)

    override fun getTask(): TaskLifecycle {
        return NonFatalTask(property)
    }
}
