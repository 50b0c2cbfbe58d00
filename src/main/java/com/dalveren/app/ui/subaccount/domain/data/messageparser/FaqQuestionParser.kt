/*
 * Decodes a stored FAQ question row into a plain ChatMessage whose text is the question's text. A
 * bad payload leaves the message marked unsupported, with only the row's type set.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.protocol.shop.ChatMsgFaqQuestion

class FaqQuestionParser : ChatMessageParser {

    override fun toChatMessage(
        dbObject: BaseChatMessage,
    ): ChatMessage {
        val msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val chatMsgFaqQuestion = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatMsgFaqQuestion::class.java
            )
            // msg stays a plain ChatMessage; only its text changes on success.
            msg.text = chatMsgFaqQuestion.text
        } catch (e: Exception) {
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
