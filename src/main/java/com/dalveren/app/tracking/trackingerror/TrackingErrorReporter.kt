/*
 * Sends tracking failures as performance events, but only a sampled share of them. The four public
 * entry points each fix an error type (LOCAL, SDK, HTTP, API) and pass on to track. reportLocal
 * and reportSdk turn a null code into 9999. track applies the sample and builds a five-field JSON
 * payload. It wraps the payload in a PerformanceEvent and sends it only while tracking settings
 * are enabled.
 */
package com.dalveren.app.tracking.trackingerror

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.tracker.appperfmon.PerformanceEvent
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.tracking.trackingerror.data.TrackErrorType
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random

/**
 * sampleRate is a percentage. nextInt(100) gives 0..99, so 25 sends about a quarter of events, 0
 * or less sends none, and 100 or more sends all.
 */
class TrackingErrorReporter(val sampleRate: Int) {
    fun reportLocal(
        trackContext: TrackContext,
        endpoint: TrackEndpoint,
        errorCode: Int?,
        debugLog: String? = ""
    ) {
        track(trackContext, endpoint, errorCode ?: 9999, TrackErrorType.LOCAL, debugLog)
    }
    fun reportSdk(
        trackContext: TrackContext,
        endpoint: TrackEndpoint,
        errorCode: Int?,
        debugLog: String?
    ) {
        track(trackContext, endpoint, errorCode ?: 9999, TrackErrorType.SDK, debugLog)
    }
    fun trackHttp(
        trackContext: TrackContext,
        endpoint: TrackEndpoint,
        errorCode: Int,
        debugLog: String? = ""
    ) {
        track(trackContext, endpoint, errorCode, TrackErrorType.HTTP, debugLog)
    }
    fun trackApi(
        trackContext: TrackContext,
        endpoint: TrackEndpoint,
        errorCode: Int,
        debugLog: String? = ""
    ) {
        track(trackContext, endpoint, errorCode, TrackErrorType.API, debugLog)
    }

    fun track(
        trackContext: TrackContext,
        endpoint: TrackEndpoint,
        errorCode: Int,
        errorType: TrackErrorType,
        debugLog: String?
    ) {
        // only a sampled share of errors is reported
        if (Random().nextInt(100) >= sampleRate) return
        // Sampling runs first, so dropped events never read the settings.
        val trackingSettings = ShopeeApplication.get().component.trackingSettings()
        val data = JsonObject()
        data.addProperty("errorCode", errorCode)
        data.addProperty("errorType", errorType.value)
        // Gson stores a null debugLog as a JSON null rather than omitting the key.
        data.addProperty("debugLog", debugLog)
        data.addProperty("endpoint", endpoint.value)
        data.addProperty("context", trackContext.value)
        val event = PerformanceEvent(1, data)
        // The event is built even when tracking is disabled. It is then simply discarded.
        if (trackingSettings.enabled) {
            TrackerFactory.getPerformance().track(event)
        }
    }
}
