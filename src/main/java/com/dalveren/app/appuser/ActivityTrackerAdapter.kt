package com.dalveren.app.appuser

import com.dalveren.app.ui.base.ActivityTracker

/**
 * Hands the screenshot detector the name of the activity in front, as the tracker knows it; an
 * empty name while no activity is in front.
 */
class ActivityTrackerAdapter(private val tracker: ActivityTracker) : () -> String {
    override fun invoke(): String = tracker.currentActivity?.javaClass?.name ?: ""
}
