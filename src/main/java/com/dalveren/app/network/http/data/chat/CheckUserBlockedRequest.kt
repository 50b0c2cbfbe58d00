/*
 * Request body that sends target user ids, plus an optional reverse flag.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings a null reverse is left out of the JSON.
 */
data class CheckUserBlockedRequest(
    @SerializedName("target_userids")
    val targetUserIds: List<Int>,
    @SerializedName("reverse")
    val reverse: Boolean? = null
)
