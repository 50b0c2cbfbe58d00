package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * A message search: the keyword, one page of limit results from offset (null for the first page),
 * optionally within one conversation and for the given business ids.
 */
data class ChatSearchRequest(
    @SerializedName("conversation_id")
    val conversationId: Long?,
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("offset")
    val offset: String?,
    @SerializedName("biz_ids")
    val bizIds: List<Int>? = null
)
