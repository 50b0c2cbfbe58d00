/*
 * Chat item carrying a feedback prompt's sent flag plus its question, shop and user ids.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatFeedbackPromptMessage(
        val isFeedbackSent: Boolean,
        val questionId: Long,
        val shopId: Long,
        val userId: Long

): ChatMessage() {
}
