/*
 * Reports the effect_sdk folder under the app's files directory as "mmc".
 * LivenessCheckCleanupCallback lists the same path, so both names cover it. Cleanup deletes
 * nothing, and active cleaning is off.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MmcCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override val name: String get() {
        return "mmc"
    }

    override val directories: List<String> get() {
        val app = ShopeeApplication.get()
        return listOf("${app.filesDir}${File.separatorChar}effect_sdk")
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no-op
    }

}
