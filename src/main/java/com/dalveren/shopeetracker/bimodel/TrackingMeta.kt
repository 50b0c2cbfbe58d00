package com.dalveren.shopeetracker.bimodel

/**
 * The app's identity stamped on every event: ids, version, locale, install channel and cookies.
 */
class TrackingMeta {
    var appId: Int? = null
    var app_version: String? = null
    var locale: String? = null
    var finger_print: String? = null
    var advertising_id: String? = null
    var install_channel: Int? = 0
    var cookies: TrackingCookie? = null
}
