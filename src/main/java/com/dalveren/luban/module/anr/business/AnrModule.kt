/*
 * Connects the ANR monitor to the portal module framework. It supplies the cache entries, shared
 * lock, task factory, record parser and reporter that the base module uses, and it exposes
 * reporting entry points through AnrModuleApi. AnrTask reaches this module through the module
 * registry: it holds fileLock and uses cacheDir while it writes a record, then passes the file to
 * reportAnrData.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.portal.PortalJsonInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import java.util.concurrent.locks.Lock

class AnrModule : BasePortalModule(), AnrModuleApi{
    companion object{
        private const val TAG = "ANR_Module"
        private const val FILE_DIR = "anr"
    }

    override fun install() {
        super.install()
        Logger2.logDebugIfEnabled(TAG,  "AnrModule install")
    }

    override fun cacheDir(): FileCacheEntry {
        return fileMgr
    }

    /**
     * Each call looks up or creates the persisted anr entry, which is cleaned by the LAST_TEN
     * strategy, and makes sure its directory exists.
     */
    override fun fileCacheDir(): FileCacheEntry {
        return FileCacheService.getOrCreate(
            FILE_DIR,
            persist = true,
            cleanStrategy = CleanStrategies.LAST_TEN
        ).also { it.file.ensureDirExist() }
    }

    override fun fileLock(): Lock {
        return fileLock
    }


    /**
     * The factory is built with the ANR toggle and the bugsnag monitor config, and AnrTask.run
     * casts its task config to MonitorConfigs.BugsnagMonitor.
     */
    override fun taskFactory(): TaskProvider = AnrTaskFactory(ToggleConfig.ANR, MonitorConfigs.bugsnagMonitor)

    override fun createInfo(json: String): CommonDataModel {
        return PortalJsonInfo(json, "ANR")
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    /**
     * AnrTask calls this while it holds fileLock, after it has written the record file; the file
     * is null when nothing was written.
     */
    override fun reportAnrData(file: File?) {
        reportData(file)
    }
}
