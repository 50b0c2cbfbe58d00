/*
 * Hosts the Java crash module. It supplies the cache directory and lock under which
 * JavaCrashExceptionHandler writes crash files, turns stored JSON back into JavaCrashInfo for
 * PortalReporter, and builds the task factory from the current toggle and monitor config. fileMgr
 * and fileLock are inherited from BasePortalModule.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.javacrash.data.JavaCrashInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig

class JavaCrashModule : BasePortalModule(), JavaCrashModuleApi {
    companion object {

        private const val TAG = "JAVA_CRASH_Module"
        private const val FILE_DIR = "java_crash"
    }

    override fun reporter(): Reporter = PortalReporter

    /**
     * JavaCrashTask.reportAllExistsData reaches this method through the module API, and it
     * forwards to the module's inherited reportAllExistsData.
     */
    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun cacheDir() = fileMgr

    override fun createInfo(json: String): CommonDataModel = JavaCrashInfo(json)

    override fun fileLock() = fileLock

    override fun taskFactory(): TaskProvider {
        // ToggleConfig and MonitorConfigs are read at call time, so each factory holds the values
        // they had when it was created.
        return JavaCrashTaskFactory(ToggleConfig.javaCrashEnabled, MonitorConfigs.bugsnagMonitor)
    }

    override fun fileCacheDir(): FileCacheEntry {
        // The java_crash directory entry uses the LAST_TEN clean strategy, and the directory is
        // created on disk if it is absent before the entry is returned.
        val entry = FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.LAST_TEN)
        entry.file.ensureDirExist()
        return entry
    }

    override fun install() {
        super.install()

        Logger2.logDebugIfEnabled(TAG, "JavaCrashModule install")
    }

}
