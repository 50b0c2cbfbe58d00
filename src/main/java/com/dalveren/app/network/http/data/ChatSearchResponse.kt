package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * data is null when the reply omits it.
 */
data class ChatSearchResponse(
    @SerializedName("data")
    val data: ChatSearchResponseData?
) : BaseResponse()
