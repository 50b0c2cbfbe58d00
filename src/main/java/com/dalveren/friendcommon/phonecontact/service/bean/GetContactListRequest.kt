package com.dalveren.friendcommon.phonecontact.service.bean

import com.google.gson.annotations.SerializedName

/**
 * Which contacts to list: by user ids, by relation type, registered ones only, with or without
 * the current user, by name keyword, with masked ones, from an offset.
 */
data class GetContactListRequest(
    @SerializedName("userIds") val userIds: List<Int>? = null,
    @SerializedName("relationTypes") val relationTypes: List<Int>? = null,
    @SerializedName("onlyRegistered") val onlyRegistered: Boolean = true,
    @SerializedName("includeMyself") val includeMyself: Boolean = false,
    @SerializedName("keyword") val keyword: String? = null,
    @SerializedName("includeMasked") val includeMasked: Boolean = false,
    @SerializedName("offset") val offset: Int = 0,
)
