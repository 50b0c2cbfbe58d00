package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** The friends whose account info to refresh, by user id. */
data class SyncShopeeFriendsRequest(
    @SerializedName("user_ids", alternate = ["userIds"])
    val userIds: List<Int>? = null
)
