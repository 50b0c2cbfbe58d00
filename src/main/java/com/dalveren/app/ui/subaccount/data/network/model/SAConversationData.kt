package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAConversationData(
    @SerializedName("biz_id")
    var bizId: Int? = null,
    @SerializedName("conversation_id")
    var conversationId: String? = null,
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("latest_message_id")
    var lastMessageId: String? = null,
    @SerializedName("latest_message_time")
    var lastMessageTime: String? = null,
    @SerializedName("last_read_message_id")
    var lastReadMessageId: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null,
    @SerializedName("unread_count")
    var unreadCount: Int? = null,
    @SerializedName("pinned")
    var pinned: Boolean? = null,
    @SerializedName("last_clear_time")
    var lastClearTime: String? = null,
    @SerializedName("max_option_hide_time")
    var maxOptionHideTime: String? = null,
    @SerializedName("conv_ext_id")
    var convExtID: String? = null
)
