package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** One page of conversations of the given businesses, by status filter, after a cursor. */
data class ConversationListFilterRequest(
    @SerializedName("biz_ids")
    val bizIds: List<Int>,
    @SerializedName("filters")
    val filters: List<String>? = null,
    @SerializedName("cursor")
    val cursor: SAConversationSyncCursor? = null,
    @SerializedName("limit")
    val limit: Int? = null,
)
