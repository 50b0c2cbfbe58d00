package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.MediaInfoEntity
import com.dalveren.sz.library.mediabridge.sql.MediaSqlHelper
import com.dalveren.sz.library.mediabridge.upload.VideoUploader
import java.io.File

/**
 * Handles "mediaDeleteWithIds": the media of the ids are forgotten, their uploads stopped and their
 * compressed files deleted.
 */
internal class MediaDeleteBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaOnlyIdsRequest::class.java) {

    override fun handleRequest(request: Any) {
        val dao = MediaSqlHelper.mediaInfoDao.getInstance()
        for (id in (request as MediaOnlyIdsRequest).ids) {
            dao.queryById(id)?.let { deleteMedia(it) }
            forget(id)
        }
        sendResponse(MediaResponse(0, ""))
    }

    override fun getModuleName(): String {
        return "mediaDeleteWithIds"
    }

    companion object {
        /** Deletes a stored media's files and its row. */
        fun deleteMedia(info: MediaInfoEntity) {
            File(info.videoFilePath).delete()
            info.videoCoverFilePath?.let { File(it).delete() }
            MediaSqlHelper.mediaInfoDao.getInstance().deleteById(info.id)
        }

        fun forget(id: String) {
            VideoUploader.cancel(id)
            synchronized(VideoUploader) { VideoUploader.uploadResults.remove(id) }
            MediaSelectBridge.completedIds.remove(id)
        }
    }
}
