package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** enabledAutoLock's request: whether the screen may turn off by itself. */
data class DeviceScreenAutoLockData(
    @SerializedName("isEnabled") val isEnabled: Boolean = true
)
