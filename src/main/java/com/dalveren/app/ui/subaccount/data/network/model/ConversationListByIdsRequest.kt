package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class ConversationListByIdsRequest(
    @SerializedName("biz_convs")
    val bizConvs: List<BizConvMap>,
)
