package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

/** The app event names that JS subscribes to or unsubscribes from. */
data class SubscribeEventsRequest(
    @SerializedName("events") val events: List<String>? = null
)
