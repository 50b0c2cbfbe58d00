package com.dalveren.feeds.mediapick.util.track

import io.reactivex.functions.Consumer

/** The end of a sent picker event: nothing more to do. */
object TrackSuccessConsumer : Consumer<Int> {
    override fun accept(eventId: Int) {
    }
}
