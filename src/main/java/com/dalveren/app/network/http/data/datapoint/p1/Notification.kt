package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/** The device's notification settings: the app's sound switch and sound, and the system switch. */
data class Notification(
    @SerializedName("sound_enabled") val soundEnabled: Boolean,
    @SerializedName("sound_name") val soundName: String?,
    @SerializedName("notification_enabled") val notificationEnabled: Boolean
)
