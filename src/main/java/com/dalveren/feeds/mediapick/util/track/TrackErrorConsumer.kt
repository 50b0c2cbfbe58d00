package com.dalveren.feeds.mediapick.util.track

import com.dalveren.feeds.mediapick.logError
import io.reactivex.functions.Consumer

/** A picker event that could not be sent: logged, as the event is not retried. */
object TrackErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        logError("TrackEvent", error.toString())
    }
}
