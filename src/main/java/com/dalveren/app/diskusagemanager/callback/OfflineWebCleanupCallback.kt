/*
 * Clears the two offline web content folders under the app's files directory, deleting both
 * recursively whatever the cleanup reason. It asks for active cleanup whenever at least one of
 * them exists.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class OfflineWebCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override val name = "offlineweb"

    override val directories: List<String>
        get() = listOf(
            ShopeeApplication.get().filesDir.absolutePath + File.separatorChar + "offlineweb",
            ShopeeApplication.get().filesDir.absolutePath + File.separatorChar + "owa"
        )

    override fun cleanup(reason: CleanupReason) {
        directories.forEach {
            File(it).safeDeleteRecursively()
        }
    }

    /**
     * An exception while checking the folders is logged and treated as nothing to clean.
     */
    override fun shouldCleanActively() = try {
        directories.filter {
            File(it).exists()
        }.isNotEmpty()
    } catch (e: Exception) {
        AppLogger.logException(e)
        false
    }
}
