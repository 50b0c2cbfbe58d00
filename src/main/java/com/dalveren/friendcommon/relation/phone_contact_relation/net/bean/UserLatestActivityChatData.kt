package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** A friend's latest activity, shown as a banner in the chat with them. */
data class UserLatestActivityChatData(
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("activity_type") val activityType: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("is_pin_top") val isPinTop: Boolean? = null
)
