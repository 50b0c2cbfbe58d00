package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName
import com.dalveren.datapoint.model.detail.LocationDetail
import com.dalveren.libdeviceinfo.wifi.WifiInfo

/**
 * One data point: its request id, topic (what triggered it), user and shop, and its detail (a
 * location, or the Wi-Fi access points around).
 */
class DataPointModel {
    @SerializedName("request_id") var requestId: String? = null
    @SerializedName("topic") var topic: String? = null
    @SerializedName("userid") var userId: Long? = null
    @SerializedName("shopid") var shopId: Long? = null
    @SerializedName("timestamp") var timestamp: Long? = null
    @SerializedName("location") var location: LocationDetail? = null
    @SerializedName("wifi") var wifi: List<WifiInfo>? = null
}
