/*
 * Holds the source and page type for an action event, plus a new BiTrackerV3.
 */
package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

class ActionTrackingData(biTrackerV3: BiTrackerV3) {
    var source: String? = null
    val biTracker = BiTrackerV3(biTrackerV3.pageType, "")
    var pageType: String = ""
}
