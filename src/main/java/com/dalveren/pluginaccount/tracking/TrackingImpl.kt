/*
 * Builds tracking events and logs them. track sends a view action with the view-common data added
 * to the extras, and trackEvent sends a click action with the given target data. Both wrap a
 * TrackingPayload in a TrackingEvent2 keyed by the default page id and pass it to TrackingLogger.
 */
package com.dalveren.pluginaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2
import com.dalveren.pluginaccount.tracking.model.TrackingLogger
import com.dalveren.pluginaccount.tracking.model.TrackingPayload
import com.dalveren.pluginaccount.tracking.model.ViewCommon2
import com.dalveren.shopeetracker.utils.GsonUtils

open class TrackingImpl(private val defaultPageId: String, private val defaultPageType: String) :
    TrackingService {

    override fun getPageName() = defaultPageId

    override fun track(pageType: String, viewCommon: ViewCommon2, extras: JsonObject?) {
        // extras must be non-null, or this throws NullPointerException. The caller's object is
        // changed in place when the "view_common" entry is added.
        extras!!.add("view_common", GsonUtils.gson.toJsonTree(viewCommon))
        // A view has no section, target type or shape, so those are sent as empty strings.
        val payload = TrackingPayload(
            pageSection = "",
            targetType = "",
            targetShape = "",
            action = "view",
            pageType = pageType,
            extras = extras
        )
        val event = TrackingEvent2(defaultPageId, payload)
        TrackingLogger(event).log()
    }

    override fun trackEvent(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String
    ) {
        // Click events carry the caller's section and target type; only the shape stays empty.
        val payload = TrackingPayload(
            pageType = pageType,
            pageSection = pageSection,
            targetType = targetType,
            action = "click",
            extras = targetData,
            targetShape = ""
        )
        val event = TrackingEvent2(defaultPageId, payload)
        TrackingLogger(event).log()
    }
}
