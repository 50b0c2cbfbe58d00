/*
 * Makes a magic effect's resource available on disk and reports the outcome through
 * dispatchProgress and finish. addListener is the entry point. The first call marks the function
 * running, then either finishes at once when the file already exists or starts a download whose
 * outcome is handled by MagicDownloadListener. Calls made while isRunning is set only register the
 * listener. cancel stops whatever download downloadCall holds.
 */
package com.dalveren.sz.mediasdk.function.magic

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.util.MagicPathUtils
import java.io.File

class MagicFunction(val param: SSZMediaMagicModel) : BaseFunction() {

    /**
     * Reads the shared client from BaseFunction on first use, and both the task and the enqueue
     * call use that same client.
     */
    private val downloadClientLazy = lazy {
        BaseFunction.sDownloadClient
    }

    @JvmField
    var downloadCall: DownloadTask? = null

    /**
     * Readiness means only that a file exists at the computed magic path; its contents are not
     * checked.
     */
    override fun isReady(): Boolean {
        return File(MagicPathUtils.getMagicPath(param) ?: "").exists()
    }

    override fun cancel() {
        downloadCall?.cancel()
        downloadCall = null
    }

    override fun addListener(listener: FunctionProgressListener?) {
        super.addListener(listener)
        if (isRunning) {
            return
        }
        isRunning = true
        if (isReady()) {
            dispatchProgress(1f)
            finish()
        } else {
            val magicZip = param.magicZipUrl
            // A missing or empty zip URL ends the function with code -3 and starts no download.
            if (magicZip.isNullOrEmpty()) {
                finish(-3)
            } else {
                // The id, URL and MD5 default to empty strings, so the request builder always
                // receives non-null values.
                val magicZipId = param.magicId ?: ""
                val magicZipUrl = param.magicZipUrl ?: ""
                val magicZipMd5 = param.magicZipMD5 ?: ""
                // The same resource type 102 is used for the cache directory lookup and for the
                // request's resType, keyed by the magic id.
                val magicPath = SSZMediaCacheManager.getInstance()
                    .controller.getResourcePath(
                    102,
                    magicZipId
                )
                val downloadEntity =
                    SSZMediaMagicEffectEntity(param)
                val request = DownloadRequest.Builder().apply {
                    this.url = magicZipUrl
                    this.downloadDir = magicPath
                    // zip解压前的存储名
                    this.fileName = downloadEntity.fileName
                    this.taskKey = magicZipId
                    // Unzipping is requested only when the entity's needUnzip value equals 1.
                    this.needUnzip = downloadEntity.needUnzip == 1
                    this.md5 = magicZipMd5
                    this.resType = 102
                }.build()
                val call = DownloadTask(downloadClientLazy.value, request).also {
                    downloadClientLazy.value.enqueue(it, MagicDownloadListener(this))
                }
                // Any earlier task is cancelled before the new one is stored, so cancel() only has
                // to stop the latest download.
                downloadCall?.cancel()
                downloadCall = call
            }
        }
    }
}
