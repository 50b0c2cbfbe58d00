package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo

/**
 * Builds the quote shown when replying to a message of one type (see QuoteInfoFactory).
 */
internal interface QuoteFactory {
    fun buildQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo?

    fun canQuote(chatMessage: ChatMessage): Boolean
}
