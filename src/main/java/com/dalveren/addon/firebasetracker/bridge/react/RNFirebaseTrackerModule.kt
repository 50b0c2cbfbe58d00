package com.dalveren.addon.firebasetracker.bridge.react

import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.firebasetracker.FirebaseTrackerHandler
import com.dalveren.addon.firebasetracker.proto.TrackEventRequest
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** The React side's Firebase tracking call, for the screen on top. */
class RNFirebaseTrackerModule(
    reactContext: ReactApplicationContext,
    private val handler: FirebaseTrackerHandler
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun trackEvent(params: String?) {
        val activity = currentActivity ?: return
        handler.trackEvent(activity, ProtoBase.parse(params, TrackEventRequest::class.java))
    }

    companion object {
        const val NAME = "GAFirebaseTracker"
    }
}
