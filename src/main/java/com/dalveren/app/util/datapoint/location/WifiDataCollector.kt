package com.dalveren.app.util.datapoint.location

import android.content.Context
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.datapoint.model.DataPointModel
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.shopeetracker.TrackerFactory

/** Reports the Wi-Fi access points around the device as a data point of the signed-in user. */
class WifiDataCollector(val context: Context, val store: DeviceStore) {

    fun upload(wifiList: List<WifiInfo>, triggerSource: String?) {
        TrackerFactory.getDataPoint().track(DataPointModel().apply {
            topic = triggerSource
            userId = store.userId()
            shopId = store.shopId()
            wifi = wifiList
        })
    }
}
