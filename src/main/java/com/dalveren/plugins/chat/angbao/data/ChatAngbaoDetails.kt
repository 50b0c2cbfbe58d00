/*
 * Gson model of one angbao's state in a chat message, with a helper that picks its status label
 * for the app's current language.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.MoneyTransferStatusText
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.bean.BaseBean

data class ChatAngbaoDetails(
        @SerializedName("message_id") val messageId: String?,
        @SerializedName("angbao_id") val angbaoId: String?,
        @SerializedName("angbao_status") val angbaoStatus: Int,
        @SerializedName("is_final") val isFinal: Boolean,
        @SerializedName("angbao_status_display_text") val angbaoStatusDisplayText: MoneyTransferStatusText?
) : BaseBean() {
        /**
         * Returns the text of the first localized entry whose locale equals the app language
         * exactly, else the default text; e.g. language "th" with no "th" entry gives defaultText,
         * and null display text gives null.
         */
        fun getTranslatedText(): String? {
                val locale = SdkHelper.moduleRegistry.applicationModule.appConfig.language
                angbaoStatusDisplayText?.localizedTexts?.find { it.locale == locale }?.let { return it.text }
                return angbaoStatusDisplayText?.defaultText
        }
}
