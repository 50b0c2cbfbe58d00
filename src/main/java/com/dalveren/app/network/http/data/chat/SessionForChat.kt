/*
 * Holds a chat session record read by Gson; each field maps from its snake_case JSON key and is
 * nullable, so a missing key becomes null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class SessionForChat(
    @SerializedName("session_id")
    val sessionId: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("start_time")
    val startTime: Long?,
    @SerializedName("end_time")
    val endTime: Long?,
    @SerializedName("user_id")
    val userId: Long?,
)
