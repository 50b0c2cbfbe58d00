package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAGetUnreadConvsByIdsRequest(
    @SerializedName("biz_convs")
    val conversationIds: List<BizConvMap>
)
