/*
 * Decodes a stored FAQ history bundle into a ChatFaqHistoryMessage that holds the bundle's message
 * ids and shows a fixed history text.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage

class FaqHistoryParser : ChatMessageParser {

    override fun toChatMessage(dbObject: BaseChatMessage): ChatMessage {
        var msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val bundle = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatBundleMessage::class.java
            )
            // Only bundle type 1 is supported. A null or other type marks the plain message
            // unsupported without any exception, just as a decode failure does.
            if (bundle.type == null || bundle.type != 1L) {
                AppUtil.markChatUnsupported(msg)
            } else {
                // This is a fresh object, so the row's type is set on it again.
                msg = ChatFaqHistoryMessage(bundle.message_ids).apply {
                    type = dbObject.type
                    text = AppTools.getString(R.string.sp_faq_history)
                }
            }
        } catch (e: Exception) {
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }

}
