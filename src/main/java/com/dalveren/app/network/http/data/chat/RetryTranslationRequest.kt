package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The ids go out as decimal strings.
 */
data class RetryTranslationRequest(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("source_type")
    val sourceType: Int,
    @SerializedName("source_message_id")
    val sourceMessageId: String
)
