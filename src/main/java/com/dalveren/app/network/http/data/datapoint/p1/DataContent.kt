package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/** The notification data point's content, with the device it comes from. */
data class DataContent(
    @SerializedName("notification") val notification: Notification,
    @SerializedName("content_type") val contentType: Int,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("android_id") val androidId: String?,
    @SerializedName("finger_print") val fingerPrint: String?,
    @SerializedName("platform") val platform: Int,
    @SerializedName("app_manager_version") val appManagerVersion: String?,
    @SerializedName("extra") val extra: String?,
    @SerializedName("client_id") val clientId: String?
)
