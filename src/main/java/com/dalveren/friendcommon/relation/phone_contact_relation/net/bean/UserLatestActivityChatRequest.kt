package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** Whose latest activity to show in the chat with that user. */
data class UserLatestActivityChatRequest(
    @SerializedName("user_id")
    val userId: Int
)
