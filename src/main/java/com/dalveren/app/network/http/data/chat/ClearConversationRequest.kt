/*
 * Plain request body that names the conversation to clear by its id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ClearConversationRequest(
    @SerializedName("conversation_id") val conversationId: String
)
