/*
 * Tracking service that records nothing. Both tracking calls are empty, and the page name comes
 * from the default page id.
 */
package com.dalveren.pluginaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.model.ViewCommon2

class NoOpTracker(
    private val defaultPageId: String = "",
    private val defaultPageType: String = ""
) : TrackingService {

    /**
     * Returns an empty string when the tracker is built without arguments.
     */
    override fun getPageName() = defaultPageId

    override fun track(pageType: String, viewCommon: ViewCommon2, extras: JsonObject?) {}

    override fun trackEvent(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String
    ) {
    }
}
