package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/** Reply of set_conversation_status: the conversation as it stands after the change. */
data class SubAccountActionResponse(
    @SerializedName("data")
    val data: ConversationDetailResponse? = null,
) : BaseResponse()
