package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** setBrightness's request: the window brightness, 0.0 to 1.0. */
data class DeviceScreenBrightnessData(
    @SerializedName("brightness") val brightness: Float = 0f
)
