/*
 * Reports one image cache folder under the app's cache directory as "picasso". It deletes that
 * folder through safeDeleteRecursively whenever cleanup is called and does not request active
 * cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class PicassoCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "picasso"
    }

    override val directories: List<String> get() {
        val app = ShopeeApplication.get()
        // This path sits under cacheDir rather than filesDir, unlike most of the other callbacks
        // here.
        val picassoCacheDir = "${app.cacheDir}${File.separatorChar}shopee_picasso_cache"
        return listOf(picassoCacheDir)
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // Every reason leads to the same full deletion, because the reason value is never checked.
        for (dir in directories) {
            File(dir).safeDeleteRecursively()
        }
    }

}
