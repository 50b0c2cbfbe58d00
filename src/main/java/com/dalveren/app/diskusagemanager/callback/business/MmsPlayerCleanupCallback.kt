/*
 * Reports the mmsplayer folder under the app's files directory as "mmsplayer". It declines active
 * cleaning and leaves the folder intact when cleanup is called.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MmsPlayerCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "mmsplayer"
    }

    /**
     * The application is looked up once per read, and the single path is built from its filesDir.
     */
    override val directories: List<String> get() {
        val app = ShopeeApplication.get()
        return listOf("${app.filesDir}${File.separatorChar}mmsplayer")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
