package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage

/**
 * Turns one stored sub-account chat message of a given type into the chat view's message
 * (DbMessageConverter keeps one parser per message type).
 */
interface ChatMessageParser {
    fun toChatMessage(dbObject: BaseChatMessage): ChatMessage
}
