/*
 * Supplies Java crash tasks: one TaskProperty named "JAVA_CRASH", holding the monitor config and
 * the toggle, is shared by every new task that getTask creates.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.luban.ccms.MonitorConfigs.BugsnagMonitor
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class JavaCrashTaskFactory(toggle: Boolean, config: BugsnagMonitor) : TaskProvider {
    override val property: TaskProperty =
        TaskProperty("JAVA_CRASH", 1, config, toggle, false)

    override fun getTask(): TaskLifecycle {
        return JavaCrashTask(property)
    }

}
