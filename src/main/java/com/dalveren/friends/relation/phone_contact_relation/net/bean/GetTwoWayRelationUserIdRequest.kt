package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

/** A page of the users who follow each other with the current user. */
data class GetTwoWayRelationUserIdRequest(
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("limit") val limit: Int = 0
)
