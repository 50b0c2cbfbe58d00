/*
 * Lets the disk usage manager clean a WebView cache folder given at construction.
 * shouldCleanActively measures the folder's size through the manager from DiskUsageManagerUtil and
 * asks for cleanup once it passes the threshold. cleanup deletes the whole folder for any reason.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtil.safeDeleteRecursively
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class WebViewCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override val name = "webview_cache"
    var filePath: String
    var threshold: Long

    val baseContext: BaseContext


    constructor(filePath: String, threshold: Long, baseContext: BaseContext) {
        this.filePath = filePath
        this.threshold = threshold
        this.baseContext = baseContext
    }

    override val directories: List<String>
        get() = listOf(filePath)

    override fun cleanup(reason: CleanupReason) {
        directories.forEach {
            File(it).safeDeleteRecursively()
        }
    }

    override fun shouldCleanActively(): Boolean {
        // A missing folder counts as 0. Because the test is strictly greater, a size equal to
        // threshold does not trigger cleanup.
        val dataSize = if(File(filePath).exists())
            DiskUsageManagerUtil.getManager(baseContext).calculateDiskSize(filePath) else 0L
        return dataSize > threshold
    }
}
