package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** Whether contacts and social network friends may be added as friends automatically. */
data class UpdateFriendPrivacyRequest(
    @SerializedName("auto_add_contact_friend")
    val autoAddContactFriend: Boolean,
    @SerializedName("auto_add_fb_friend")
    val autoAddFbFriend: Boolean
)
