/*
 * Lists two media folders under the app's files directory as "mediasdk" so the disk usage manager
 * can account for them. Active cleaning is declined, and cleanup touches neither folder.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MediaSDKCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "mediasdk"
    }

    /**
     * Each of the two entries calls ShopeeApplication.get() separately on every read.
     */
    override val directories: List<String> get() {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"ShopeeMedia"}",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}${"medias"}")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
