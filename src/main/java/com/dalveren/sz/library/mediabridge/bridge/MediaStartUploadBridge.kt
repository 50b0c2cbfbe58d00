/*
 * Starts uploading a previously selected media item by id. The request's upload token JSON is
 * parsed, and the first service's token is decrypted in place. One of three cases then applies. An
 * id already in MediaSelectBridge.completedIds or VideoUploader.uploadTasks gets actionResult 1
 * immediately. Otherwise the stored task is read from the database and passed to
 * VideoUploader.startUpload. Anything thrown is answered with error 1 and actionResult 2.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.sql.MediaSqlHelper
import com.dalveren.sz.library.mediabridge.upload.PreUploadEntity
import com.dalveren.sz.library.mediabridge.upload.VideoUploader
import com.dalveren.sz.mmsplayer.MmsPlayerUtils
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

internal class MediaStartUploadBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, MediaStartUploadRequest::class.java) {

    override fun handleRequest(request: Any) {

        val request = request as MediaStartUploadRequest
        try {
            // A null or unparsable token ends up in the catch block.
            val uploadSessionInfo = JsonUtils.fromJson(
                request.tokenForUpload,
                UploadSignatureInfo::class.java
            )


            // The name built from bizIdForUpload is the second argument to decryptAes. The
            // decrypted token overwrites services[0]'s token, so every later use of
            // uploadSessionInfo sees the decrypted value. An empty services list, or a first entry
            // that is not a SignatureBean, throws into the catch block.
            val videoName = ChatNetworkUtils.buildVodFileName(request.bizIdForUpload)
            (uploadSessionInfo.services[0] as SignatureBean).token =
                MmsPlayerUtils.decryptAes((uploadSessionInfo.services[0] as SignatureBean).token, videoName)

            when {
                // This branch is checked first, so an id that is both completed and in uploadTasks
                // takes this path.
                MediaSelectBridge.completedIds.contains(request.id) -> {
                    val data = JsonObject().apply {
                        addProperty("id", request.id)
                        addProperty("actionResult", 1)
                    }
                    // The success reply is sent before the token is stored under request.id
                    // together with bizIdForUpload.
                    sendResponse(MediaResponse(0, "", data))
                    // Save pre-upload tokens
                    VideoUploader.preUploadTokens[request.id] =
                        PreUploadEntity(request.bizIdForUpload, uploadSessionInfo)
                }

                // For an upload that is already tracked, the request only reports success: no new
                // upload starts and no token is stored.
                VideoUploader.uploadTasks.containsKey(request.id) -> {
                    request.id

                    val data = JsonObject().apply {
                        addProperty("id", request.id)
                        addProperty("actionResult", 1)
                    }
                    sendResponse(MediaResponse(0, "", data))

                }

                else -> {
                    request.id
                    // Get task info from database
                    val task = MediaSqlHelper.mediaInfoDao.getInstance().queryById(request.id)

                    // An id with no database row gets error 1, "can't find id" and actionResult 2.
                    if (task == null) {
                        val data = JsonObject().apply {
                            addProperty("id", request.id)
                            addProperty("actionResult", 2)
                        }
                        sendResponse(MediaResponse(1, "can't find id", data))
                    } else {
                        // Start upload with all parameters from database
                        VideoUploader.startUpload(
                            context = context,
                            businessId = request.bizIdForUpload,
                            videoFilePath = task.videoFilePath,
                            coverFilePath = task.videoCoverFilePath,
                            mediaJobId = task.id,
                            uploadSessionInfo = uploadSessionInfo,
                            videoWidth = task.width,
                            videoHeight = task.height,
                            videoDuration = task.videoDuration,
                            bridge = this
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            // Any failure, including unparsable token JSON, is printed and answered with error 1
            // and actionResult 2.
            e.printStackTrace()
            val data = JsonObject().apply {
                addProperty("id", request.id)
                addProperty("actionResult", 2)
            }
            // If the exception has no message, the reply uses "start upload failed".
            sendResponse(MediaResponse(1, e.message ?: "start upload failed", data))
        }

    }

    override fun getModuleName(): String {
        return "mediaStartUploadWithId"
    }
}
