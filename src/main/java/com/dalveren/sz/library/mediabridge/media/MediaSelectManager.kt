package com.dalveren.sz.library.mediabridge.media

import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.BaseProcessor
import com.dalveren.sz.library.mediabridge.bridge.MediaSelectBridge
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.MediaSqlHelper
import com.dalveren.sz.library.mediabridge.upload.VideoUploader
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

/**
 * The media jobs the page opened. A job's callback answers the page's "mediaSelect" call with the
 * files picked; the job's other callbacks reach the page as events named after them while the
 * page listens for progress.
 */
internal class MediaSelectManager {

    class MediaJobCallback(private val bridge: MediaSelectBridge) : SSZMediaCallBack {

        /** Each picked file gets the id "<job id>_<index>", which the page uploads it by. */
        override fun mediaDidCompleteFromPage(jobId: String?, result: SSZMediaResult?) {
            val files = com.google.gson.JsonArray()
            result?.files?.forEachIndexed { index, file ->
                val id = "${jobId}_$index"
                MediaSelectBridge.completedIds.add(id)
                files.add(fileJson(file).apply { addProperty("id", id) })
            }
            bridge.sendResponse(MediaResponse(0, "", JsonObject().apply { add("files", files) }))
        }

        /**
         * A compressed file is stored under its id; an upload the page already asked for starts
         * with the session it gave.
         */
        override fun mediaDidCompleteCompress(jobId: String?, resultFile: SSZMediaResultFile?, resultCode: Int) {
            val path = resultFile?.compressedUri?.let { Uri.parse(it).path }
            if (resultCode == 0 && path != null) {
                val id = "${jobId}_${resultFile.sourceIndex}"
                val info = MediaInfoEntity(id, path, resultFile.compressedVideoCoverUri?.let { Uri.parse(it).path },
                    resultFile.exportVideoWidth, resultFile.exportVideoHeight, resultFile.videoDuration,
                    System.currentTimeMillis())
                MediaSqlHelper.mediaInfoDao.getInstance().insert(info)
                val session = synchronized(VideoUploader) { VideoUploader.preUploadTokens.remove(id) }
                if (session != null) {
                    VideoUploader.startUpload(bridge.context, session.businessId, info.videoFilePath,
                        info.videoCoverFilePath, id, session.uploadSessionInfo, info.width, info.height,
                        info.videoDuration, bridge)
                }
            }
            emit("mediaDidCompleteCompress", JsonObject().apply {
                addProperty("jobId", jobId)
                addProperty("resultCode", resultCode)
                resultFile?.let { add("file", fileJson(it)) }
            })
        }

        override fun mediaDidReceiveUploadProcess(jobId: String?, entityId: String?, percent: Float) {
            emit("mediaDidReceiveUploadProcess", JsonObject().apply {
                addProperty("jobId", jobId)
                addProperty("id", entityId)
                addProperty("percent", percent)
            })
        }

        override fun mediaDidReceiveEvent(jobId: String?, eventName: String?, param: Any?) {
            emit("mediaDidReceiveEvent", JsonObject().apply {
                addProperty("jobId", jobId)
                addProperty("eventName", eventName)
            })
        }

        override fun mediaDidCompleteUpload(jobId: String?, result: SSZMediaComposeModel?) {
            emit("mediaDidCompleteUpload", JsonObject().apply {
                addProperty("jobId", jobId)
                addProperty("count", result?.files?.size ?: 0)
            })
        }

        private fun emit(eventName: String, data: JsonObject) {
            if (BaseProcessor.isListening) {
                bridge.emitter?.emit(BridgeMessage.forEvent(eventName, data))
            }
        }

        private fun fileJson(file: SSZMediaResultFile) = JsonObject().apply {
            addProperty("isVideo", file.isVideo)
            addProperty("path", file.compressedUri ?: file.originalUri)
            addProperty("coverPath", file.compressedVideoCoverUri)
            addProperty("duration", file.videoDuration)
            addProperty("width", file.exportVideoWidth)
            addProperty("height", file.exportVideoHeight)
        }
    }
}
