package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Serialized as a single "conversation_id" key; renaming the property keeps that key.
 */
data class ChatImageConfigRequest (
        @SerializedName("conversation_id")
        val conversationId: String
)
