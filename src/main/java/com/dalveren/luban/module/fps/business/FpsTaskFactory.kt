/*
 * Supplies FPS tasks. One TaskProperty, built from the toggle and config when the factory is
 * created, is shared by every task that getTask returns.
 */
package com.dalveren.luban.module.fps.business

import com.dalveren.luban.ccms.MonitorConfigs.UiMonitor
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class FpsTaskFactory(toggle: Boolean, config: UiMonitor) : TaskProvider {

    override val property = TaskProperty("FPS", 1, config, toggle, false)

    override fun getTask(): TaskLifecycle {
        return FpsTask(property)
    }
}
