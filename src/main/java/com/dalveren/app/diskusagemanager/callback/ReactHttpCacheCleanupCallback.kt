/*
 * Deletes the networking HTTP cache folder under the app's cache directory for any cleanup reason.
 * Because shouldCleanActively is always false, this only happens when the manager calls cleanup on
 * its own, never at this callback's request.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class ReactHttpCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override val name = "cache"

    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().cacheDir}${File.separatorChar}REACT_HTTP_CACHE_NETWORKING"
        )

    override fun cleanup(reason: CleanupReason) {
        directories.forEach {
            File(it).safeDeleteRecursively()
        }
    }

    override fun shouldCleanActively() = false
}
