/*
 * Builds the quote preview for a text message. The quoted text is chosen from translated or
 * original text, and no picture is attached.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo

internal class TextQuoteFactory : QuoteFactory {
    /**
     * There is no type cast, so this works on any ChatMessage and never returns null.
     */
    override fun buildQuoteInfo(
        chatMessage: ChatMessage
    ): ChatQuoteInfo? {
        return ChatQuoteInfo(
            chatMessage.messageId,
            chatMessage.isRemote,
            when {
                // The checks run in order. A received message with a translation uses the
                // translated text, with null becoming "". Next, if a secondary translation should
                // be shown and exists, it is used. Everything else, including every sent message,
                // quotes the original text.
                chatMessage.isTranslationAvailable && chatMessage.isRemote ->
                    chatMessage.translationInfo.translatedText.orEmpty()
                chatMessage.shouldShowSecondaryTranslation() &&
                    chatMessage.isRemote &&
                    chatMessage.isSecondaryTranslationAvailable -> chatMessage.secTranslatedText
                else -> chatMessage.text
            },
            chatMessage.fromUserName
        )
    }

    override fun canQuote(chatMessage: ChatMessage) = true
}
