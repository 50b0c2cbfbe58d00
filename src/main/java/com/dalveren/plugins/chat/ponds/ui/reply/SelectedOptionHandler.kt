/*
 * Decodes, displays and summarises chat messages that carry a ChatMsgSelectedGeneralOption, under
 * the fixed type code returned by getType. The payload comes either as wire-encoded bytes through
 * ProtoRegistry or as JSON through the shared Gson instance. The decoded object is bound to a
 * SelectedOptionView made for the sent or the received side. Its text field also serves as both
 * the list text and the preview text.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.arch.network.ProtoRegistry
import com.dalveren.sdk.modules.chat.ChatMessageConfig
import com.dalveren.sdk.modules.chat.ChatSdkMessageView
import com.dalveren.sdk.modules.chat.ChatSdkProcessor
import com.dalveren.sdk.modules.chat.ChatSdkReplyHandler
import com.dalveren.sdk.modules.chat.ChatSdkTextProcessor
import com.dalveren.navigator.JsonHolder
import java.io.IOException

internal class SelectedOptionHandler : ChatSdkProcessor<ChatMsgSelectedGeneralOption>,
    ChatSdkTextProcessor<ChatMsgSelectedGeneralOption> {

    override fun getType(): Int = 1052

    override fun getConfig(): ChatMessageConfig {
        return ChatMessageConfig.Builder()
            .apply {
                // Bubble wraps its content instead of spanning the row, and shows both time and
                // status.
                fullWidth = false
                showTime = true
                showStatus = true
            }
            .build()
    }

    override fun createSentView(context: Context): ChatSdkMessageView<ChatMsgSelectedGeneralOption> {
        // true marks the view as the user's own message, which SelectedOptionView turns into white
        // text.
        return SelectedOptionView(
            context,
            true
        )
    }

    override fun createReceivedView(context: Context): ChatSdkMessageView<ChatMsgSelectedGeneralOption> {
        return SelectedOptionView(
            context,
            false
        )
    }

    override fun buildText(data: ChatMsgSelectedGeneralOption, isPeek: Boolean): String {
        // Returns the raw option text whatever isPeek is, so this and getPreviewText always give
        // the same string.
        return data.text
    }

    @Throws(IOException::class)
    override fun parseContent(bytes: ByteArray?): ChatMsgSelectedGeneralOption? {
        // Declared to throw IOException, so callers must handle bytes that cannot be decoded.
        return ProtoRegistry.wire.parseFrom(bytes, ChatMsgSelectedGeneralOption::class.java)
    }

    override fun parseJson(json: JsonObject?): ChatMsgSelectedGeneralOption? {
        return JsonHolder.gson.fromJson(json, ChatMsgSelectedGeneralOption::class.java)
    }

    override fun getPreviewText(
        data: ChatMsgSelectedGeneralOption,
        isPeek: Boolean,
        sdkReplyHandler: ChatSdkReplyHandler
    ): String {
        return data.text
    }
}
