package com.dalveren.addon.screen.proto

import com.google.gson.annotations.SerializedName

/** Whether the screen may turn off by itself. */
data class AutoLockRequest(
    @SerializedName("isEnabled") val isEnabled: Boolean = true
)
