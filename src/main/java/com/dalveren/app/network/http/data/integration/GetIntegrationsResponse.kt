package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/** The accounts linked to the signed-in user. data stays null when absent. */
class GetIntegrationsResponse(
    @SerializedName("data")
    val data: List<IntegrationItem>? = null
) : BaseResponse()
