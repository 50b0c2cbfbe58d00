package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** A user's friends privacy settings. */
data class PrivacySettings(
    @SerializedName("auto_add_contact_friend") val autoAddContactFriend: Boolean? = null,
    @SerializedName("auto_add_fb_friend") val autoAddFbFriend: Boolean? = null,
    @SerializedName("hide_from_contact") val hideFromContact: Boolean? = null
)
