package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** showOrHideTabBar's request: whether the home screen's bottom tab bar shows (or hides). */
data class ShowHideHomeTabBarRequest(
    @SerializedName("show") val show: Boolean = true
)
