/*
 * Reply whose nullable config property is read from the JSON key data, not a key named config.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatVideoConfigResponse(
        @SerializedName("data")
        val config: ChatVideoConfig?
): BaseResponse()
