/*
 * Deletes one fixed shared-preferences XML file in the app data directory's shared_prefs folder,
 * but only for active or early cleanup; other reasons leave it alone. shouldCleanActively reports
 * true while that file exists.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class SharedPrefsCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override val name = "shared_prefs"

    override val directories: List<String>
        get() = listOf(ShopeeApplication.get().filesDir.parent + "/shared_prefs")

    /**
     * filesDir.parent is the app's data directory, which holds both files and shared_prefs.
     */
    val files: List<File> = listOf(File(ShopeeApplication.get().filesDir.parent, "shared_prefs/react_manifest_v4.split.hermes.xxhdpi.xml"))

    override fun cleanup(reason: CleanupReason) {
        if (reason == CleanupReason.ActiveCleanup || reason == CleanupReason.EarlyCleanup) {
            files.filter {
                it.exists()
            }.forEach {
                try {
                    it.delete()
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
        }
    }

    override fun shouldCleanActively(): Boolean {
        return try {
            files.filter {
                it.exists()
            }.isNotEmpty()
        } catch (e: Exception) {
            // A failure while checking the file is logged and counted as nothing to clean.
            AppLogger.logException(e)
            false
        }
    }
}
