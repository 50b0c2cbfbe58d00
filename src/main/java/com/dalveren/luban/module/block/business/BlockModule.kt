package com.dalveren.luban.module.block.business

import com.dalveren.feeds.mediapick.ensureDirExist
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.portal.PortalJsonInfo
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import java.util.concurrent.locks.Lock

/** Owns the "block" cache directory (main-thread blocks) and reports its files through the portal. */
class BlockModule : BasePortalModule(), BlockModuleApi {
    companion object {
        private const val TAG = "BLOCK_Module"
        private const val FILE_DIR = "block"
    }

    override fun install() {
        super.install()
        Logger2.logDebugIfEnabled(TAG, "BlockModule install")
    }

    override fun cacheDir(): FileCacheEntry = fileMgr

    override fun fileCacheDir(): FileCacheEntry {
        return FileCacheService.getOrCreate(FILE_DIR, persist = true, cleanStrategy = CleanStrategies.LAST_TEN)
            .also { it.file.ensureDirExist() }
    }

    override fun fileLock(): Lock = fileLock

    override fun taskFactory(): TaskProvider =
        BlockTaskProvider(ToggleConfig.enabled && ToggleConfig.blockOn, MonitorConfigs.blockMonitor)

    override fun createInfo(json: String): CommonDataModel = PortalJsonInfo(json, "BLOCK")

    override fun reporter(): Reporter = PortalReporter

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun reportBlockData(file: File?) {
        reportData(file)
    }
}
