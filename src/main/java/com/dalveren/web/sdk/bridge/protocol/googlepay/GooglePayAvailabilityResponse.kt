package com.dalveren.web.sdk.bridge.protocol.googlepay

import com.google.gson.annotations.SerializedName

/** Whether the user can pay with Google Pay. */
data class GooglePayAvailabilityResponse(
    @SerializedName("isReadyToPay") val isReadyToPay: Boolean
)
