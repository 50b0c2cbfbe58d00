package com.dalveren.diskusagemanager

import android.content.Context
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.StorageInfo

/**
 * Frees disk space by running the cleanup callbacks that features register: on launch (early
 * callbacks) and when asked, once the storage limits are crossed or for callbacks that clean
 * actively.
 */
interface DiskUsageManager {

    fun registerFileCleanUpEvent(context: Context, diskCleanUpCallback: DiskCleanUpCallback)

    fun registerEarlyCleanupEvent(context: Context, diskCleanUpCallback: DiskCleanUpCallback)

    fun cleanUp(context: Context)

    fun cleanUpOnLaunch(context: Context)

    fun setStorageInfo(storageInfo: StorageInfo)

    fun calculateDiskSize(path: String): Long

    fun setGetDirectorySizeApi(api: (String) -> Long?)

    /**
     * One feature's files: its name, the files or folders it owns and how it deletes them.
     */
    interface DiskCleanUpCallback {
        val name: String
        val directories: List<String>

        /**
         * True to clean on every run, even while storage is below its limits.
         */
        fun shouldCleanActively(): Boolean

        fun cleanup(reason: CleanupReason)
    }
}
