/*
 * Decodes a stored image row into a ChatImageMessage. The message carries the image and thumbnail
 * URLs, the thumbnail size, the file server id and a QR flag, plus preview and hint texts from
 * string resources. The image message replaces the plain one only after every field is set.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatImageInfo

class ImageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val image = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatImageInfo::class.java
            )
            val imageMsg = ChatImageMessage()
            imageMsg.type = dbObject.type
            imageMsg.imageUrl = image.imageUrl
            imageMsg.thumbUrl = image.thumbUrl
            // A missing width, height or file server id defaults to 0.
            imageMsg.thumbWidth = image.thumbWidth ?: 0
            imageMsg.thumbHeight = image.thumbHeight ?: 0
            imageMsg.fileServerId = image.file_server_id ?: 0
            imageMsg.isUnknownQrCode = AppTools.safeBoolean(image.unknown_qr_code)
            // The preview text comes from AppUtil.getMessageSenderName, given this parser, the row
            // and two string resources.
            imageMsg.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_image_in_chat_preview_msg_you,
                R.string.sp_image_in_chat_preview_msg2
            )
            imageMsg.hintText = AppTools.getString(R.string.sp_chat_hint_img_msg)
            msg = imageMsg
        } catch (e: Throwable) {
            // This catches Throwable, not only Exception, so any failure while building falls back
            // to the plain message marked unsupported. The half-built image message is dropped.
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
