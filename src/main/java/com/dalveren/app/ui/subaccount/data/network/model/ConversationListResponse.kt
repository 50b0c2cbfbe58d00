package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/** Reply of get_distribution_status: the caller's distribution status per business. */
data class ConversationListResponse(
    @SerializedName("data")
    val data: List<ConversationDetailResponse.ToBUserInfo>? = null,
) : BaseResponse()
