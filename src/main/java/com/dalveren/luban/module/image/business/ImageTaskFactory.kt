/*
 * Builds the image task's TaskProperty once from the given enabled flag and config. Each getTask
 * call returns a new ImageTask sharing that property.
 */
package com.dalveren.luban.module.image.business

import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskLifecycle
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.module.task.TaskProvider

class ImageTaskFactory(timingEnable: Boolean, config: MonitorConfigs.ImageMonitor) :
    TaskProvider {

    override val property: TaskProperty =
        TaskProperty("IMAGE", 1, config, timingEnable, true)

    override fun getTask(): TaskLifecycle {
        return ImageTask(property)
    }
}
