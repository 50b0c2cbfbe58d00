package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAConversationResponse(
    @SerializedName("conversation_id")
    var conversationId:String?=null,
    @SerializedName("user_id")
    var userId:Int?=null,

    @SerializedName("unread_count")
    var unreadCount:Int?=null,

    @SerializedName("latest_message_id")
    var latestMsgId:String?=null,

    @SerializedName("latest_message_time")
    var latestMsgTime:String?=null,

    @SerializedName("last_read_message_id")
    var lastReadMsgId:String?=null,
    @SerializedName("biz_id")
    var bizId: Int? = null,
    @SerializedName("conv_ext_id")
    var convExtID: String? = null
)
