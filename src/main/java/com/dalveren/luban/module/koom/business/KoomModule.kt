/*
 * Plugs the KOOM memory monitor into the portal module framework: it names the reporter, builds
 * the task providers that do the monitoring work, and implements the module API that other code
 * calls. Three cache directories hang off one persistent root key, with the hprof and output
 * directories nested below it. Outside callers can add objects to ObjectWatcher or trigger a dump
 * through DumpManager, and this class gates or configures both calls before handing them off.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.feeds.mediapick.ensureDirExist

import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.koom.business.celling.CellingTaskFactory
import com.dalveren.luban.module.koom.business.dump.DumpManager
import com.dalveren.luban.module.koom.business.event.KoomEventListenerTaskFactory
import com.dalveren.luban.module.koom.business.event.PortalTaskProvider
import com.dalveren.luban.module.koom.business.leak.LeakTaskFactory
import com.dalveren.luban.module.koom.business.leak.ObjectWatcher
import com.dalveren.luban.module.koom.data.KoomInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.io.File
import java.util.UUID
import java.util.concurrent.locks.Lock

public class KoomModule : BasePortalModule(), KoomModuleApi {

    override fun reporter(): Reporter {
        return PortalReporter
    }

    /**
     * The cache is opened with persist = true, so it is shared across processes.
     */
    override fun fileCacheDir(): FileCacheEntry {
        // persist = true and the TEN_MB clean strategy are shared by all three directories;
        // ensureDirExist makes sure the folder is present before callers write into it.
        val entity = FileCacheService.getOrCreate(
            key = FILE_DIR,
            persist = true,
            cleanStrategy = CleanStrategies.TEN_MB
        )
        entity.file.ensureDirExist()
        return entity
    }

    /**
     * The key nests under the root, e.g. "koom/hprof" where the separator is "/"; each call
     * creates the directory on disk if it is missing.
     */
    override fun hprofDir(): FileCacheEntry {
        val entity = FileCacheService.getOrCreate(
            key = "$FILE_DIR${File.separator}$HPROF_DIR",
            persist = true,
            cleanStrategy = CleanStrategies.TEN_MB
        )
        entity.file.ensureDirExist()
        return entity
    }

    override fun outputDir(): FileCacheEntry {
        val entity = FileCacheService.getOrCreate(
            key = "$FILE_DIR${File.separator}$OUTPUT_DIR",
            persist = true,
            cleanStrategy = CleanStrategies.TEN_MB
        )
        entity.file.ensureDirExist()
        return entity
    }

    /**
     * All four providers get the same toggle and monitor config; a fresh list is built on each
     * call, in this order.
     */
    public override fun taskFactories(): List<TaskProvider> {
        return mutableListOf<TaskProvider>().apply {
            add(
                LeakTaskFactory(
                    ToggleConfig.koomEnabled,
                    MonitorConfigs.koomMonitor
                )
            )
            add(
                CellingTaskFactory(
                    ToggleConfig.koomEnabled,
                    MonitorConfigs.koomMonitor
                )
            )
            add(
                KoomEventListenerTaskFactory(
                    ToggleConfig.koomEnabled,
                    MonitorConfigs.koomMonitor
                )
            )
            add(PortalTaskProvider(ToggleConfig.koomEnabled, MonitorConfigs.koomMonitor))
        }
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun createInfo(json: String): CommonDataModel {
        return KoomInfo()
    }

    override fun addWatchObject(obj: Any, key: String) {
        // With the toggle off the call is a silent no-op and nothing is watched.
        if (ToggleConfig.koomEnabled) {
            Logger2.logInfo(TAG, "add an out watch object, obj.name = ${obj.javaClass.name}, key: $key")
            // An empty key gets a generated one, made of a UUID, "_out_" and the current millis,
            // so each unnamed object is watched under its own key.
            val realKey = if (key.isEmpty()) {
                UUID.randomUUID().toString() + "_out_" + System.currentTimeMillis()
            } else {
                key
            }
            ObjectWatcher.watch(obj, realKey)
        }
    }

    override fun forceDump() {
        Logger2.logInfo(TAG, "force dump")
        val uuid = UUID.randomUUID()
        // The "manual_" prefix plus a fresh UUID gives every forced dump a distinct tag. It uses
        // dump settings switched on and fully sampled, rather than the remote dump settings.
        DumpManager.checkAndDump("manual_$uuid", MonitorConfigs.KoomMonitor.Dump(dumpOn = true, sampleRate = 100))
    }

    override fun fileLock(): Lock {
        return fileLock
    }

    override fun install() {
        super.install()
        Logger2.logInfo(TAG, "KoomModule install")
    }

    /**
     * FILE_DIR is the root cache key; HPROF_DIR and OUTPUT_DIR are joined to it with the platform
     * file separator.
     */
    companion object {
        private const val TAG = "KOOM_Module"
        private const val FILE_DIR = "koom"
        private const val HPROF_DIR = "hprof"
        private const val OUTPUT_DIR = "output"
    }
}
