package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** A page's change of the user's friend settings. */
data class UpdateSettingRequest(
    @SerializedName("auto_add_contact_friend")
    val autoAddContactFriend: Boolean = false,
    @SerializedName("auto_add_fb_friend")
    val autoAddFbFriend: Boolean = false
)
