/*
 * Result of sending a code: maps delivery_channel, available_channels as an IntArray, and seed
 * from snake_case JSON keys.
 */
package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class SendVcodeResponseInner(
    @SerializedName("delivery_channel")
    val deliveryChannel: Int,
    @SerializedName("available_channels")
    val availableChannels: IntArray,
    @SerializedName("seed")
    val seed: String
)
