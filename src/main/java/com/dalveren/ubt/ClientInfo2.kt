/*
 * Client device and app description for Gson, with each property written under the snake_case key
 * given by its @SerializedName.
 */
package com.dalveren.ubt

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.bimodel.TrackingCookie

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson. platform
 * starts as "android", wifi as false, appId and installChannel as 0, and the rest as null.
 */
class ClientInfo2 constructor(
    @SerializedName("cookies")
    var cookies: TrackingCookie? = null,

    @SerializedName("locale")
    var locale: String? = null,

    @SerializedName("platform")
    var platform: String = "android",

    @SerializedName("os")
    var os: String? = null,

    @SerializedName("wifi")
    var wifi: Boolean = false,

    @SerializedName("os_version")
    var osVersion: String? = null,

    @SerializedName("brand")
    var brand: String? = null,

    @SerializedName("model")
    var model: String? = null,

    @SerializedName("app_version")
    var appVersion: String? = null,

    @SerializedName("client_ip")
    var clientIp: String? = null,

    @SerializedName("finger_print")
    var fingerPrint: String? = null,

    @SerializedName("advertising_id")
    var advertisingId: String? = null,

    @SerializedName("app_id")
    var appId: Int = 0,

    @SerializedName("sdk_version")
    var sdkVersion: String? = null,

    @SerializedName("user_agent")
    var userAgent: String? = null,

    @SerializedName("install_channel")
    var installChannel: Int = 0
)
