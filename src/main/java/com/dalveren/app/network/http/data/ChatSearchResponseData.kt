package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * One page of found messages and the paging values; an empty instance stands for no result.
 */
data class ChatSearchResponseData(
    @SerializedName("messages")
    val messages: List<MessageData>? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("next_offset")
    val nextOffset: String? = null
)
