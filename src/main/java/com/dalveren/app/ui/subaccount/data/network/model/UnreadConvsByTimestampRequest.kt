package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** Unread conversations changed after a time (seconds), of the given businesses. */
data class UnreadConvsByTimestampRequest(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("biz_ids")
    val bizIds: List<Int>,
    @SerializedName("limit")
    val limit: Int? = null,
)
