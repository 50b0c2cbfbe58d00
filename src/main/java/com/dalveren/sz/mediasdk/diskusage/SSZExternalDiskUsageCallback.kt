/*
 * Registers three app directories with DiskUsageManager under the name "sz_live_sdk" and clears
 * some of them when the manager requests cleanup. externalDiskMap is built once at construction
 * and feeds two readers: directories, which reports every key, and cleanDirs(), which clears only
 * keys mapped to true. As the map is built, only the log directory is cleared, through
 * LogFileHelper rather than a plain recursive delete.
 */
package com.dalveren.sz.mediasdk.diskusage

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sz.log.orhanbut.LogFileHelper
import com.dalveren.sz.szwidget.roboto.RobotoFontCache
import java.io.File

class SSZExternalDiskUsageCallback(@JvmField val context: Context) :
    DiskUsageManager.DiskCleanUpCallback {

    // directory path -> whether cleanDirs() may clear it
    @JvmField
    val externalDiskMap: Map<String, Boolean> = try {
        // If resolving any of the three paths throws, the map falls back to empty, so directories
        // reports nothing and cleanDirs() does nothing.
        mapOf(
            File(
                context.filesDir,
                "SSZEmoji"
            ).absolutePath to false,
            RobotoFontCache.getCacheDirPath(context) to false,
            LogFileHelper.getLogDirPath(context) to true
        )
    } catch (e: Throwable) {
        emptyMap()
    }

    /**
     * Builds a new list from the map keys on each read, in insertion order: emoji, font cache,
     * log.
     */
    override val directories: List<String>
        get() = externalDiskMap.keys.toList()

    override val name: String = "sz_live_sdk"

    override fun shouldCleanActively() = false

    /**
     * For each entry flagged true, the log path goes through LogFileHelper.deleteDirectory and any
     * other path through File.deleteRecursively. Each path has its own try, so a failure on one
     * path does not stop the rest.
     */
    fun cleanDirs() {
        directories.forEach { dirPath ->
            try {
                if (externalDiskMap[dirPath] == true) {
                    // Reads the log path again and compares it to the key, so if the call now
                    // returns a different string, the key falls to the deleteRecursively branch.
                    if (LogFileHelper.getLogDirPath(context) == dirPath) {
                        try {
                            LogFileHelper.deleteDirectory(File(dirPath), false)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    } else File(dirPath).deleteRecursively()
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun cleanup(reason: CleanupReason) {
        // Every cleanup reason runs the same cleanDirs().
        when (reason) {
            CleanupReason.ActiveCleanup -> {
                cleanDirs()
            }
            CleanupReason.StorageLimitExceeded -> {
                cleanDirs()
            }
            CleanupReason.EarlyCleanup -> {
                cleanDirs()
            }
        }
    }

    companion object
}
