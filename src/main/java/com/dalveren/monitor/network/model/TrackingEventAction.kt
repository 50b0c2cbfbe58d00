/*
 * Wraps a tracking event as a UserAction whose action data is a JSON string. One constructor takes
 * an already-serialized event with its time. The other builds a TrackingEvent from NetworkData
 * plus device, locale, app and network details read from the ShopeeTracker singleton, then
 * serializes it with GsonUtils and uses time 0.
 */
package com.dalveren.monitor.network.model

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NetworkUtils

class TrackingEventAction : UserAction {
    internal constructor(time: Long, eventJson: String) : super(time) {
        this.eventJson = eventJson
    }

    internal constructor(data: NetworkData) : super(0L) {
        val tracker = ShopeeTracker.getInstance()
        val context = tracker.context
        val configInstance = tracker.configInstance
        val trackingMeta = tracker.trackingMeta

        val event = TrackingEvent().apply {
            version = "v1"
            fingerprint = DeviceInfoManager.getFingerPrint()
            locale = trackingMeta.locale
            platform = "android"
            networkStatus = NetworkUtils.getNetWorkStatus(context)
            os = "android"
            osVersion = DeviceInfoManager.getAndroidVersion()
            brand = DeviceInfoManager.getBrand()
            model = DeviceInfoManager.getModel()
            appVersion = trackingMeta.app_version
            appId = trackingMeta.appId
            requestId = data.requestId
            this.data = data
        }

        // When configInstance is null, userId and rnVersion keep whatever defaults TrackingEvent
        // gives them.
        configInstance?.let {
            event.userId = it.userId
            event.rnVersion = it.rnVersion
        }

        eventJson = GsonUtils.toJson(event, false)
    }

    /**
     * Both constructors assign this, so reading it after construction never throws.
     */
    lateinit var eventJson: String
    override fun getActionData(): String? {
        return eventJson
    }

    override fun getType(): Int {
        return 3
    }
}
