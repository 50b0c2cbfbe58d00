/*
 * Builds the quote preview for a product message from a bracketed localized label and a thumbnail
 * of the product image. Quoting is refused when the item is unavailable.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.es.R

internal class ProductQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        // A non-product message gives null. Because two message types map to this factory, both
        // must be product messages for the cast to succeed.
        return (chatMessage as? ChatProductMessage)?.run {
            return ChatQuoteInfo(
                    messageId,
                    isRemote,
                    AppTools.getString(R.string.sp_chat_product).let {
                        "[$it]"
                    },
                    fromUserName,
                    AppUtil.getThumbnailUrl(thumbUrl)
            )
        }
    }

    /**
     * Only a product message whose item is available can be quoted. Other types turn the null into
     * false.
     */
    override fun canQuote(chatMessage: ChatMessage) =
            (chatMessage as? ChatProductMessage)?.isItemUnavailable == false
}
