/*
 * Request body asking for live streaming sessions of the listed user ids.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetLiveStreamingSessionRequest(
    @SerializedName("user_ids")
    val userIds: List<Long>
)
