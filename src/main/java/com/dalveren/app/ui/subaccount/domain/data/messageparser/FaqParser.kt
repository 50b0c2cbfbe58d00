/*
 * Decodes a stored FAQ row into a ChatFaqMessage that keeps the whole parsed ChatMsgFaq as
 * remoteData and shows its opening as text.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.protocol.shop.ChatMsgFaq

class FaqParser : ChatMessageParser {

    override fun toChatMessage(
        dbObject: BaseChatMessage
    ): ChatMessage {
        var msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val faq = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatMsgFaq::class.java
            )
            // msg is replaced only on success, so a failed decode returns the plain message with
            // the row's type, marked unsupported.
            msg = ChatFaqMessage(
                remoteData = faq
            ).apply {
                type = dbObject.type
                text = faq.opening
            }
        } catch (e: Exception) {
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
