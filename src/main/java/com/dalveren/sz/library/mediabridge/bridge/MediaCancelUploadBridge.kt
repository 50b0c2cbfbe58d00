package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.upload.VideoUploader
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Handles "mediaCancelUploadWithIds": stops the running uploads of the ids and drops the sessions
 * kept for them; the answer lists the ids whose upload was stopped.
 */
internal class MediaCancelUploadBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaOnlyIdsRequest::class.java) {

    override fun handleRequest(request: Any) {
        val cancelled = JsonArray()
        for (id in (request as MediaOnlyIdsRequest).ids) {
            if (VideoUploader.cancel(id)) {
                cancelled.add(id)
            }
        }
        sendResponse(MediaResponse(0, "", JsonObject().apply { add("ids", cancelled) }))
    }

    override fun getModuleName(): String {
        return "mediaCancelUploadWithIds"
    }
}
