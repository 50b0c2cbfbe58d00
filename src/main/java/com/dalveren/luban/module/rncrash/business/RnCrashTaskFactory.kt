/*
 * Builds RnCrashTask instances. Each one shares a single "RN_CRASH" property that carries the
 * enable flag and the Bugsnag config; RnCrashTask.run reads its sample rate from that config.
 */
package com.dalveren.luban.module.rncrash.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class RnCrashTaskFactory(
    enable: Boolean,
    config: MonitorConfigs.BugsnagMonitor,
) : TaskProvider {

    override val property: TaskProperty = TaskProperty(
        "RN_CRASH",
        1,
        config,
        enable,
        false
    )

    /**
     * Every call creates a new task, and all of them get the same property object.
     */
    override fun getTask(): TaskLifecycle = RnCrashTask(property)
}
