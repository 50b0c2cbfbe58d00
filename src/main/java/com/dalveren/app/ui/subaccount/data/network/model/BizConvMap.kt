package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizConvMap(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_ids")
    val conversationIds: List<String>
)
