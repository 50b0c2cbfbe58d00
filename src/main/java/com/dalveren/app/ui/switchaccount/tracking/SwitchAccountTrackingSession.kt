package com.dalveren.app.ui.switchaccount.tracking

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * The trackers of one switch account screen: the page's own (sending only while BI tracking is
 * enabled), the trackers of its max-account / banned-account popups and of its remove-account
 * popup, and whether the page view still to come is the first of the session.
 */
class SwitchAccountTrackingSession(enabled: Boolean) {

    /** The page's tracker; while tracking is off it drops what it is given. */
    class ToggleTracker(val enabled: Boolean) : BiTrackerV3("switch_account") {
        override fun send(info: Info) {
            if (enabled) {
                super.send(info)
            }
        }

        /**
         * A view of the page (in pageSection): the view's common part under view_common, with
         * extParams beside it.
         */
        fun trackPageView(pageSection: String, viewCommon: ViewCommon, extParams: JsonObject?) {
            val data = JsonObject()
            data.add("view_common", Gson().toJsonTree(viewCommon))
            extParams?.entrySet()?.forEach { data.add(it.key, it.value) }
            send(builder(null, pageSection).withOperation("view").withData(data).build())
        }
    }

    /** A popup of the page, tracked through the page's tracker. */
    class PopupTracker(val tracker: BiTrackerV3)

    val toggleBiTracker = ToggleTracker(enabled)

    val popupTracker = PopupTracker(toggleBiTracker)

    val removePopupTracker = PopupTracker(toggleBiTracker)

    var isFirstImpression = true
}
