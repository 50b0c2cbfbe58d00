/*
 * Response wrapper for a single item lookup, adding a nullable data payload to BaseResponse.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class GetItemDetailResponse(
    @SerializedName("data")
    val data: GetItemDetailData? = null
) : BaseResponse()
