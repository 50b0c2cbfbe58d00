/*
 * Prepares a stored video chat message for sending. It decodes the message's ChatVideoInfo and
 * copies the chosen video into local movie storage under its md5. It then rewrites the content so
 * video_url holds that md5, sets status 1, saves the message and queues a SendChatMessageJob. A
 * null path, unknown id, decode error or copy failure returns SendVideoFailure before the message
 * is touched.
 */
package com.dalveren.app.domain.interactor.chat.helper

import android.net.Uri
import com.path.android.jobqueue.JobManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.util.jobs.SendChatMessageJob
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.protocol.shop.ChatVideoInfo
import java.io.File
import java.io.FileOutputStream

class ChatVideoMessageSender(
    private val chatStore: ChatMessageStore,
    private val jobManager: JobManager
) {

    fun sendVideoMessage(msgReqId: String, filePath: String?): SendVideoResult {
        if (filePath == null) {
            return SendVideoResult.SendVideoFailure
        }

        val message = chatStore.findByRequestId(msgReqId)

        if (message == null) {
            return SendVideoResult.SendVideoFailure
        }

        @Suppress("DEPRECATION")
        val chatVideoInfo =
            try {
                // Any parse error becomes null, so a bad payload gives a failure result and not an
                // exception.
                NetworkCodec.wire.parseFrom(message.content, 0, message.content.size, ChatVideoInfo::class.java)
            } catch (e: Exception) {
                null
            }

        if (chatVideoInfo == null) {
            return SendVideoResult.SendVideoFailure
        }

        // Copy the video into local storage, named by its md5
        val destinationMd5 = try {
            val source = Uri.parse(filePath)
            val app = ShopeeApplication.get()
            val md5OfSource = AppTools.md5(app.applicationContext, source)
            // The result is null when the md5 or the input stream is null. The catch below turns
            // any Throwable during the copy into null too. Both streams are closed by use.
            md5OfSource?.let { md5 ->
                val inputStream = ShopeeApplication.get().contentResolver.openInputStream(source)
                inputStream?.let { input ->
                    val destination = File(FileStorage.INSTANCE.getMoviesFilePath(md5))
                    FileOutputStream(destination).use { output ->
                        input.use { input.copyTo(output) }
                    }
                    md5
                }
            }
        } catch (e: Throwable) {
            null
        }

        // Every failure exit comes before the message is changed, so the stored record stays as it
        // was.
        if (destinationMd5 == null) {
            return SendVideoResult.SendVideoFailure
        }

        val thumbUrl = chatVideoInfo.thumb_url

        message.status = 1
        // Only video_url takes a new value. Thumbnail URL, size and duration are copied from the
        // decoded info, and any other field is left unset in the new payload.
        message.content =
            ChatVideoInfo.Builder()
                .video_url(destinationMd5)
                .thumb_url(thumbUrl)
                .duration_seconds(chatVideoInfo.duration_seconds)
                .thumb_width(chatVideoInfo.thumb_width)
                .thumb_height(chatVideoInfo.thumb_height)
                .build()
                .toByteArray()

        chatStore.save(message)
        jobManager.addJobInBackground(SendChatMessageJob(msgReqId))
        return SendVideoResult.SendVideoSuccess
    }

    sealed class SendVideoResult() {
        object SendVideoSuccess : SendVideoResult()
        object SendVideoFailure : SendVideoResult()
    }
}
