package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAConversationSyncCursor(
    @SerializedName("last_message_time")
    val lastMessageTime: String?,
    @SerializedName("last_message_id")
    val lastMessageId: String?
)
