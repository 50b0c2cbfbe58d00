package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/**
 * A missing "registered" reads as false.
 */
data class CheckWhatsAppRegistrationStatusResponseInner(
    @SerializedName("registered")
    val registered: Boolean = false
)
