package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** loadPaymentData's request, as Google Pay's JSON. */
data class GooglePayRequestPaymentRequest(
    @SerializedName("requestJson") val requestJson: JsonObject?
)
