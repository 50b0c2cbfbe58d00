package com.dalveren.addon.firebasetracker

import android.app.Activity
import com.dalveren.addon.firebasetracker.proto.TrackEventRequest

/** Tracks in Firebase Analytics what a page asks, for the screen that shows it. */
interface FirebaseTrackerHandler {
    fun trackEvent(activity: Activity, event: TrackEventRequest?)
}
