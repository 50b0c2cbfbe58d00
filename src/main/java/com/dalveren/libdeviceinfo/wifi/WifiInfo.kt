package com.dalveren.libdeviceinfo.wifi

import com.google.gson.annotations.SerializedName

/** One Wi-Fi access point found by a scan. */
data class WifiInfo(
    @SerializedName("ssid") val ssid: String,
    @SerializedName("bssid") val bssid: String,
    @SerializedName("signal_strength") val signalStrength: Int,
    @SerializedName("frequency") val frequency: Int
) {
    companion object {
        /** Stands for the scan's results where the app may not scan (no location permission). */
        @JvmStatic
        fun unavailable(): WifiInfo = WifiInfo("-9001", "-9001", -9001, -9001)
    }
}
