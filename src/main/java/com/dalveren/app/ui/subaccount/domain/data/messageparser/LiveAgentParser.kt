/*
 * Decodes a stored live agent row into a plain ChatMessage. Its text is the payload's text, or a
 * fixed live agent string when that text is null or empty.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatMsgLiveAgent

class LiveAgentParser : ChatMessageParser {
    override fun toChatMessage(
        dbObject: BaseChatMessage
    ): ChatMessage {
        val msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val liveAgent = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatMsgLiveAgent::class.java
            )
            // For example, an empty text field in the payload still yields the sp_live_agent
            // string, so an absent or empty text never reaches the message.
            msg.text =
                if (liveAgent.text.isNullOrEmpty()) {
                    AppTools.getString(R.string.sp_live_agent)
                } else {
                    liveAgent.text
                }
        } catch (e: Exception) {
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
