package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * A detailed block message like "this is a scam"
 * id: reason ID
 * text: block reason text
 */
data class BlockBroadcastReason(
    @SerializedName("id") val id: Int,
    @SerializedName("text") val text: String
)
