package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** Whether a WhatsApp sign-in link's token is valid, and whose it is; error 0 is success. */
class CheckWhatsappUrlResponse(
    @SerializedName("error")
    val error: Int?,
    @SerializedName("data")
    val data: CheckWhatsappUrlData?
)
