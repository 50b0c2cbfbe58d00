package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** The token of a sign-in link opened from WhatsApp, sent to be checked. */
class CheckWhatsappUrlRequest(
    @SerializedName("token")
    val token: String
)
