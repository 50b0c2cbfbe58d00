package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** The WhatsApp number that sign-in messages go to; error 0 is success. */
class GetWhatsappChannelResponse(
    @SerializedName("error")
    val error: Int?,
    @SerializedName("data")
    val data: ChannelData?
) {
    class ChannelData(
        @SerializedName("whatsapp_channel")
        val whatsappChannel: String?
    )
}
