package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * data may be null when the reply lacks it, although the type says otherwise.
 */
data class GetUnrepliedConvsByTimestampResponse(
    @SerializedName("data")
    val data: UnrepliedConvInfoData
) : BaseResponse()
