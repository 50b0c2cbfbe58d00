/*
 * Turns a remote FAQ payload into chat-ready categories. Each category pairs a title with entries
 * whose data is a prebuilt ChatMsgFaqQuestion carrying the payload's user, shop and FAQ ids. The
 * payload's opening becomes the message text.
 */
package com.dalveren.app.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatMsgFaq
import com.dalveren.protocol.shop.ChatMsgFaqQuestion
import com.squareup.wire.Message
import java.util.Collections

class ChatFaqMessage(remoteData: ChatMsgFaq) : ChatMessage() {
    /**
     * A null categories list or a null questions list gives an empty list, never null.
     */
    val faqCategories: List<ChatFaqCategory> = remoteData.categories?.map { category ->
        val mappedQuestions = category.questions?.map { question ->
            val msg = ChatMsgFaqQuestion.Builder()
                .userid(remoteData.userid)
                .shopid(remoteData.shopid)
                .faq_id(remoteData.faq_id)
                .text(question.text)
                .question_id(question.question_id)
                .build()
            // A missing question id becomes 0L and missing text becomes an empty string. The built
            // message keeps the raw values, which may be null.
            ChatFaqEntry(question.question_id ?: 0L,
                    question.text ?: "",
                    msg
            )
        }?.toList() ?: Collections.emptyList()
        ChatFaqCategory(category.title, mappedQuestions)
    }?.toList() ?: Collections.emptyList()

    init {
        // Runs after faqCategories has been initialised, because initialisers and init blocks run
        // in declaration order.
        setText(remoteData.opening)
    }

    override fun toString(): String {
        return "ChatFaqMessage(faqCategories=$faqCategories)"
    }

    data class ChatFaqCategory(val title: String, val faqEntries: List<ChatFaqEntry>)

    data class ChatFaqEntry (val questionId: Long, val text: String, val data: Message)
}
