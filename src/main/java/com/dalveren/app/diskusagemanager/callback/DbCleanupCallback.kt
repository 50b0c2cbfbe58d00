/*
 * Names the app's databases directory, in the parent of filesDir, under the name databases, but
 * never removes anything: shouldCleanActively is false and cleanup does nothing for any reason.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class DbCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override fun shouldCleanActively(): Boolean = false

    override fun cleanup(reason: CleanupReason) {
        // do nothing
    }

    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().filesDir.parent}${File.separatorChar}databases"
        )

    override val name: String
        get() = "databases"
}
