/*
 * Keyword and focused message id, all immutable; @JvmOverloads lets Java callers omit
 * isHighlightFromReply, which defaults to false.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatMessageHighlightInfo @JvmOverloads constructor(
        val keyword: String,
        val focusedMessageId: Long,
        val isHighlightFromReply: Boolean = false
)
