package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

/**
 * A transfer's status text as the server sends it: one default and any per-locale texts.
 */
data class MoneyTransferStatusText(
    @SerializedName("default_text") val defaultText: String?,
    @SerializedName("localized_texts") val localizedTexts: List<LocalizedText>?
) {
    data class LocalizedText(
        @SerializedName("locale") val locale: String?,
        @SerializedName("text") val text: String?
    )
}
