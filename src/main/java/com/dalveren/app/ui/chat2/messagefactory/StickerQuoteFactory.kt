/*
 * Builds the quote preview for a sticker message from a bracketed localized label and the
 * sticker's url, which comes from the sticker helper using the application object.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.helper.StickerHelper
import com.dalveren.es.R

internal class StickerQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(
        chatMessage: ChatMessage
    ): ChatQuoteInfo? {
        // A non-sticker message gives null. If the helper finds no url, the picture falls back to
        // an empty string, so the info is still built.
        return (chatMessage as? ChatStickerMessage)?.run {
            val shopeeApplication = ShopeeApplication.get()
            return ChatQuoteInfo(
                messageId,
                isRemote,
                AppTools.getString(R.string.sp_chat_sticker).let {
                    "[$it]"
                },
                fromUserName,
                StickerHelper.getStickerUrl(this, shopeeApplication) ?: ""
            )
        }
    }

    override fun canQuote(chatMessage: ChatMessage) = true
}
