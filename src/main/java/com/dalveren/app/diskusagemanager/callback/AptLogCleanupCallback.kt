/*
 * Trims the sp_logs directory under filesDir down to its most recently modified file. Entries are
 * sorted by modification time, oldest first, and every one except the last index is deleted, so a
 * missing or empty directory deletes nothing. The cleanup reason is ignored and
 * shouldCleanActively is always false.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class AptLogCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    override fun shouldCleanActively(): Boolean = false

    override val directories: List<String>
        get() = listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}sp_logs"
        )

    override val name: String
        get() = "apt_log"

    override fun cleanup(reason: CleanupReason) {
        // Keep the latest modified file
        File(directories.first()).listFiles()
            ?.sortedWith(LastModifiedComparator())
            ?.let { files ->
                // Keep the last one and delete the others
                for (i in 0 until files.lastIndex) {
                    // Failures are logged per file so the loop carries on.
                    try {
                        files[i].takeIf {
                            it.exists()
                        }?.delete()
                    } catch (e: Exception) {
                        AppLogger.d(e)
                    }
                }
            }
    }

    /**
     * Null entries compare as time 0, so they sort first and never count as the kept file.
     */
    class LastModifiedComparator : Comparator<File?> {
        override fun compare(s1: File?, s2: File?): Int {
            return (s1?.lastModified() ?: 0L).compareTo((s2?.lastModified() ?: 0L))
        }
    }
}
