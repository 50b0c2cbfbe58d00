/*
 * Gson request body carrying a list of quick-reply texts and an on/off flag.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.BBRequestId

/**
 * Each construction computes a new requestId from BBRequestId unless the caller passes one.
 */
class SetChatQuickReplyRequest(
    @SerializedName("request_id")
    val requestId: String = BBRequestId().asString(),
    @SerializedName("content")
    val content: List<String>,
    @SerializedName("is_on")
    val isOn: Boolean,
)
