/*
 * Connects native crash handling to the portal module base by supplying a task provider, the
 * portal reporter, and two file cache entries. Crash tasks write JSON files into the cacheDir
 * entry while holding the lock from fileLock. createInfo turns a stored JSON string back into a
 * NativeCrashInfo. getBinaryArch calls into native code and turns any failure into null, so
 * callers only need to handle the null case.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.feeds.mediapick.ensureDirExist

import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2.logDebugIfEnabled
import com.dalveren.luban.base.logger.Logger2.logError
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.nativecrash.data.NativeCrashInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ToggleConfig
import java.util.concurrent.locks.Lock

internal class NativeCrashModule : BasePortalModule(), NativeCrashModuleApi  {
    companion object {
        private const val TAG = "NATIVE_CRASH_Module"
        private const val FILE_DIR = "native_crash"
    }

    override fun taskFactory(): TaskProvider {
        // The toggle decides whether the task is enabled. The monitor config later supplies the
        // native sample rate that NativeCrashTask.beforeRun reads.
        return NativeCrashTaskProvider(ToggleConfig.nativeCrashEnabled, MonitorConfigs.bugsnagMonitor)
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override fun cacheDir(): FileCacheEntry {
        return fileMgr
    }

    override fun fileCacheDir(): FileCacheEntry {
        // Each call gets or creates the native_crash entry with the LAST_TEN clean strategy, and
        // makes sure its directory exists before returning it.
        return FileCacheService.getOrCreate(
            FILE_DIR,
            true,
            cleanStrategy = CleanStrategies.LAST_TEN
        ).also {
            it.file.ensureDirExist()
        }
    }

    override fun getBinaryArch(): String? {
        // Throwable is caught rather than Exception, because a JNI call whose library is not
        // loaded throws UnsatisfiedLinkError, which is an Error.
        return try {
            realGetinaryArch()
        } catch (e: Throwable) {
            logError(TAG, e, "getBinaryArch failed: ")
            null
        }
    }

    /**
     * Implemented in native code and resolved through JNI when called.
     */
    private external fun realGetinaryArch(): String?

    override fun fileLock(): Lock {
        // NativeCrashTask.onNativeCrash holds this same lock while it creates and writes a crash
        // file.
        return fileLock
    }

    override fun install() {
        super.install()
        logDebugIfEnabled(TAG, "NativeCrashModule install")
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun createInfo(json: String): CommonDataModel {
        return NativeCrashInfo(json)
    }
}
