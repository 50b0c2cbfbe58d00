/*
 * Reports two folders under the app's files directory as "feed" and, whenever cleanup runs,
 * deletes both through safeDeleteRecursively; it does not request active cleaning.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class FeedsCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "feed"
    }

    /**
     * Rebuilt on every access, so each read calls ShopeeApplication.get() and needs the
     * application instance to exist.
     */
    override val directories: List<String> get() {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"feeds"}",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"feedlibrary"}")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // Reads directories again, so the paths deleted are the same ones the getter reports.
        for(dir in directories) {
            File(dir).safeDeleteRecursively()
        }
    }

}
