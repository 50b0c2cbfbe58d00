/*
 * Mutable holder for one behavior event. operation defaults to an empty string and every other
 * property to null, so callers such as DefaultEventTracker name only the fields they have.
 */
package com.dalveren.ubt.model

class EventModel(
    operation: String = "",
    pageSection: String? = null,
    pageType: String? = null,
    targetType: String? = null,
    params: Map<String, Any>? = null,
    sourceType: String? = null,
    sourceId: String? = null,
    sessionId: String? = null,
    eventId: String? = null,
    positionId: String? = null,
    trackerKey: String? = null,
    sourceExtra: String? = null,
    sequence: Int? = null,
    timestamp: Long? = null,
    referrer: String? = null,
    referrerPage: String? = null,
    duration: Long? = null,
    note: String? = null,
    extraParams: Map<String, Any>? = null
) {
    /**
     * The constructor parameters are plain parameters, not properties. Each one is copied into a
     * var here so later stages can fill or change it after construction.
     */
    var operation: String = operation
    var pageSection: String? = pageSection
    var pageType: String? = pageType
    var targetType: String? = targetType
    var params: Map<String, Any>? = params
    var sourceType: String? = sourceType
    var sourceId: String? = sourceId
    var sessionId: String? = sessionId
    var eventId: String? = eventId
    var positionId: String? = positionId
    var trackerKey: String? = trackerKey
    var sourceExtra: String? = sourceExtra
    var sequence: Int? = sequence
    var timestamp: Long? = timestamp
    var referrer: String? = referrer
    var referrerPage: String? = referrerPage
    var duration: Long? = duration
    var note: String? = note
    var extraParams: Map<String, Any>? = extraParams
}
