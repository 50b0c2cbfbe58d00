/*
 * Builds the quote preview for an offer message from a bracketed localized label and a thumbnail
 * of the offer image. It also allows quoting only while the item is available.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.es.R

internal class OfferQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(
        chatMessage: ChatMessage
    ): ChatQuoteInfo? {
        // A non-offer message gives null. If the label string were "Offer", the quoted text would
        // be "[Offer]".
        return (chatMessage as? ChatOfferMessage)?.run {
            return ChatQuoteInfo(
                messageId,
                isRemote,
                AppTools.getString(R.string.sp_chat_offer).let {
                    "[$it]"
                },
                fromUserName,
                AppUtil.getThumbnailUrl(imageUrl)
            )
        }
    }

    /**
     * This is true only for an offer message whose item is not unavailable. Any other message type
     * compares null to false and so cannot be quoted.
     */
    override fun canQuote(chatMessage: ChatMessage) =
        (chatMessage as? ChatOfferMessage)?.isItemUnavailable == false
}
