/*
 * Serializes a quoted message into a protocol ChatMsg and stores the bytes on the outgoing
 * message, skipping null or deleted quotes.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.protocol.action.ChatMsg

class ChatPayloadHelper {
    fun fillProtoPayload(chatMessage: DBChatMessage, message: DBChatMessage?) {
        // When the quote is null or deleted, chatMessage is left untouched, so any quoted bytes it
        // already holds stay.
        if (message != null && !message.isDeleted()) {
            val protoMsg = ChatMsg.Builder()
            ChatMessageRequest.fillBuilder(protoMsg, message)
            chatMessage.setQuotedMessage(protoMsg.build().toByteArray())
        }
    }
}
