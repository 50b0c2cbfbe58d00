/*
 * Turns a stored web-view chat record into a system ChatMessage whose data holds the decoded URL.
 * Records where isReceiver is true are never decoded; they get the not-supported label and type
 * 112 instead. Decoding failures fall back to the plain ChatMessage with the record's type, marked
 * unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatWebViewInfo

class WebViewMessageParser : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var cellMessage = ChatMessage()
        cellMessage.type = dbObject.type
        // Returns before decoding, so the content of such records is never read.
        if (dbObject.isReceiver) {
            cellMessage.text = AppTools.getString(R.string.sp_label_chat_msg_is_not_supported)
            // unsupported message type
            cellMessage.type = 112
            return cellMessage
        }
        try {
            val msgContent =
                NetworkCodec.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatWebViewInfo::class.java)
            val cellContent = ChatMessage()
            cellContent.type = dbObject.type
            // The URL goes into data, while text receives the preview built below.
            cellContent.data = msgContent.url
            cellContent.isSystemMessage = true

            // AppUtil builds the preview text from this parser, the record and the two web message
            // string resources.
            cellContent.text = AppUtil.getMessageSenderName(
                this,
                dbObject,
                R.string.sp_you_sent_web_msg,
                R.string.sp_x_sent_web_msg
            )
            cellContent.hintText = AppTools.getString(R.string.sp_chat_hint_web_msg)

            return cellContent
        } catch (e: Exception) {
            AppUtil.markChatUnsupported(cellMessage)
        }
        return cellMessage
    }
}
