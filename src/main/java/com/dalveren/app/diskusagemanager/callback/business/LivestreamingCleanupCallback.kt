/*
 * Tells the disk usage manager about two folders under the app's files directory, grouped as
 * "livestreaming". It never asks for active cleaning, and its cleanup handler leaves both folders
 * in place whatever the reason.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class LivestreamingCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "livestreaming"
    }

    /**
     * Each path appends the separator and a folder name to the string form of filesDir, and the
     * list is rebuilt on each read.
     */
    override val directories: List<String> get() {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"SSZEmoji"}",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"sz_live_roboto"}")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
