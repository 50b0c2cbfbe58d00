/*
 * Plugs React Native crash reporting into the portal module framework. It supplies a task factory
 * gated by a toggle and the Bugsnag monitor config, a reporter, a converter from stored JSON to a
 * data model, and a cache entry with a lock. RnCrashTask calls back through RnCrashModuleApi: it
 * takes the lock, writes a file into the cache entry, and then hands that file back here for
 * reporting.
 */
package com.dalveren.luban.module.rncrash.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.rncrash.data.RnCrashInfo
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import java.util.concurrent.locks.Lock

class RnCrashModule : BasePortalModule(), RnCrashModuleApi {

    companion object {
        private const val TAG = "RN_CRASH_Module"
        private const val FILE_DIR = "rn_crash"
    }

    override fun taskFactory(): TaskProvider = RnCrashTaskFactory(ToggleConfig.rnCrashEnable, MonitorConfigs.bugsnagMonitor)

    override fun reporter(): Reporter = PortalReporter

    override fun createInfo(json: String): CommonDataModel = RnCrashInfo(json)

    override fun cacheDir(): FileCacheEntry = fileMgr

    override fun fileLock(): Lock = fileLock

    /**
     * Gets or creates the "rn_crash" cache entry, which keeps files under the LAST_TEN clean
     * strategy.
     */
    override fun fileCacheDir(): FileCacheEntry =
        FileCacheService.getOrCreate(
            FILE_DIR,
            true,
            cleanStrategy = CleanStrategies.LAST_TEN
        ).also {
            // Creates the directory on disk before the entry is returned, so that new files can be
            // created in it straight away.
            it.file.ensureDirExist()
        }

    override fun install() {
        super.install()
        Logger2.logDebugIfEnabled(TAG, "RnCrashModule install")
    }

    /**
     * Replays crash files already on disk through the base class, for example ones that were saved
     * but not yet sent.
     */
    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    /**
     * The file may be null, which happens when the cache could not supply one; it is passed to
     * reportData as it is.
     */
    override fun reportRnCrashData(file: File?) {
        reportData(file)
    }
}
