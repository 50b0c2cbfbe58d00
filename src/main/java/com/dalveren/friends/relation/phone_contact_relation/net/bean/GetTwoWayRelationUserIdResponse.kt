package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** The user ids of a page of two-way friends, and whether more follow. */
data class GetTwoWayRelationUserIdResponse(
    @SerializedName("user_ids") val userIds: List<Int>? = null,
    @SerializedName("has_more") val hasMore: Boolean = false
)
