/*
 * Builds the quote preview for an image message. The preview uses a bracketed localized label as
 * its text and the image's display url as its picture, and it asks for a QR mask only in some
 * cases.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.ui.chat2.utils.ChatMediaUrls
import com.dalveren.es.R

internal class ImageQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(
        chatMessage: ChatMessage
    ): ChatQuoteInfo? {
        // The safe cast yields null for other message types. The inner return exits buildQuoteInfo
        // directly with the built info.
        return (chatMessage as? ChatImageMessage)?.run {
            // The QR mask flag is set only for a received message whose QR code is unknown. A sent
            // image never gets the mask.
            return ChatQuoteInfo(
                messageId,
                isRemote,
                AppTools.getString(R.string.sp_chat_photo).let {
                    "[$it]"
                },
                fromUserName,
                ChatMediaUrls.getImageDisplayUrl(this),
                isShowQrMaskLayer = isRemote && isUnknownQrCode
            )
        }
    }

    override fun canQuote(chatMessage: ChatMessage) = true
}
