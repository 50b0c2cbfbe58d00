package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SetConversationStatusRequest(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_status")
    val conversationStatus: String,
    @SerializedName("to_b_user_id")
    val toBUserId: Long? = null,
)
