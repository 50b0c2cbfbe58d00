package com.dalveren.realtime

import com.dalveren.shopeetracker.model.EventDataSource

/**
 * Realtime behaviour tracking: each call logs one event (realtime and UBT copies).
 */
interface TrackingApi {
    fun log(operation: String, pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)

    fun logDataSource(source: EventDataSource)

    fun logFromBody(body: Map<String, Any>)

    fun click(pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)

    fun clickWithIds(pubId: String, pubContextId: String, pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)

    fun view(pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)

    fun viewWithIds(pubId: String, pubContextId: String, pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)

    fun logWithIds(pubId: String, pubContextId: String, operation: String, pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?)
}
