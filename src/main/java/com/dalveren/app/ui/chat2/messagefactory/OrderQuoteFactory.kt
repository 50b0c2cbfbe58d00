/*
 * Builds the quote preview for an order message from a bracketed localized label and a thumbnail
 * of the order's first image. When there is no usable first image, the picture is left as an empty
 * string.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.es.R

internal class OrderQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        // A non-order message gives null, and the inner return leaves buildQuoteInfo with the
        // result.
        return (chatMessage as? ChatOrderMessage)?.run {
            return ChatQuoteInfo(
                    messageId,
                    isRemote,
                    AppTools.getString(R.string.sp_chat_order).let {
                        "[$it]"
                    },
                    fromUserName,
                    imageList.getOrNull(0).let { imagePath ->
                        when {
                            // getOrNull returns null for an empty list. The plain let passes that
                            // null through, so both an empty list and an empty first path become
                            // "" without reaching the thumbnail call.
                            imagePath.isNullOrEmpty() -> ""
                            else -> AppUtil.getThumbnailUrl(imagePath)
                        }
                    }
            )
        }
    }

    override fun canQuote(chatMessage: ChatMessage) = true
}
