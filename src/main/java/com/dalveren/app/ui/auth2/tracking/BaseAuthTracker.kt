/*
 * Gives auth trackers a shared BiTrackerV3 and a settable page type that starts as null.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * 埋点 Tracker 的基类。
 *
 */
abstract class BaseAuthTracker(
    protected val biTrackerV3: BiTrackerV3
) {
    var pageType: String? = null
}
