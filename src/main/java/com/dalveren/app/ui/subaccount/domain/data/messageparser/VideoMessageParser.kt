/*
 * Decodes a stored video chat record into a ChatVideoMessage with the video URL, thumbnail URL and
 * size, and duration, then sets preview and hint texts. Fields are copied as decoded, without
 * fallbacks. An Exception during decoding or copying leaves a plain ChatMessage with the record's
 * type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatVideoInfo

class VideoMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatVideoInfo::class.java)
            val cellContent = ChatVideoMessage()
            cellContent.type = dbObject.type
            cellContent.videoUrl = msgContent.video_url
            cellContent.thumbUrl = msgContent.thumb_url
            cellContent.thumbWidth = msgContent.thumb_width
            cellContent.thumbHeight = msgContent.thumb_height
            cellContent.durationSecs = msgContent.duration_seconds

            // AppUtil builds the preview text from this parser, the record and the two video
            // preview string resources.
            cellContent.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_video_in_chat_preview_msg_you,
                R.string.sp_video_in_chat_preview_msg2
            )
            cellContent.hintText = AppTools.getString(R.string.sp_chat_hint_video_msg)

            return cellContent
        } catch (e: Exception) {
            // The partly filled video cell is discarded; only the plain message with the record's
            // type is returned.
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
