package com.dalveren.sz.mediasdk.function

import android.os.Looper
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import java.io.File

/**
 * 模板资源下载功能
 */
class TemplateDownloadFunction(private val template: SSZMediaTemplateModel) : BaseFunction() {

    private var downloadCall: DownloadTask? = null
    private val mDownloadClient: DownloadClient by lazy {
        BaseFunction.createDownloadClient()
    }
    /**
     * Passed into the request so a download can resume. cancel() resets both, so the next download
     * starts from zero.
     */
    private var downloadedBytes: Long = 0
    private var totalBytes: Long = 0

    override fun cancel() {
        downloadedBytes = 0
        totalBytes = 0
        downloadCall?.cancel(true)
        downloadCall = null
    }

    /**
     * Every listener is added, but only the first call while not running starts the check and
     * download. Later callers only join.
     */
    override fun addListener(listener: FunctionProgressListener) {
        super.addListener(listener)
        if (isRunning) {
            return
        }
        isRunning = true
        val cache = SSZMediaCacheManager.getInstance()
        // The same 101 is passed to checkResource, getResourcePath, getDownloadPath and bizType,
        // and these must stay equal.
        cache.controller.checkResource(
            101,
            template.templateId,
            template.fileMd5,
            object : CacheCallback {
                override fun onNotCached() {
                    val cache = SSZMediaCacheManager.getInstance()
                    val absolutePath = cache.controller.getResourcePath(
                        101,
                        template.templateId
                    )
                    // Any stale file at the resource path is deleted before a fresh download.
                    FeatureToggle2.deleteFile(File(absolutePath))
                    runOnMain {
                        if (template.fileUrl.isNullOrEmpty()) {
                            // With no URL the function finishes with -3 and nothing is downloaded.
                            finish(-3)
                        } else {
                            val id = template.templateId ?: ""
                            val url = template.fileUrl ?: ""
                            val md5 = template.fileMd5 ?: ""
                            val cacheConfig = SSZMediaCacheManager.getInstance()
                            val path = cacheConfig.controller.getDownloadPath(
                                101,
                                id
                            )
                            val builder = DownloadRequest.DownloadRequestBuilder()
                            builder.url = url
                            builder.path = path
                            builder.id = template.templateId
                            builder.downloadedBytes = downloadedBytes
                            builder.totalBytes = totalBytes
                            builder.bizType = 101
                            builder.tag = template.templateId
                            builder.md5 = md5
                            builder.resumable = true
                            val downloadRequest = builder.build()
                            val downloadCall = DownloadTask(mDownloadClient, downloadRequest)
                            // The new call is enqueued before the previous one is cancelled, and
                            // the field then keeps only the newest call, which cancel() acts on.
                            mDownloadClient.enqueue(
                                downloadCall,
                                FunctionDownloadListener(this@TemplateDownloadFunction)
                            )
                            // 取消之前的下载，再保存新的下载
                            this@TemplateDownloadFunction.downloadCall?.cancel(true)
                            this@TemplateDownloadFunction.downloadCall = downloadCall
                        }
                        FeatureToggle2.i("media_sdk", "预下载开始")
                    }
                }

                override fun onCached(path: String) {
                    runOnMain {
                        // The cached path reports full progress before finishing, so listeners
                        // waiting for progress 1.0 complete.
                        dispatchProgress(1.0f)
                        finish()
                    }
                }
            }
        )
    }

    private fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            ThreadHelper.getInstance().handler.post(SafeRunnable(runnable))
        }
    }

    override fun isReady(): Boolean {
        // Always false, so readiness never skips the cache check.
        return false
    }

    override fun onCompleted(result: Int) {
        // Removes the entry keyed by the template model itself, not by a function ID.
        FunctionManager.functionMap.remove(template)
    }

}
