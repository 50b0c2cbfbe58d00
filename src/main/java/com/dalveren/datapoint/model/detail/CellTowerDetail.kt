package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * One cell tower seen by the device.
 */
class CellTowerDetail {
    @SerializedName("cell_id") var cellId: Long? = null
    @SerializedName("location_area_code") var locationAreaCode: Int? = null
    @SerializedName("mobile_country_code") var mobileCountryCode: String? = null
    @SerializedName("mobile_network_code") var mobileNetworkCode: String? = null
    @SerializedName("timing_advance") var timingAdvance: Int? = null
    @SerializedName("signal_strength") var signalStrength: Int? = null
    @SerializedName("radio_type") var radioType: String? = null
}
