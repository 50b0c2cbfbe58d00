/*
 * Makes a music track available on disk and reports the outcome through dispatchProgress and
 * finish. The first addListener call marks the function running, then either finishes at once when
 * the file exists or downloads it and lets MusicDownloadListener handle the result. Later calls
 * made while running only add the listener, and cancel stops the stored task.
 */
package com.dalveren.sz.mediasdk.function.music

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.util.MagicPathUtils
import java.io.File

class MusicFunction(val param: SSZSameMusicConfig) : BaseFunction() {

    private val downloadClientLazy = lazy {
        BaseFunction.sDownloadClient
    }

    @JvmField
    var downloadCall: DownloadTask? = null

    override fun isReady(): Boolean {
        // Readiness is judged only by whether a file exists at the path derived from the music id.
        return File(MagicPathUtils.getMusicPath(param.musicId) ?: "").exists()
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
            val musicUrl = param.musicUrl
            // With no usable URL, the function finishes with code -3 instead of downloading.
            if (musicUrl.isNullOrEmpty()) {
                finish(-3)
            } else {
                val musicId = param.musicId ?: ""
                val downloadUrl = param.musicUrl ?: ""
                // Resource type 104 selects the cache directory and is also sent as the request's
                // resType.
                val magicPath = SSZMediaCacheManager.getInstance().controller
                        .getResourcePath(104, musicId)
                val request = DownloadRequest.Builder().apply {
                    this.url = downloadUrl
                    this.downloadDir = magicPath
                    // The music id serves as both the stored file name and the task key.
                    this.fileName = musicId
                    this.taskKey = musicId
                    // The file is stored as downloaded, with no unzip step, and an empty MD5 is
                    // passed.
                    this.needUnzip = false
                    this.md5 = ""
                    this.resType = 104
                }.build()
                val call = DownloadTask(downloadClientLazy.value, request).also {
                    downloadClientLazy.value.enqueue(it, MusicDownloadListener(this))
                }
                // A previous task is cancelled before the new one replaces it in downloadCall.
                downloadCall?.cancel()
                downloadCall = call
            }
        }
    }
}
