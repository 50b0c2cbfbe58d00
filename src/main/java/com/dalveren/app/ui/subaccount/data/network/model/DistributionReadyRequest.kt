package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class DistributionReadyRequest(
    @SerializedName("biz_ids")
    val bizIds: List<Int>,
)
