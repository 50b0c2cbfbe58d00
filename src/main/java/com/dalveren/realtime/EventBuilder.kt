/*
 * Mutable holder for one realtime event's fields, filled by RealtimeTracker and read by
 * RealtimeEvent and dispatchEvent; operation defaults to an empty string and every other field to
 * null.
 */
package com.dalveren.realtime

class EventBuilder(
    var operation: String = "",
    var pageSection: String? = null,
    var pageType: String? = null,
    var targetType: String? = null,
    var data: Map<String, Any>? = null,
    var reserved: String? = null,
    var platform: String? = null,
    var domain: String? = null,
    var userAgent: String? = null,
    var pubId: String? = null,
    var pubContextId: String? = null,
    var timestamp: Long? = null,
    var trackerId: Long? = null,
    var positionId: String? = null,
    var targetProperty: Map<String, Any>? = null
)
