/*
 * Gson model of a chat message that carries an offer id.
 */
package com.dalveren.app.network.http.data.offer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson and a missing
 * create_time or opt stays -1.
 */
class ChatMsgData(
        @SerializedName("conversation_id")
        val conversationId: String? = null,
        @SerializedName("message_id")
        val messageId: String? = null,
        @SerializedName("create_time")
        val createTime: Int = -1,
        @SerializedName("opt")
        val opt: Int = -1,
        @SerializedName("offer_id")
        val offerId: String? = null
)
