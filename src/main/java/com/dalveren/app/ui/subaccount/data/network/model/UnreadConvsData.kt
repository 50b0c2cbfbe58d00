package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * The unread conversations of list_unread_convs_by_ids, grouped by business id.
 */
data class UnreadConvsData(
    @SerializedName("biz_convs")
    val bizConvs: List<BizConvs>? = null,
)
