/*
 * Names the app_LRUCacheModule directory, in the parent of filesDir, and passes it to
 * safeDeleteRecursively on every cleanup call, whatever the reason. shouldCleanActively returns
 * false.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class LruCacheModuleCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override fun shouldCleanActively(): Boolean = false

    /**
     * The path is rebuilt from filesDir.parent on each read.
     */
    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().filesDir.parent}${File.separatorChar}app_LRUCacheModule"
        )

    override val name: String
        get() = "app_LRUCacheModule"

    override fun cleanup(reason: CleanupReason) {
        directories
            .forEach {
                File(it).safeDeleteRecursively()
            }
    }
}
