/*
 * Registers the FPS feature with the module system. Install only logs, and each taskFactory call
 * builds the task provider from the current fps toggle and UI monitor config. No provider list is
 * offered.
 */
package com.dalveren.luban.module.fps.business

import com.dalveren.luban.api.fps.FpsModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.ToggleConfig

class FpsModule : LubanModule, FpsModuleApi {

    companion object {
        private const val TAG = "FPS_Module"
    }

    override fun install() {
        Logger2.logDebugIfEnabled(TAG, "FpsModule install")
    }

    override fun taskFactory(): TaskProvider {
        return FpsTaskFactory(ToggleConfig.fpsEnabled, MonitorConfigs.uiMonitor)
    }

    override fun taskFactories(): List<TaskProvider>? {
        return null
    }
}
