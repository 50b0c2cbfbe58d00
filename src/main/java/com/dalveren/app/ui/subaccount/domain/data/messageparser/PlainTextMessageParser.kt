/*
 * Ignores the record's content and returns a ChatMessage with the record's type and the fixed text
 * given to the constructor; nothing is decoded, so this path never falls back.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage

class PlainTextMessageParser(val text: String) : ChatMessageParser {
    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        val cellMessage = ChatMessage().apply {
            type = dbObject.type
            this.text = this@PlainTextMessageParser.text
        }
        return cellMessage
    }
}
