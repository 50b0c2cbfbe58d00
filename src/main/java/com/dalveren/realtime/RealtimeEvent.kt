/*
 * Builds one realtime log record from an EventBuilder plus device, network and tracker state, all
 * read once in the constructor. The Gson @SerializedName annotations give each private field its
 * key in the serialized record. Caller values come from the builder, device details from
 * DeviceInfoManager and NetworkUtils, and app, cookie and user details from ShopeeTracker's
 * trackingMeta and configInstance when those are non-null. Only the operation and target property
 * can be read back afterwards.
 */
package com.dalveren.realtime

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.utils.NetworkUtils

/**
 * Class for realtime log event.
 */
class RealtimeEvent(builder: EventBuilder) {

    @SerializedName("operation")
    private var operation: String = ""

    /**
     * Stays 0 unless trackingMeta is present, in which case it takes trackingMeta.install_channel,
     * which may itself be null.
     */
    @SerializedName("install_channel")
    private var installChannel: Int? = 0

    @SerializedName("sdk_version")
    private var sdkVersion: String = ""

    @SerializedName("os")
    private var osName = "android"

    /**
     * Fixed value; a platform given in the builder goes to platformImplementation instead.
     */
    @SerializedName("platform")
    private val platform = "android"

    @SerializedName("type")
    private val type = "v4"

    @SerializedName("page_type")
    private var pageType: String? = null

    @SerializedName("page_section")
    private var pageSection: String? = null

    @SerializedName("target_type")
    private var targetType: String? = null

    @SerializedName("data")
    private var data: Map<String, Any>? = null

    @SerializedName("position_id")
    private var positionId: String? = null

    @SerializedName("tracker_id")
    private var trackerId: Long? = null

    @SerializedName("target_property")
    private var targetProperty: Map<String, Any>? = null

    @SerializedName("domain")
    private var domain: String? = null

    @SerializedName("user_agent")
    private var userAgent: String? = null

    @SerializedName("event_timestamp")
    private val eventTimestamp: Long

    @SerializedName("pub_id")
    private var pubId: String? = null

    @SerializedName("pub_context_id")
    private var pubContextId: String? = null

    @SerializedName("os_version")
    private var osVersion: String? = null

    @SerializedName("brand")
    private var brand: String? = null

    @SerializedName("model")
    private var deviceModel: String? = null

    /**
     * First filled from the device fingerprint, then replaced by trackingMeta.finger_print
     * whenever trackingMeta is non-null.
     */
    @SerializedName("device_id")
    private var deviceId: String? = null

    @SerializedName("wifi")
    private var wifi: Boolean? = null

    @SerializedName("de_device_id")
    private var deDeviceId: String? = null

    @SerializedName("platform_implementation")
    private var platformImplementation: String? = null

    @SerializedName("app_id")
    private var appId: Int? = null

    @SerializedName("app_version")
    private var appVersion: String? = null

    @SerializedName("country")
    private var country: String? = null

    @SerializedName("signature")
    private var signature: String? = null

    @SerializedName("token")
    private var token: String? = null

    @SerializedName("advertising_id")
    private var advertisingId: String? = null

    @SerializedName("user_id")
    private var userId: Long? = null

    @SerializedName("ab_test")
    private var abTest: String? = null

    @SerializedName("rn_version")
    private var rnVersion: String? = null

    /**
     * Order matters: device values are written before the trackingMeta block so that block can
     * override deviceId.
     */
    init {
        operation = builder.operation
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        data = builder.data
        positionId = builder.positionId
        trackerId = builder.trackerId
        targetProperty = builder.targetProperty
        domain = builder.domain
        userAgent = builder.userAgent
        // Epoch milliseconds: a null builder timestamp yields the time this object is constructed,
        // not the time the caller first saw the event.
        eventTimestamp = builder.timestamp ?: System.currentTimeMillis();

        pubId = builder.pubId
        pubContextId = builder.pubContextId

        // device info
        val deviceInfoManager = DeviceInfoManager
        osVersion = deviceInfoManager.getAndroidVersion()
        brand = deviceInfoManager.getBrand()
        deviceModel = deviceInfoManager.getModel()
        deviceId = deviceInfoManager.getFingerPrint()
        wifi = NetworkUtils.isWiFiNetwork()
        sdkVersion = "4.1.5"
        deDeviceId = deviceInfoManager.getFingerPrint()
        // Both null and "" give "android"; any other value, such as "rn", is copied unchanged.
        if (builder.platform.isNullOrEmpty()) {
            platformImplementation = "android"
        } else {
            platformImplementation = builder.platform
        }

        // When null, appId, appVersion, country, signature, token and advertisingId stay null and
        // installChannel stays 0.
        var trackingMeta: TrackingMeta? = ShopeeTracker.getInstance().trackingMeta
        if (trackingMeta != null) {
            appId = trackingMeta.appId
            appVersion = trackingMeta.app_version
            country = trackingMeta.locale
            var cookie: TrackingCookie? = trackingMeta.cookies
            // Without cookies only signature and token stay null; the other meta fields are still
            // copied.
            if (cookie != null) {
                signature = cookie.SPC_T_ID
                token = cookie.SPC_T_IV
            }
            advertisingId = trackingMeta.advertising_id
            deviceId = trackingMeta.finger_print
            installChannel = trackingMeta.install_channel
        }

        // Read whether or not trackingMeta exists, so user id, A/B signature and RN version can be
        // set even when the meta is absent.
        var trackerConfig = ShopeeTracker.getInstance().configInstance
        if (trackerConfig != null) {
            userId = trackerConfig.getUserId()
            abTest = trackerConfig.getAbtestSignature()
            rnVersion = trackerConfig.getRNVersion()
        }
    }

    /**
     * The other fields have no getters.
     */
    fun getOperation(): String = operation

    fun getTargetProperty(): Map<String, Any>? = targetProperty
}
