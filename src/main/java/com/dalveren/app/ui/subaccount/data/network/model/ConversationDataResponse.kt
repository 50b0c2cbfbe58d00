package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ConversationDataResponse(
    @SerializedName("data")
    val data: SAConversationData? = null,
) : BaseResponse()
