package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** The conversations whose details (shop, buyer, team) get_convs_info should return. */
data class ConvsInfoRequest(
    @SerializedName("biz_convs")
    val bizConvs: List<BizConv>,
)
