package com.dalveren.sz.library.mediabridge.upload

import android.content.Context
import com.dalveren.sz.library.mediabridge.bridge.BaseProcessor
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.video.feedvideolibrary.upload.PublishResult
import com.dalveren.video.feedvideolibrary.upload.UploadListener
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.google.gson.JsonObject

/**
 * The media bridge's video uploads, by media id: the sessions kept for media still compressing,
 * the uploads running and how the ended ones went. An upload goes through the feed video
 * library's uploader with the session the page signed; its progress and end reach the page as
 * events while it listens.
 */
internal object VideoUploader {
    val preUploadTokens = HashMap<String, PreUploadEntity>()
    val uploadTasks = HashMap<String, VideoUploadManager>()
    val uploadResults = HashMap<String, PublishResult>()

    fun startUpload(
        context: Context,
        businessId: Int,
        videoFilePath: String,
        coverFilePath: String?,
        mediaJobId: String,
        uploadSessionInfo: UploadSignatureInfo,
        videoWidth: Int,
        videoHeight: Int,
        videoDuration: Long,
        bridge: BaseProcessor<*>
    ) {
        val manager = VideoUploadManager(context.applicationContext)
        manager.listener = object : UploadListener {
            override fun onPublishComplete(result: PublishResult) {
                result.videoWidth = videoWidth
                result.videoHeight = videoHeight
                result.duration = videoDuration.toInt()
                finish(mediaJobId, result, bridge)
            }

            override fun onPublishFailure(code: Int) {
                finish(mediaJobId, PublishResult().apply { retCode = code }, bridge)
            }

            override fun onUploadComplete(result: PublishResult) {
            }

            override fun onProgress(uploadBytes: Long, totalBytes: Long) {
                if (totalBytes > 0) {
                    emit(bridge, "mediaDidReceiveUploadProcess", JsonObject().apply {
                        addProperty("id", mediaJobId)
                        addProperty("percent", uploadBytes.toFloat() / totalBytes)
                    })
                }
            }

            override fun onError(errMsg: String?) {
            }

            override fun onCancel() {
            }
        }
        synchronized(this) {
            preUploadTokens.remove(mediaJobId)
            uploadResults.remove(mediaJobId)
            uploadTasks[mediaJobId] = manager
        }
        bridge.sendResponse(MediaResponse(0, "", JsonObject().apply {
            addProperty("id", mediaJobId)
            addProperty("actionResult", 1)
        }))
        manager.setUploadParams(videoFilePath, coverFilePath, uploadSessionInfo)
        manager.execute(businessId) { manager.uploadVideo() }
    }

    /** Stops the running upload of the id; false when none runs. */
    @Synchronized
    fun cancel(id: String): Boolean {
        preUploadTokens.remove(id)
        val manager = uploadTasks.remove(id) ?: return false
        manager.isCanSwitchSdk = false
        manager.mUploadManager?.cancel()
        manager.isCanceled = true
        return true
    }

    private fun finish(id: String, result: PublishResult, bridge: BaseProcessor<*>) {
        synchronized(this) {
            if (uploadTasks.remove(id) == null) return
            uploadResults[id] = result
        }
        emit(bridge, "mediaDidCompleteUpload", JsonObject().apply {
            addProperty("id", id)
            addProperty("error", result.retCode)
            addProperty("videoId", result.videoId)
            addProperty("videoUrl", result.videoUrl)
            addProperty("coverUrl", result.coverUrl)
        })
    }

    private fun emit(bridge: BaseProcessor<*>, eventName: String, data: JsonObject) {
        if (BaseProcessor.isListening) {
            bridge.emitter?.emit(BridgeMessage.forEvent(eventName, data))
        }
    }
}
