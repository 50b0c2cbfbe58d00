package com.dalveren.sz.library.mediabridge.media

import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.BaseProcessor
import com.dalveren.sz.library.mediabridge.bridge.MediaSelectBridge
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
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

        override fun mediaDidCompleteCompress(jobId: String?, resultFile: SSZMediaResultFile?, resultCode: Int) {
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
