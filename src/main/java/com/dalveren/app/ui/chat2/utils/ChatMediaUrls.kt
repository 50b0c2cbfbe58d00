/*
 * Turns image and video-thumbnail messages into URLs for display, preferring a file already saved
 * on the device and falling back to a remote address.
 */
package com.dalveren.app.ui.chat2.utils

import android.net.Uri
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.manager.FileStorage
import java.io.File

object ChatMediaUrls {

    @JvmStatic
    fun getImageDisplayUrl(message: ChatImageMessage?): String {
        if (message == null) return ""
        val imagePathInApp = FileStorage.INSTANCE.getPicturesIndexedFilePath(message.imageUrl, message.fileServerId)
        val imageFileInApp = File(imagePathInApp)
        // A local copy at the indexed pictures path is returned as a file URI. Otherwise the
        // message's server prefix and image path are joined.
        return (if (imageFileInApp.exists()) {
            Uri.fromFile(imageFileInApp).toString()
        } else {
            message.fileServer + message.imageUrl
        })
    }

    @JvmStatic
    fun getVideoThumbDisplayUrl(message: ChatVideoMessage): String {
        val base = "http://files.example/file/"
        var thumbUrl = message.thumbUrl ?: return ""
        // A thumbnail already given as a file URI is returned unchanged; a null thumbUrl gives an
        // empty string.
        if (!thumbUrl.startsWith("file://")) {
            val thumbFile = File(FileStorage.INSTANCE.getPicturesFilePath(thumbUrl))
            thumbUrl = if (thumbFile.exists()) {
                Uri.fromFile(File(FileStorage.INSTANCE.getPicturesFilePath(thumbUrl))).toString()
            } else {
                base + thumbUrl
            }
        }
        return thumbUrl
    }
}
