package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaSqlHelper

/**
 * Handles "mediaCleanUpWithTimestamp": the compressed media stored before the timestamp (ms) are
 * deleted with their files.
 */
internal class MediaCompressBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaCleanWithTimeRequest::class.java) {

    override fun handleRequest(request: Any) {
        for (info in MediaSqlHelper.mediaInfoDao.getInstance().queryBefore((request as MediaCleanWithTimeRequest).timestamp)) {
            MediaDeleteBridge.deleteMedia(info)
            MediaDeleteBridge.forget(info.id)
        }
        sendResponse(MediaResponse(0, ""))
    }

    override fun getModuleName(): String {
        return "mediaCleanUpWithTimestamp"
    }
}
