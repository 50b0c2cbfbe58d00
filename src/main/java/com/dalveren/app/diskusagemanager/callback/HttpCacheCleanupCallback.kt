/*
 * Names the HTTP_CACHE folder under cacheDir as cache and passes it to safeDeleteRecursively on
 * every cleanup call, whatever the reason; it never asks for active cleanup.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class HttpCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override fun shouldCleanActively(): Boolean = false

    /**
     * The path is rebuilt from cacheDir on each read.
     */
    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().cacheDir}${File.separatorChar}HTTP_CACHE"
        )

    override val name: String
        get() = "cache"

    override fun cleanup(reason: CleanupReason) {
        directories
            .forEach {
                File(it).safeDeleteRecursively()
            }
    }
}
