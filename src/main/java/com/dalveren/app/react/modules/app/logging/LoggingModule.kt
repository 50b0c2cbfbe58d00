package com.dalveren.app.react.modules.app.logging

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixtefen.android.appkit.logging.AppLogger

/** Writes the pages' log lines to the app's log. */
class LoggingModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GALogging"

    @ReactMethod
    fun log(level: String, message: String) {
        when (level) {
            "error" -> AppLogger.error("%s", message)
            "warn" -> AppLogger.warn("%s", message)
            else -> AppLogger.info("%s", message)
        }
    }
}
