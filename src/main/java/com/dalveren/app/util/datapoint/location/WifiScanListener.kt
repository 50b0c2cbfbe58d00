package com.dalveren.app.util.datapoint.location

import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanCallback

/** Hands a Wi-Fi scan's access points to the collector, under the sync's trigger source. */
class WifiScanListener(val collector: WifiDataCollector, val triggerSource: String?) : WifiScanCallback {

    override fun onScanResult(nearbyWifiList: ArrayList<WifiInfo>, wifiScanFinished: Boolean) {
        collector.upload(nearbyWifiList, triggerSource)
    }
}
