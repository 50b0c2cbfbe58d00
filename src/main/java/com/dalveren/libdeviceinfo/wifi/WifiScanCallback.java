/*
 * Delivers nearby Wi-Fi lists with a flag saying whether scanning finished.
 */
package com.dalveren.libdeviceinfo.wifi;

import java.util.ArrayList;

public interface WifiScanCallback {
    void onScanResult(ArrayList<WifiInfo> nearbyWifiList, boolean wifiScanFinished);
}
