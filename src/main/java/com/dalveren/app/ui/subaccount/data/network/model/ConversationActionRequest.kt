package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body of read_conversation, unread_conversation and clear_conversation: one conversation of one
 * business.
 */
data class ConversationActionRequest(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("last_read_message_id")
    val lastReadMessageId: String? = null,
)
