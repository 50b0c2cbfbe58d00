package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** isReadyToPay's request, as Google Pay's JSON. */
data class GooglePayAvailabilityRequest(
    @SerializedName("requestJson") val requestJson: JsonObject?
)
