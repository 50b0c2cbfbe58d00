/*
 * Quick reply request; without an argument, each instance gets a new request_id from BBRequestId.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.BBRequestId

class GetChatQuickReplyRequest(
    @SerializedName("request_id")
    val requestId: String = BBRequestId().asString())
