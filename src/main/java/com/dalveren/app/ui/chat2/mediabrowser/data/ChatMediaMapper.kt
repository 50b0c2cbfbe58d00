/*
 * Turns one stored chat message into the data a media browser page shows. The message type picks
 * the data class, and NetworkCodec.wire decodes the message content into that type's info.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaDefaultData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo

/**
 * Maps a stored chat message to page data. An unknown type or any parse failure gives
 * ChatMediaDefaultData, and the shared fields below are set on every result; the page's place
 * among the others (index, total) is the caller's to set.
 */
fun toMediaData(dbChatMessage: DBChatMessage) : ChatMediaData {
    val msgType :Int = dbChatMessage.type
    // The try covers the whole when, so a decode failure of any Throwable kind gives
    // ChatMediaDefaultData. The shared fields below are then set on the fallback just as on a
    // parsed result.
    val realData :ChatMediaData = try {
        when (msgType) {
            // image message
            1 -> {
                ChatMediaImageData().also { data ->
                    val info = NetworkCodec.wire.parseFrom(dbChatMessage.content,0,dbChatMessage.content.size, ChatImageInfo::class.java)
                    data.imagePath = info.imageUrl.orEmpty()
                    // A missing file server id becomes 0. That 0 is then passed to FileStorage
                    // together with imagePath when the page looks up the cached picture.
                    data.regionId = info.file_server_id ?: 0
                    // isThumbnail comes from unknown_qr_code through AppTools.isTrue. The image
                    // page uses it, together with isSelected, to decide whether the QR warning
                    // mask is shown.
                    data.isThumbnail = AppTools.isTrue(info.unknown_qr_code)
                }
            }

            // image with text message
            1061 -> {
                ChatMediaImageData().also { data ->
                    val info = NetworkCodec.wire.parseFrom(dbChatMessage.content, 0, dbChatMessage.content.size, ChatImageWithTextInfo::class.java)
                    data.imagePath = info.image_url.orEmpty()
                    // Image-with-text messages never set isThumbnail, so the image page never
                    // shows the QR mask for them.
                    data.isThumbnail = false
                }
            }

            // video message
            18 -> {
                ChatMediaVideoData().also { data ->
                    val info = NetworkCodec.wire.parseFrom(dbChatMessage.content, 0,dbChatMessage.content.size, ChatVideoInfo::class.java)
                    data.thumbPath = info.thumb_url.orEmpty()
                    data.videoPath = info.video_url.orEmpty()
                    // A missing duration becomes 0 seconds. Missing URLs become empty strings.
                    data.duration = info.duration_seconds ?: 0
                }
            }

            else -> ChatMediaDefaultData()
        }
    }catch (error: Throwable) {
        ChatMediaDefaultData()
    }

    val messageId = dbChatMessage.fromUserId
    // This is the current user's id. getOr(-1) supplies the fallback, and the result is cast to
    // Int?.
    val selectedMessageId = AppStore.getInstance().userId().getOr(-1) as Int?
    realData.messageId = dbChatMessage.pChatId
    realData.chatId = dbChatMessage.messageId
    realData.index = dbChatMessage.fromUserId
    // isSelected is true when the sender is not the current user. For example, with user 42, a
    // message from 7 gives true and a message from 42 gives false. It is also true when the id
    // lookup yields null.
    realData.isSelected = selectedMessageId == null || messageId != selectedMessageId
    return realData
}
