/*
 * Reports three paths as "liveness_check": two folders under the files directory and one zip file
 * in the cache directory, so not every entry is a directory. Cleanup deletes none of them, and
 * active cleaning is off.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class LivenessCheckCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "liveness_check"
    }

    override val directories: List<String> get() {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"effect_sdk"}",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"kyc"}",
            "${ShopeeApplication.get().cacheDir}${File.separatorChar}${"AuroraZip.zip"}")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    /**
     * The reason is ignored.
     */
    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
