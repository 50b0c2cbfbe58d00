/*
 * Turns the package stats that an IPackageStatsObserver binder callback receives into an
 * AppDiskInfo, then hands it to a suspended caller through its Continuation. Raw internal and
 * external sizes are folded into code, data and cache figures plus a total. External code, obb,
 * data and media sizes join the app figures only when external storage is emulated. External cache
 * always counts.
 */
package com.dalveren.luban.module.storage.business

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import android.os.Environment
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.module.storage.data.AppDiskInfo
import kotlin.coroutines.Continuation

/**
 * Resumes the continuation with AppDiskInfo on success. On failure it logs and resumes the
 * continuation with an empty AppDiskInfo, as the collector's other failures do.
 */
class PackageStatsCallback(val continuation: Continuation<AppDiskInfo>) :
    IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        if (!succeeded) {
            Logger2.logWarning(TAG, "onGetStatsCompleted,failed")
            continuation.resumeWith(Result.success(AppDiskInfo()))
            return
        }
        /*
         * External memory
         */
        val externalCodeSize = pStats.externalCodeSize
        val externalObbSize = pStats.externalObbSize
        val externalDataSize = pStats.externalDataSize
        val externalMediaSize = pStats.externalMediaSize

        /*
         * Internal memory
         */
        val internalCodeSize = pStats.codeSize
        val internalDataSize = pStats.dataSize
        val internalCacheSize = pStats.cacheSize

        val externalCodeAndObbSize = externalCodeSize + externalObbSize
        val externalDataMediaSize = externalDataSize + externalMediaSize
        val internalCodeDataSize = internalCodeSize + internalDataSize

        // externalSize adds all five external figures, including cache, and is only logged.
        val externalSize = externalCodeSize + externalObbSize +
                externalDataSize + externalMediaSize + pStats.externalCacheSize
        val internalSize = internalCodeDataSize
        // Each internal and external figure counts once. For example, internal code 10, data 20
        // and cache 5 plus external code 3 and cache 2 give 30 + 5 + 5 = 40.
        val totalSize = internalSize + externalSize + internalCacheSize
        val externalEmu = Environment.isExternalStorageEmulated()

        @Suppress("LocalVariableName") var APP_codeSize = internalCodeSize
        @Suppress("LocalVariableName") var APP_dataSize = internalDataSize

        // With emulated external storage, internal code 10 and external code plus obb 4 make
        // APP_codeSize 14. Otherwise it stays 10.
        if (externalEmu) {
            APP_codeSize += externalCodeAndObbSize
            APP_dataSize += externalDataMediaSize
        }
        // Cache always combines internal and external cache, whatever the emulation state.
        val APP_cacheSize = internalCacheSize + pStats.externalCacheSize

        val diskInfo = AppDiskInfo(APP_codeSize, APP_dataSize, APP_cacheSize, totalSize)
        Logger2.logDebug(TAG, "diskInfo: $diskInfo")
        Logger2.logDebug(TAG, "totalInternalSize:  $internalSize ")
        Logger2.logDebug(TAG, "totalExternalSize:  $externalSize ")

        continuation.resumeWith(Result.success(diskInfo))
    }

    companion object {
        private const val TAG = "STORAGE_LubanPackageStatsObserver"
    }
}
