package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizConv(
    @SerializedName("conv_id")
    val convId: String,
    @SerializedName("biz_id")
    val bizId: Int
) {

    override fun equals(other: Any?): Boolean {
        return other is BizConv && convId == other.convId && bizId == other.bizId
    }

    // Hash of the combined "convId_bizId" key
    override fun hashCode(): Int = "${convId}_$bizId".hashCode()
}
