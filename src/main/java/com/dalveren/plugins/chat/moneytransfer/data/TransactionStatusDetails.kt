package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

/**
 * Details of a money transfer message; once final, its status no longer changes.
 */
data class TransactionStatusDetails(
    @SerializedName("is_final") val isFinal: Boolean
) : BaseBean()
