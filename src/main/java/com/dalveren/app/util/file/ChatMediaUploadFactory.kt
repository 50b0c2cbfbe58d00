/*
 * Turns a chat message's media type and encoded payload into the upload tasks that push its local
 * files to a file server. Type 1 payloads decode as ChatImageInfo and give two image tasks,
 * thumbnail first and then the full image. Type 18 payloads decode as ChatVideoInfo and give a
 * thumbnail image task plus a video task. Any other type, a null payload or a decode failure gives
 * an empty list.
 */
package com.dalveren.app.util.file

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.util.file.uploaders.ImageUploadTask
import com.dalveren.app.util.file.uploaders.VideoUploadTask
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import dagger.Reusable
import javax.inject.Inject

@Reusable
class ChatMediaUploadFactory @Inject constructor(
    private val configStore: SettingConfigStore
) {

    fun createUploadTasks(mediaType: Int, data: ByteArray?): List<UploadTask> {
        when (mediaType) {
            // chat image
            1 -> {
                // A decode exception is caught and turned into null, so malformed payload bytes
                // fall through to the empty list instead of throwing.
                val info = try {
                    data?.let {
                        NetworkCodec.wire.parseFrom(it, 0, it.size, ChatImageInfo::class.java)
                    }
                } catch (e: Exception) {
                    null
                }

                if (info != null) {
                    val thumbUrl = info.thumbUrl
                    val imageUrl = info.imageUrl
                    // A missing server id becomes 0. The config map is keyed by the id as a
                    // string, so id 3 looks up "3", and an absent key leaves serverUrl null.
                    val fileServerId = info.file_server_id ?: 0
                    val map = configStore.chatImageUploadFileServerConfig
                    val serverUrl = map[fileServerId.toString()]
                    // Both tasks share the same server id and URL. ImageUploadTask uses the mode
                    // upload only when the id is positive and the URL is non-null.
                    return listOf(
                        ImageUploadTask(thumbUrl, serverUrl, fileServerId),
                        ImageUploadTask(imageUrl, serverUrl, fileServerId)
                    )
                }
            }
            // chat video
            18 -> {
                val info = try {
                    data?.let {
                        NetworkCodec.wire.parseFrom(it, 0, it.size, ChatVideoInfo::class.java)
                    }
                } catch (e: Exception) {
                    null
                }

                if (info != null) {
                    val originUrl = info.video_url
                    val thumbUrl = info.thumb_url
                    // The video thumbnail passes no URL and id 0, so ImageUploadTask takes its
                    // plain uploadFile path for it.
                    return listOf(
                        ImageUploadTask(thumbUrl, null, 0),
                        VideoUploadTask(originUrl, "media.example:18080")
                    )
                }
            }
        }
        return emptyList()
    }
}
