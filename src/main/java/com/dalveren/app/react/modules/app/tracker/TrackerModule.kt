package com.dalveren.app.react.modules.app.tracker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.ixtefen.android.appkit.logging.AppLogger

/** Takes the pages' analytics events; with no analytics service in the app they go to the log. */
class TrackerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GATracker"

    @ReactMethod
    fun logEvent(eventName: String, params: ReadableMap?) {
        AppLogger.info("track %s %s", eventName, params?.toHashMap())
    }
}
