package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** Asks for the conversation of a shop with a buyer (biz 2) or with a colleague (biz 3). */
data class ConversationIdRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("to_id")
    val toId: Long,
    @SerializedName("shop_id")
    val shopId: Long? = null,
)
