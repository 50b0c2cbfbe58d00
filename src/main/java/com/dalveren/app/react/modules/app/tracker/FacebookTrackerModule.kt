package com.dalveren.app.react.modules.app.tracker

import com.facebook.appevents.AppEventsLogger
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dalveren.app.tracking.FacebookLoggerHolder

/** Logs the pages' app events to Facebook; the holder's logger is made on the first event. */
class FacebookTrackerModule(context: ReactApplicationContext, private val loggerHolder: FacebookLoggerHolder) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GAFacebookTracker"

    @ReactMethod
    fun logEvent(eventName: String, params: ReadableMap?) {
        val logger = loggerHolder.facebookLogger ?: AppEventsLogger.newLogger(loggerHolder.context)
        loggerHolder.facebookLogger = logger
        logger.logEvent(eventName, params?.let { Arguments.toBundle(it) })
    }
}
