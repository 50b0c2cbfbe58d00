package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * The notification settings of the device.
 */
class TrackerDeviceDetail(
    @SerializedName("notification_enabled") val notificationEnabled: Boolean,
    @SerializedName("notification_sound") val notificationSound: String?,
    @SerializedName("sound_enabled") val soundEnabled: Boolean,
)
