/*
 * Decodes a stored FAQ feedback row: the message keeps the row's type and takes its text from the
 * ChatMsgFaqFeedback payload.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.protocol.shop.ChatMsgFaqFeedback

class FaqFeedbackParser : ChatMessageParser{
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        return ChatMessage().apply {
            type = dbObject.type
            try {
                text = NetworkCodec.wire.parseFrom(
                    dbObject.content,
                    0,
                    dbObject.contentSize(),
                    ChatMsgFaqFeedback::class.java
                ).text
            } catch (e: Exception) {
                // Inside apply, this is the message being built, so a bad payload leaves it with
                // the row's type and no parsed text, marked unsupported.
                AppUtil.markChatUnsupported(this)
            }
        }
    }

}
