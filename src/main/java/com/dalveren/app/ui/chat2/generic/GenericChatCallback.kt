package com.dalveren.app.ui.chat2.generic

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.dalveren.app.ui.chat.cell.ChatActionDialogs
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback

/**
 * The chat callback of generic (image with text) messages, registered under their type: a tapped
 * picture opens alone in the image browser, a tapped link opens the link the view found.
 */
object GenericChatCallback : ChatMessageCallback {

    override fun onImageClick(context: Context, chatMessage: ChatMessage2, imageView: ImageView) {
        val info = chatMessage.wireMessage as? ChatImageWithTextInfo ?: return
        // The full picture where the message has one, else the thumbnail the view shows.
        val url = ChatSdkManager.getInstance().imageUrlProvider.getFileServerUrl(0) +
            (info.image_url ?: info.thumb_url)
        val intent = Intent(context, ImageBrowserActivity_::class.java)
        intent.putParcelableArrayListExtra("mediaList", arrayListOf(MediaData.newImageData(url, null)))
        intent.putExtra("singleMode", true)
        intent.putExtra("disableRatioLimit", true)
        context.startActivity(intent)
    }

    override fun onLinkClick(context: Context, chatMessage: ChatMessage2) {
        ChatActionDialogs.openUrl(context, chatMessage.linkUrl, chatMessage.whitelistCensored)
    }
}
