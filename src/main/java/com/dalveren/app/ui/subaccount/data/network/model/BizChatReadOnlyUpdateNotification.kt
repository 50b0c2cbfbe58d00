package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizChatReadOnlyUpdateNotification(
    @SerializedName("conversation_id")
    var convId: Long? = null,
    @SerializedName("biz_id")
    var bizId: Int? = null
)
