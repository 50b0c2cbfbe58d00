/*
 * Builds the quote preview for a video message from a bracketed localized label and the video's
 * thumbnail display url. It marks the picture as a video thumbnail.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.ui.chat2.utils.ChatMediaUrls
import com.dalveren.es.R

internal class VideoQuoteFactory : QuoteFactory {
    override fun buildQuoteInfo(
        chatMessage: ChatMessage
    ): ChatQuoteInfo? {
        // A non-video message gives null. isVideoThumb is always true here, which lets the preview
        // treat the picture as a video frame.
        return (chatMessage as? ChatVideoMessage)?.run {
            return ChatQuoteInfo(
                messageId,
                isRemote,
                AppTools.getString(R.string.sp_chat_video).let {
                    "[$it]"
                },
                fromUserName,
                ChatMediaUrls.getVideoThumbDisplayUrl(this),
                isVideoThumb = true
            )
        }
    }

    override fun canQuote(chatMessage: ChatMessage) = true
}
