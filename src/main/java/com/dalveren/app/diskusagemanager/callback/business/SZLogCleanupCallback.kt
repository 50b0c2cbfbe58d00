/*
 * Reports the szlog folder under the app's files directory under the name "livequiz", which
 * differs from the folder name. Active cleaning is declined, and cleanup deletes nothing.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class SZLogCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "livequiz"
    }

    /**
     * Built fresh on each read from the current application instance.
     */
    override val directories: List<String> get() {
        val app = ShopeeApplication.get()
        return listOf("${app.filesDir}${File.separatorChar}szlog")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
