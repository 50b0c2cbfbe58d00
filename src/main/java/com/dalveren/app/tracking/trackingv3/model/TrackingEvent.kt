package com.dalveren.app.tracking.trackingv3.model

/**
 * A v3 tracking event: where it comes from (source, empty for the app itself) and its info.
 */
class TrackingEvent(
    val source: String,
    val info: Info
) {
    constructor(info: Info) : this("", info)

    /** An event read back from stored JSON is a v3 event when it carries its info. */
    fun isV3Event(): Boolean = info != null
}
