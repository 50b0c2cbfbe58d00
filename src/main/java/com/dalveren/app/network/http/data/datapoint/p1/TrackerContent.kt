package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.detail.TrackerDeviceDetail
import com.google.gson.annotations.SerializedName

/** The notification data point as the tracker reports it: the device's notification settings. */
data class TrackerContent(
    @SerializedName("device_detail") val deviceDetail: TrackerDeviceDetail
)
