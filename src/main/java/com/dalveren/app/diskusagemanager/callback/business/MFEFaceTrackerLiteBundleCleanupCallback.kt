/*
 * Reports a single folder under the app's files directory whose name matches the callback's own
 * name. shouldCleanActively is false, and cleanup ignores its reason and deletes nothing.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MFEFaceTrackerLiteBundleCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "MFEFaceTrackerLiteBundle"
    }

    /**
     * Recomputed on each access from the current application instance.
     */
    override val directories: List<String> get() {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"MFEFaceTrackerLiteBundle"}")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
