/*
 * Connects image-with-text messages of type 1061 to the chat SDK. It creates sent or received
 * views, decodes payloads either from JSON with Gson or from bytes through ProtoRegistry.wire, and
 * builds the preview, hint and link strings shown outside the bubble. Every message is reported as
 * supported. buildText returns an empty string.
 */
package com.dalveren.plugins.chat.imagetext

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.core.context.BaseContext
import com.dalveren.es.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatMessageConfig
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatSdkHintProvider
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.ChatSdkProcessor
import com.dalveren.sdk.modules.chat.ChatSdkReplyHandler
import com.dalveren.sdk.modules.chat.ChatSdkTextProcessor
import com.dalveren.sdk.modules.chat.LinkInfo
import com.dalveren.navigator.JsonHolder
import com.dalveren.arch.network.ProtoRegistry
import com.ixtefen.android.appkit.tools.AppTools

class ImageTextMessageHandler(
    private val baseContext: BaseContext
) : ChatSdkProcessor<ChatImageWithTextInfo>, ChatSdkTextProcessor<ChatImageWithTextInfo>,
    ChatSdkHintProvider<ChatImageWithTextInfo>, ChatSdkMessageHandler<ChatImageWithTextInfo> {

    /**
     * The view looks up its click callback under this same number, so the two values must change
     * together.
     */
    override fun getType(): Int = 1061

    override fun createSentView(context: Context): ChatMessageView<ChatImageWithTextInfo> {
        // The boolean marks the bubble as the local user's own, which selects white caption text
        // and the local link colour.
        return ImageTextMessageView(context, true, baseContext)
    }

    override fun createReceivedView(context: Context): ChatMessageView<ChatImageWithTextInfo> {
        return ImageTextMessageView(context, false, baseContext)
    }

    override fun getConfig(): ChatMessageConfig {
        return ChatMessageConfig.Builder().apply {
            // Bubbles of this type hide the avatar and show time and status.
            showAvatar = false
            showTime = true
            showStatus = true
        }.build()
    }

    override fun isSupported(message: ChatImageWithTextInfo): Boolean {
        return true
    }

    override fun parseJson(json: JsonObject): ChatImageWithTextInfo {
        return JsonHolder.gson.fromJson(json, ChatImageWithTextInfo::class.java)
    }

    override fun parseContent(bytes: ByteArray): ChatImageWithTextInfo {
        return ProtoRegistry.wire.parseFrom(bytes, ChatImageWithTextInfo::class.java)
    }

    override fun getPreviewText(message: ChatImageWithTextInfo, isSender: Boolean, replyHandler: ChatSdkReplyHandler): String {
        return message.run {
            // The cast only restates the parameter's declared type, so it cannot fail here.
            this as ChatImageWithTextInfo
        }.run {
            // With caption "hi" the result is "[", the image label, "] hi". A null caption leaves
            // the label followed by a trailing space.
            StringBuilder()
                .append('[')
                .append(AppTools.getString(R.string.sp_chat_image))
                .append("] ")
                .append(text ?: "")
                .toString()
        }
    }

    override fun buildText(message: ChatImageWithTextInfo, isSender: Boolean): String {
        return ""
    }

    override fun getHintText(message: ChatImageWithTextInfo): String {
        return message.run {
            this as ChatImageWithTextInfo
        }.run {
            // The "%1$s" placeholder is left unformatted, so whoever uses this hint must supply
            // the first format argument.
            StringBuilder().append("%1\$s")
                .append(": [")
                .append(AppTools.getString(R.string.sp_chat_image))
                .append("] ")
                .append(text ?: "")
                .toString()
        }
    }

    override fun getLinkInfo(message: ChatImageWithTextInfo): LinkInfo {
        return message.run {
            this as ChatImageWithTextInfo
        }.run {
            // Builds the thumbnail address from the file server base at index 0, the same way
            // ImageTextMessageView builds the URL it loads.
            val url = ChatSdkManager.getInstance().imageUrlProvider.getFileServerUrl(0) +
                this.thumb_url
            LinkInfo(this.text, url)
        }
    }

}
