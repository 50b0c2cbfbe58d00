/*
 * Covers three image cache folders under cacheDir, reported under the name cache, and always asks
 * for active cleanup. An ActiveCleanup touches only the picasso-cache folder, and only when
 * directorySize reports more than zero. Any other reason passes all three folders to
 * safeDeleteRecursively.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sdk.directorySize
import java.io.File

class ImageCacheFoldersMonitorCallback : DiskUsageManager.DiskCleanUpCallback {

    override fun shouldCleanActively(): Boolean = true

    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().cacheDir.absolutePath}/picasso-cache",
            "${ShopeeApplication.get().cacheDir.absolutePath}/image_cache",
            "${ShopeeApplication.get().cacheDir.absolutePath}/image_manager_disk_cache"
        )

    override val name: String
        get() = "cache"

    /**
     * Same folder as the first entry of directories, built once at construction.
     */
    private val legacyPicasso = File(ShopeeApplication.get().cacheDir.absolutePath, "/picasso-cache")

    override fun cleanup(reason: CleanupReason) {
        if (reason == CleanupReason.ActiveCleanup) {
            // legacy cleanup scenario
            if (legacyPicasso.directorySize() > 0) {
                legacyPicasso.safeDeleteRecursively()
            }
        } else {
            directories.forEach {
                File(it).safeDeleteRecursively()
            }
        }
    }
}
