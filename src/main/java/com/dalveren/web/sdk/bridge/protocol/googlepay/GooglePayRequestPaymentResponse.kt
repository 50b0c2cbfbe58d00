package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * How a payment request ended: status 0 paid (with Google Pay's payment data), 1 cancelled,
 * 2 failed (with Google Pay's status code and message), 3 no payment data, 4 no status.
 */
data class GooglePayRequestPaymentResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("paymentData") val paymentData: JsonObject? = null,
    @SerializedName("statusCode") val statusCode: Int? = null,
    @SerializedName("statusMessage") val statusMessage: String? = null
) {
    companion object {
        /** Null when the payment data is not a JSON object. */
        @JvmStatic
        fun success(paymentData: PaymentData): GooglePayRequestPaymentResponse? =
            try {
                GooglePayRequestPaymentResponse(0, JsonParser.parseString(paymentData.toJson()).asJsonObject)
            } catch (e: Exception) {
                null
            }

        @JvmStatic
        fun cancelled() = GooglePayRequestPaymentResponse(1)

        @JvmStatic
        fun error(status: Status): GooglePayRequestPaymentResponse? =
            GooglePayRequestPaymentResponse(2, statusCode = status.statusCode, statusMessage = status.statusMessage)

        @JvmStatic
        fun dataNull() = GooglePayRequestPaymentResponse(3)

        @JvmStatic
        fun statusNull() = GooglePayRequestPaymentResponse(4)
    }
}
