package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The live-streaming sessions of the asked shops; null when the key is absent.
 */
data class LiveStreamingData(
    @SerializedName("sessions")
    val sessions: List<SessionForChat>?
)
