/*
 * Posts a TrackEventTask to the UI thread with the activity and the stored url.
 */
package com.dalveren.app.react.modules.app.tracker

import android.app.Activity
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.firebasetracker.FirebaseTrackerHandler
import com.dalveren.addon.firebasetracker.proto.TrackEventRequest
import com.dalveren.app.tracking.FirebaseTracker

class ReactFirebaseTracker(val firebaseTracker: FirebaseTracker) : FirebaseTrackerHandler {
    /**
     * The url persists across calls. A null event reuses the previous url, which is null before
     * the first non-null event.
     */
    var url: String? = null
    override fun trackEvent(activity: Activity, event: TrackEventRequest?) {
        if (event != null) {
            url = event.url
        }
        UiThreadUtil.runOnUiThread(TrackEventTask(url, activity))
    }
}
