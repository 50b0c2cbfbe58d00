/*
 * When run, this task copies the non-fatal sample rate from its BugsnagMonitor config into a
 * shared companion field that NonFatalModule.report reads. It also resends cached reports through
 * the module API looked up in ModuleApiRegistry.
 */
package com.dalveren.luban.module.nonfatal.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty

class NonFatalTask(property: TaskProperty) : BasePortalTask(property) {

    companion object {
        /**
         * Shared across the process; it stays 0, so every report is dropped, until run assigns it.
         */
        var sampleRate: Int = 0
    }

    override suspend fun reportAllExistsData() {
        // After the app context is initialized, a missing API is a setup error and throws. Before
        // that, any lookup failure gives null, and nothing is resent.
        val api: NonFatalModuleApi? = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(NonFatalModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${NonFatalModuleApi::class.java} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getInstance(NonFatalModuleApi::class.java)
            } catch (throwable: Throwable) {
                null
            }
        }
        api?.reportExistsData()
    }

    override suspend fun run() {
        Logger2.logJson(
            "NON_FATAL_Task",
            GsonUtils2.toJson(property),
            "NonFatalTask run:"
        )
        // The cast throws unless the config is a BugsnagMonitor, which is what NonFatalTaskFactory
        // supplies.
        sampleRate = (property.config as MonitorConfigs.BugsnagMonitor).nonFatalRate
    }
}
