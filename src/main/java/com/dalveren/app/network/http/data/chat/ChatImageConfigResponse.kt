/*
 * Reply whose image config sits under the JSON key data and may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatImageConfigResponse(
        @SerializedName("data")
        val data: ChatImageConfig?
):BaseResponse()
