/*
 * Request for media message ids around msgId in the conversation convId, with limit sent as given
 * and not checked here.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetMediaMessageIdAroundRequest(
    @SerializedName("conversation_id")
    val convId: String,
    @SerializedName("msg_id")
    val msgId: String,
    @SerializedName("limit")
    val limit: Int
)
