package com.dalveren.plugins.chat.imagetext

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.core.context.BaseContext
import com.dalveren.es.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatSdkHintProvider
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.ChatSdkProcessor
import com.dalveren.sdk.modules.chat.ChatSdkReplyHandler
import com.dalveren.sdk.modules.chat.ChatSdkTextProcessor
import com.dalveren.sdk.modules.chat.ChatViewOption
import com.dalveren.sdk.modules.chat.LinkInfo
import com.dalveren.navigator.JsonHolder
import com.dalveren.sdk.util.ProtoParser
import com.squareup.wire.Message
import com.ixtefen.android.appkit.tools.AppTools

class ImageTextMessageHandler(
    private val baseContext: BaseContext
) : ChatSdkProcessor, ChatSdkTextProcessor, ChatSdkHintProvider, ChatSdkMessageHandler {

    /**
     * The view looks up its click callback in ChatSdkRegistry.handlers under this same number, so
     * both must stay equal.
     */
    override fun getType(): Int = 1061

    override fun createView(context: Context): ChatMessageView<ChatImageWithTextInfo> {
        // true marks the local sender's bubble, which gets a white caption and the local link
        // colour. The other side's bubble passes false.
        return ImageTextMessageView(context, true, baseContext)
    }

    override fun createOtherView(context: Context): ChatMessageView<ChatImageWithTextInfo> {
        return ImageTextMessageView(context, false, baseContext)
    }

    override fun getViewOption(): ChatViewOption {
        return ChatViewOption.Builder().apply {
            showSenderName = false
            showTime = true
            showStatus = true
        }.build()
    }

    override fun shouldDisplay(message: Message): Boolean {
        return true
    }

    override fun parseJson(json: JsonObject): Message {
        return JsonHolder.gson.fromJson(json, ChatImageWithTextInfo::class.java)
    }

    override fun parseBytes(bytes: ByteArray): Message {
        return ProtoParser.instance.parseFrom(bytes, ChatImageWithTextInfo::class.java)
    }

    override fun getPreviewText(message: Message, isSender: Boolean, replyHandler: ChatSdkReplyHandler): String {
        return message.run {
            // Throws ClassCastException if the message is not a ChatImageWithTextInfo. A null
            // caption becomes empty, so the result then ends with "] ".
            this as ChatImageWithTextInfo
        }.run {
            StringBuilder()
                .append('[')
                .append(AppTools.getString(R.string.sp_chat_image))
                .append("] ")
                .append(text ?: "")
                .toString()
        }
    }

    override fun getPlainText(message: Message, isSender: Boolean): String {
        // Always empty, whatever the message holds.
        return ""
    }

    override fun getNotificationText(message: Message): String {
        return message.run {
            this as ChatImageWithTextInfo
        }.run {
            // "%1$s" is left in the result as a positional format placeholder and is not filled
            // here.
            StringBuilder().append("%1\$s")
                .append(": [")
                .append(AppTools.getString(R.string.sp_chat_image))
                .append("] ")
                .append(text ?: "")
                .toString()
        }
    }

    override fun getLinkInfo(message: Message): LinkInfo {
        return message.run {
            this as ChatImageWithTextInfo
        }.run {
            // Built the same way as the image address in the view's bind, so the link points at
            // the picture shown.
            val url = ChatSdkManager.getInstance().imageConfig.getUrl(0) +
                this.thumb_url
            LinkInfo(this.text, url)
        }
    }

}
