package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.dalveren.navigator.JsonModel
import com.google.gson.annotations.SerializedName

/** The user's friend settings for a page: whether contacts and social network friends are added automatically. */
data class GetSettingResponse(
    @SerializedName("auto_add_contact_friend")
    val autoAddContactFriend: Boolean,
    @SerializedName("auto_add_fb_friend")
    val autoAddFbFriend: Boolean
) : JsonModel()
