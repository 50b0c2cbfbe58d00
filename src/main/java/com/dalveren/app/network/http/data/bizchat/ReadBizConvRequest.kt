package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/** A business conversation read up to the given message (ids as decimal strings). */
data class ReadBizConvRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_id")
    val convId: String,
    @SerializedName("last_read_message_id")
    val lastReadMessageId: String
)
