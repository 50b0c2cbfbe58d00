package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

/**
 * The per-message result of a transfer details query; a null code means no result came back.
 */
data class MoneyTransferResult(
    @SerializedName("code") val code: Int?
)
