package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * data is null when the reply has no "data" key.
 */
data class CheckUserBlockedResponse(
    @SerializedName("data")
    val data: BlockedUserData?
) : BaseResponse()
