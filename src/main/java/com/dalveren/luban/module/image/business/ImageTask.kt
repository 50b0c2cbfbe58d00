/*
 * Copies the image task's sample rate and enabled flag into the shared ImageState that
 * FrescoMonitorImpl checks on every download start.
 */
package com.dalveren.luban.module.image.business

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty

class ImageTask(property: TaskProperty) : TaskBase(property) {
    override suspend fun run() {
        Logger2.logDebugIfEnabled("IMAGE_Task", "ImageTask run $property")
        // The cast throws if config is not an ImageMonitor.
        val config = property.config as MonitorConfigs.ImageMonitor
        ImageState.count = config.sampleRate
        ImageState.enabled = property.enabled
    }
}
