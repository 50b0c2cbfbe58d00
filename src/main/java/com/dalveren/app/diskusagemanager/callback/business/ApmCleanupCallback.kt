/*
 * Describes one folder under the app's files directory to the disk usage manager as "apm". It opts
 * out of active cleaning, and its cleanup handler changes nothing on disk.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class ApmCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "apm"
    }

    override val directories: List<String> get() {
        val app = ShopeeApplication.get()
        return listOf("${app.filesDir}${File.separatorChar}com.google.firebase.crashlytics-ndk")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    /**
     * The reason argument is ignored.
     */
    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
