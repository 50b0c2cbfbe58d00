package com.dalveren.libdeviceinfo.wifi

import android.content.Context

/** Holds the receiver that waits for a Wi-Fi scan's results. */
class WifiScanner(val context: Context) {
    var receiver: WifiScanReceiver? = null
}
