/*
 * Makes a template's file available through the media cache and reports the outcome through the
 * BaseFunction listener mechanism. The first addListener while not running asks the cache
 * controller to check resource type 101 for the template id and md5. A hit reports progress 1.0
 * and finishes. A miss deletes whatever is at the resource path; if the template has a URL it
 * enqueues a DownloadTask resuming from downloadedBytes, and otherwise it finishes with -3.
 * onCompleted removes the template's entry from FunctionManager.functionMap, the key
 * getTemplateFunction reads.
 */
package com.dalveren.sz.mediasdk.function

import android.os.Looper
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import java.io.File

/**
 * 模板资源下载功能
 */
class TemplateDownloadFunction(private val template: SSZMediaTemplateModel) : BaseFunction() {

    @JvmField
    var downloadCall: DownloadTask? = null
    private val mDownloadClient: DownloadClient by lazy {
        BaseFunction.sDownloadClient
    }
    @JvmField
    var downloadedBytes: Long = 0
    @JvmField
    var totalBytes: Long = 0

    /**
     * Resets the byte counters, so a later start downloads from offset 0, but leaves isRunning
     * alone; FunctionManager.removeTask and FunctionGroupTask clear it after calling cancel.
     */
    override fun cancel() {
        downloadedBytes = 0
        totalBytes = 0
        downloadCall?.cancel()
        downloadCall = null
    }

    override fun addListener(listener: FunctionProgressListener?) {
        // The listener is registered before the isRunning check, so later listeners join a running
        // check or download instead of starting another one.
        super.addListener(listener)
        if (isRunning) {
            return
        }
        isRunning = true
        val cache = SSZMediaCacheManager.getInstance()
        val action = MediaWriteAction()
        action.resType = 101
        action.uuid = template.templateId
        action.md5 = template.fileMd5
        action.resultCallback = object : CacheCallback {
                override fun onFailure() {
                    val cache = SSZMediaCacheManager.getInstance()
                    val absolutePath = cache.controller.getResourcePath(
                        101,
                        template.templateId
                    )
                    // Whatever sits at this template's resource path is deleted before the
                    // download decision is made.
                    FeatureToggle2.deleteFile(File(absolutePath))
                    runOnMain {
                        if (template.fileUrl.isNullOrEmpty()) {
                            finish(-3)
                        } else {
                            // The empty-string fallbacks keep the builder fields non-null; the id
                            // doubles as the file name under the template's download dir.
                            val id = template.templateId ?: ""
                            val url = template.fileUrl ?: ""
                            val md5 = template.fileMd5 ?: ""
                            val cacheConfig = SSZMediaCacheManager.getInstance()
                            val path = cacheConfig.controller.getDownloadDir(
                                101,
                                id
                            )
                            val builder = DownloadRequest.Builder()
                            builder.url = url
                            builder.downloadDir = path
                            builder.fileName = id
                            builder.uuid = template.templateId
                            // Resumes from downloadedBytes, which stays 0 after cancel.
                            builder.startOffset = downloadedBytes
                            builder.fileSize = totalBytes
                            builder.resType = 101
                            builder.taskKey = template.templateId
                            builder.md5 = md5
                            val downloadRequest = builder.build()
                            val downloadCall = DownloadTask(mDownloadClient, downloadRequest)
                            mDownloadClient.enqueue(
                                downloadCall,
                                TemplateDownloadListener(this@TemplateDownloadFunction)
                            )
                            // 取消之前的下载，再保存新的下载
                            this@TemplateDownloadFunction.downloadCall?.cancel()
                            this@TemplateDownloadFunction.downloadCall = downloadCall
                        }
                        FeatureToggle2.i("media_sdk", "预下载开始")
                    }
                }

                override fun onSuccess(path: String) {
                    runOnMain {
                        dispatchProgress(1.0f)
                        finish()
                    }
                }
            }
        cache.controller.checkCache(action)
    }

    /**
     * Unlike Task2.runOnMain, work arriving off the main thread goes to ThreadHelper's handler,
     * wrapped in SafeRunnable.
     */
    private fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            ThreadHelper.getInstance().handler.post(SafeRunnable(runnable))
        }
    }

    /**
     * Returns false whatever the cache or download state is.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun onCompleted(result: Int) {
        // Removing the template key lets a later runTask for the same template register a new
        // function, since runTask keeps existing entries.
        FunctionManager.functionMap.remove(template)
    }

}
