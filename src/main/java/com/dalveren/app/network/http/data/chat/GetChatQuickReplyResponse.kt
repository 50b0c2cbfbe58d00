/*
 * Quick reply response; request_id and data are both nullable and read as null when missing from
 * the JSON.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class GetChatQuickReplyResponse(
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("data")
    val data: GetChatQuickReplyData? = null
) : BaseResponse()
