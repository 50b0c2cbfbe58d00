package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** switchTabIcon's request: the bottom tab and the index of the icon state it switches to. */
data class SwitchTabIconRequest(
    @SerializedName("tab") val tab: String? = null,
    @SerializedName("iconState") val iconState: Int = 0
)
