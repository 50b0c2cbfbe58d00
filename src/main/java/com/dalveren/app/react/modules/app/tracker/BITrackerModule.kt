package com.dalveren.app.react.modules.app.tracker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.tracking.TrackingSettings

/** Sends the pages' BI events through the app's tracker, when tracking is on. */
class BITrackerModule(context: ReactApplicationContext, private val biTracker: TrackingSettings) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GABITracker"

    @ReactMethod
    fun track() {
        if (biTracker.enabled) {
            biTracker.track()
        }
    }
}
