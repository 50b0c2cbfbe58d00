/*
 * Gson request body that sends the conversation id under the key conversation_id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatVideoConfigRequest (
    @SerializedName("conversation_id")
    val conversation_id: String
)
