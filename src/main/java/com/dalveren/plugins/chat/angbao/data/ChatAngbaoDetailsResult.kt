/*
 * Pairs a per-query result with optional angbao details.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.MoneyTransferResult

data class ChatAngbaoDetailsResult(
    @SerializedName("result") var result: MoneyTransferResult?,
    @SerializedName("details") var details: ChatAngbaoDetails?
) {
    /**
     * True when a result code is present or details exist; no result and no details, or a result
     * with null code and no details, gives false.
     */
    fun hasValidResult(): Boolean {
        return result?.code != null || details != null
    }
}
