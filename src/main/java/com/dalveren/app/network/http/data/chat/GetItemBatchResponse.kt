/*
 * Response wrapper for a batch item lookup, adding a nullable data payload to BaseResponse.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class GetItemBatchResponse(
    @SerializedName("data")
    val data: GetItemBatchData? = null
) : BaseResponse()
