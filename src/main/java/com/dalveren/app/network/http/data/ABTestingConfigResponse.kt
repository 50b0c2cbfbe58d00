package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The shared error fields and, on success, the user's A/B test assignments.
 */
class ABTestingConfigResponse(
    @SerializedName("data")
    val data: ABTestingConfigResponseData?
) : BaseResponse()
