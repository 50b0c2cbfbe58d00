package com.dalveren.app.react.modules.app.tracker

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.tracking.TrackingSettings

/** Tells the pages whether BI tracking is on, so they send their BI events only then. */
class BITrackerModule(context: ReactApplicationContext, private val biTracker: TrackingSettings) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GABITracker"

    @ReactMethod
    fun isEnabled(promise: Promise) {
        promise.resolve(biTracker.enabled)
    }
}
