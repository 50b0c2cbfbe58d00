package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaSqlHelper
import com.dalveren.sz.library.mediabridge.upload.VideoUploader
import com.google.gson.JsonObject

/**
 * Handles "mediaGetStatusWithId": where the media of the id stands. status 1: picked, still
 * compressing; 2: compressed, not uploading; 3: uploading; 4: upload ended (its error, video id
 * and URLs). An unknown id answers error 1.
 */
internal class MediaPreviewBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaGetStatusRequest::class.java) {

    override fun handleRequest(request: Any) {
        val id = (request as MediaGetStatusRequest).id
        val data = JsonObject().apply { addProperty("id", id) }
        val result = synchronized(VideoUploader) { VideoUploader.uploadResults[id] }
        when {
            result != null -> data.apply {
                addProperty("status", 4)
                addProperty("error", result.retCode)
                addProperty("videoId", result.videoId)
                addProperty("videoUrl", result.videoUrl)
                addProperty("coverUrl", result.coverUrl)
            }
            synchronized(VideoUploader) { VideoUploader.uploadTasks.containsKey(id) } -> data.addProperty("status", 3)
            MediaSqlHelper.mediaInfoDao.getInstance().queryById(id) != null -> data.addProperty("status", 2)
            MediaSelectBridge.completedIds.contains(id) -> data.addProperty("status", 1)
            else -> {
                sendResponse(MediaResponse(1, "can't find id", data))
                return
            }
        }
        sendResponse(MediaResponse(0, "", data))
    }

    override fun getModuleName(): String {
        return "mediaGetStatusWithId"
    }
}
