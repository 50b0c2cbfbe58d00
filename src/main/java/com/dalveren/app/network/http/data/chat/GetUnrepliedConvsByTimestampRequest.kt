package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Asks for the unreplied conversations older than the timestamp, one page of limit entries.
 */
data class GetUnrepliedConvsByTimestampRequest(
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("is_priority")
    val isPriority: Boolean
)
