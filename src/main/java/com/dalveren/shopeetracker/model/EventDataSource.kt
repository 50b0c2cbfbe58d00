/*
 * Mutable record of one tracking event; every property has a default, so an instance can be
 * created with no arguments and filled in later.
 */
package com.dalveren.shopeetracker.model

data class EventDataSource(
    var operation: String = "",
    var page_type: String? = null,
    var page_section: String? = null,
    var target_type: String? = null,
    var data: Map<String, Any>? = null,
    var pub_id: String? = null,
    var pub_context_id: String? = null,
    var tracker_id: Long? = null,
    var position_id: String? = null,
    var target_property: Map<String, Any>? = null,
)
