package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of a network performance event.
 */
class TrackingEvent {
    @SerializedName("version") var version: String? = null
    @SerializedName("fingerprint") var fingerprint: String? = null
    @SerializedName("locale") var locale: String? = null
    @SerializedName("platform") var platform: String? = null
    @SerializedName("network_status") var networkStatus: String? = null
    @SerializedName("os") var os: String? = null
    @SerializedName("os_version") var osVersion: String? = null
    @SerializedName("brand") var brand: String? = null
    @SerializedName("model") var model: String? = null
    @SerializedName("app_version") var appVersion: String? = null
    @SerializedName("app_id") var appId: Int? = null
    @SerializedName("request_id") var requestId: String? = null
    @SerializedName("user_id") var userId: Long? = null
    @SerializedName("rn_version") var rnVersion: String? = null
    @SerializedName("data") var data: NetworkData? = null
}
