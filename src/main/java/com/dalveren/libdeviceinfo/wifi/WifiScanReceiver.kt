package com.dalveren.libdeviceinfo.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

/**
 * Takes the next scan's results (the SCAN_RESULTS broadcast) to the callback once, then stops
 * listening.
 */
class WifiScanReceiver(val scanner: WifiScanner, val callback: WifiScanCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        scanner.context.unregisterReceiver(this)
        scanner.receiver = null
        val wifiManager = scanner.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val results = ArrayList<WifiInfo>()
        for (result in wifiManager.scanResults.orEmpty()) {
            results.add(WifiInfo(result.SSID.orEmpty(), result.BSSID.orEmpty(), result.level, result.frequency))
        }
        callback.onScanResult(results, true)
    }
}
