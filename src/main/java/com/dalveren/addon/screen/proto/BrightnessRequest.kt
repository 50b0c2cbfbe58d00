package com.dalveren.addon.screen.proto

import com.google.gson.annotations.SerializedName

/** The window brightness, 0.0 to 1.0. */
data class BrightnessRequest(
    @SerializedName("brightness") val brightness: Float = 0f
)
