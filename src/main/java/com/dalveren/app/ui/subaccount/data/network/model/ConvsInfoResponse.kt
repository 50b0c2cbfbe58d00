package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ConvsInfoResponse(
    @SerializedName("data")
    val data: Data? = null,
) : BaseResponse() {
    data class Data(
        @SerializedName("convs_info")
        val convsInfo: List<ConversationDetailResponse>? = null,
    )
}
