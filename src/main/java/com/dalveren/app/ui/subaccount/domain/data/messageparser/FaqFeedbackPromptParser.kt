/*
 * Decodes a stored FAQ feedback prompt into a ChatFeedbackPromptMessage. The message carries
 * whether feedback was sent, the question, shop and user ids, and a fixed prompt text. On a bad
 * payload, a plain message marked unsupported is returned.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtil.contentSize
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessage
import com.dalveren.es.R
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt

class FaqFeedbackPromptParser : ChatMessageParser {
    override fun toChatMessage(
        dbObject: BaseChatMessage,
    ): ChatMessage {
        var msg = ChatMessage()
        msg.type = dbObject.type
        try {
            val chatMsgFaqFeedbackPrompt = NetworkCodec.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatMsgFaqFeedbackPrompt::class.java
            )
            // The new object replaces msg, so its type must be set again. The flag and ids pass
            // through AppTools.safeBoolean and AppTools.safeLong rather than being read directly.
            msg = ChatFeedbackPromptMessage(
                isFeedbackSent = AppTools.safeBoolean(chatMsgFaqFeedbackPrompt.feedback_sent),
                questionId = AppTools.safeLong(chatMsgFaqFeedbackPrompt.question_id),
                shopId = AppTools.safeLong(chatMsgFaqFeedbackPrompt.shopid),
                userId = AppTools.safeLong(chatMsgFaqFeedbackPrompt.userid)
            )
            msg.type = dbObject.type
            msg.text = AppTools.getString(R.string.sp_chat_msg_faq_answer_helpful)
        } catch (e: Exception) {
            // msg is whatever object was last assigned: the plain one if decoding failed, or the
            // prompt message if a later step threw.
            AppUtil.markChatUnsupported(msg)
        }
        return msg
    }
}
