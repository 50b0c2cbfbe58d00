package com.dalveren.feeds.mediapick.util.track

import com.dalveren.feeds.mediapick.MediaPickUtils
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/** Sends one picker event on the thread it runs on and hands its id on. */
class TrackEventMapper(private val eventId: Int, private val data: JsonObject) : Function<Int, Int> {
    override fun apply(ignored: Int): Int {
        MediaPickUtils.trackEvent(eventId, data)
        return eventId
    }
}
