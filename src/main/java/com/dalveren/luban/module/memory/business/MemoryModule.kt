/*
 * Registers the memory module. install only logs, and taskFactories returns one MemoryTaskFactory
 * built from the memory toggle and the memory usage monitor config.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.api.memory.MemoryModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.toggle.ToggleConfig

internal class MemoryModule : MemoryModuleApi, LubanModule{

    companion object {
        private const val TAG = "MEMORY_Module"
    }
    override fun install() {
        Logger2.logDebugIfEnabled(TAG, "MemoryModule install")
    }

    override fun taskFactories(): MutableList<TaskProvider> {
        return mutableListOf(
            MemoryTaskFactory(
                ToggleConfig.memoryEnabled,
                MonitorConfigs.memoryUsageMonitor
            )
        )
    }

    /**
     * No single factory is given here; the task is supplied only through taskFactories.
     */
    override fun taskFactory(): TaskProvider? = null
}
