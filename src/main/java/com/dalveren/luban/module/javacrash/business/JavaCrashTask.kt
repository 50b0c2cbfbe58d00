/*
 * Installs JavaCrashExceptionHandler as the process-wide default handler when this run is sampled.
 * beforeRun must come before run: it reads the sample rate from the task config and sets
 * isSampled, which run then checks. isSampled lives in the companion, so every JavaCrashTask
 * shares it and the last beforeRun decides.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs.BugsnagMonitor
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random

class JavaCrashTask(property: TaskProperty) : BasePortalTask(property) {

    var sampleRate: Int = 0

    companion object {
        private const val TAG = "JAVA_CRASH_Task"

        var isSampled: Boolean = true
    }

    override suspend fun beforeRun() {
        super.beforeRun()
        // The cast throws if the config is not a BugsnagMonitor; JavaCrashTaskFactory always
        // passes one.
        val bugsnagMonitor = property.config as BugsnagMonitor

        sampleRate = bugsnagMonitor.javaSampleRate
        // A rate of 100 or more always samples, and 0 or below never does. Otherwise nextInt(100)
        // gives 0..99, so a rate of 30 passes for the 30 values 0..29, which is about 30% of runs.
        isSampled = sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate)
        if (!isSampled) {
            Logger2.logDebugIfEnabled(TAG, "drop java info because of sample rate $sampleRate")
        }
    }

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "JavaCrashTask run: $property")
        if (!isSampled) {
            return
        }
        // The sample rate also serves as the handler's sceneType. The new handler captures the
        // current default handler as the one it chains to.
        Thread.setDefaultUncaughtExceptionHandler(JavaCrashExceptionHandler(sceneType = sampleRate))
    }

    override suspend fun reportAllExistsData() {
        // The module API comes from the registry. After AppContextHolder is initialized, a missing
        // registration throws; before that, a failed lookup gives null and nothing is reported.
        val moduleApi = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(JavaCrashModuleApi::class.java)
                ?: throw RuntimeException("get ${JavaCrashModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getInstance(JavaCrashModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        moduleApi?.reportExistsData()
    }
}
