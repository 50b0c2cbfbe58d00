/*
 * Removes leftover older versions of a manifest file kept under the MMKV root directory, together
 * with their .crc companions. The file list is built once in the constructor from the screen
 * density bucket and the build's platform version. cleanup and shouldCleanActively both work only
 * on that fixed list, so files that appear later are not seen.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.DensityUtils
import com.dalveren.app.BuildConfig
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.tencent.mmkv.MMKV
import java.io.File

class MmkvCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override val name = "mmkv"

    override val directories: List<String>
        get() = listOf(ShopeeApplication.get().filesDir.absolutePath + "/mmkv")

    val files = ArrayList<File>()
    init {
        val density = ShopeeApplication.get().resources.displayMetrics.density
        val dimension = DensityUtils.getDimension(density)
        var max = BuildConfig.REACT_PLATFORM_VERSION
        // Find the newest manifest version present on disk; every older version is collected for cleanup
        while (max >= 1 && !File(getFilePath(max, dimension)).exists()) {
            max -= 1
        }
        // The range excludes max, so the newest version found is kept, and if nothing exists max
        // ends at 0 and no files are listed. Example: with version 5 and only v3 on disk, v1 and
        // v2 plus their .crc files are collected.
        for (i in 1 until max) {
            val path = getFilePath(i, dimension)
            files.add(File(path))
            files.add(File(path + ".crc"))
        }
    }
    fun getFilePath(num: Int, arch: String): String {
        // Without an MMKV root directory the path is empty and never exists, so the search loop
        // counts down to 0.
        val rootDir = MMKV.getRootDir() ?: return ""
        return "$rootDir/react_manifest_v$num.split.hermes.$arch"
    }

    override fun cleanup(reason: CleanupReason) {
        // Any other cleanup reason leaves the files in place.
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
            AppLogger.logException(e)
            false
        }
    }
}
