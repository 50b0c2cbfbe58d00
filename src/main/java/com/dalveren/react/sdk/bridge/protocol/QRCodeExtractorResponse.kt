package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** extractQRCode's answer: the texts of the QR codes found, in the order found. */
data class QRCodeExtractorResponse(
    @SerializedName("results") val results: List<String>
)
