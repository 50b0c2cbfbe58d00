/*
 * Plugs the IO write monitor into the portal module framework. It supplies a task factory built
 * from the IO toggle and IO monitor config, the io_monitor cache directory, the lock and the
 * reporter. IOTask uses the lock, this cache directory and reportWriteIOData when it stores each
 * detected write as a JSON file. reportExistsData forwards to reportAllExistsData so stored files
 * can be reported in bulk, and createInfo turns stored JSON back into IOInfo models.
 */
package com.dalveren.luban.module.io.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.io.data.IOInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import java.util.concurrent.locks.Lock

class IOModule : BasePortalModule(), IOModuleApi {
    companion object {
        private const val TAG = "IO_Module"
        private const val FILE_DIR = "io_monitor"
    }

    override fun install() {
        super.install()
        Logger2.logDebugIfEnabled(TAG, "IOModule install")
    }

    override fun taskFactory(): TaskProvider {
        return IOTaskFactory(ToggleConfig.IO, MonitorConfigs.ioMonitor)
    }

    override fun fileCacheDir(): FileCacheEntry {
        // The directory is created if absent before the entry is returned, and the LAST_TEN
        // strategy is passed so the cache service applies that cleanup rule to it.
        val cacheEntry = FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.LAST_TEN)
        cacheEntry.file.ensureDirExist()
        return cacheEntry
    }

    override fun fileLock(): Lock {
        return fileLock
    }

    override fun cacheDir(): FileCacheEntry {
        return fileMgr
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    /**
     * The file may be null, because IOTask still calls this when no cache directory or new file
     * could be obtained.
     */
    override fun reportWriteIOData(file: File?) {
        reportData(file)
    }

    override fun createInfo(json: String): CommonDataModel {
        return IOInfo(json)
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }
}
