/*
 * Response holding nullable LiveStreamingData under the data key, extending BaseResponse; check
 * data for null before use.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetLiveStreamingSessionResponse(
    @SerializedName("data")
    val data: LiveStreamingData?) : BaseResponse()
