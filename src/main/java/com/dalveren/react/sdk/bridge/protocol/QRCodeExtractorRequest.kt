package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** extractQRCode's request: the address of the image to read a QR code from. */
data class QRCodeExtractorRequest(
    @SerializedName("url") val url: String? = null
)
