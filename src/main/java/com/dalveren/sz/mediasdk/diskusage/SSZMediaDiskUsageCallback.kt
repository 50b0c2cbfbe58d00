/*
 * Reports the media SDK cache directories to DiskUsageManager under the name "media_sdk" but never
 * deletes anything: cleanup() only logs. The directory list is rebuilt from CacheRootDirectory on
 * every read and logged each time.
 */
package com.dalveren.sz.mediasdk.diskusage

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootDirectory
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class SSZMediaDiskUsageCallback : DiskUsageManager.DiskCleanUpCallback {

    /**
     * Returns the root dir, the internal dir, and a sibling of the internal dir named effect_sdk.
     * For example, /a/cache/internal gives /a/cache/effect_sdk. replaceAfterLast returns a path
     * with no "/" unchanged.
     */
    override val directories: List<String>
        get() {
        val rootDir = CacheRootDirectory.getInstance().getRootDir().absolutePath
        val internalDir = CacheRootDirectory.getInstance().internalDir.absolutePath
        val effectSdkDir = if (!internalDir.isNullOrEmpty()) {
            // 把最后一个"/"之后的目录名替换成"effect_sdk"
            internalDir.replaceAfterLast("/", "effect_sdk")
        } else {
            ""
        }
        val allDirs = listOf(rootDir, internalDir, effectSdkDir)
        FeatureToggle2.log(TAG, "getDirectories() = $allDirs")
        return allDirs
    }

    override val name: String = "media_sdk"

    override fun shouldCleanActively() = false

    override fun cleanup(reason: CleanupReason) {
        FeatureToggle2.log(TAG, "cleanup()")
    }

    companion object {
        private const val TAG = "SSZMediaDiskUsageCallback: "
    }
}
