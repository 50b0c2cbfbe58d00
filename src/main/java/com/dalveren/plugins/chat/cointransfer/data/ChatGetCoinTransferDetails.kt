package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

/**
 * Details of a coin transfer message; once final, its status no longer changes.
 */
data class ChatGetCoinTransferDetails(
    @SerializedName("is_final") val isFinal: Boolean
) : BaseBean()
