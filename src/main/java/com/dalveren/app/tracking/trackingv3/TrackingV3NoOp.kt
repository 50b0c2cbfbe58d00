package com.dalveren.app.tracking.trackingv3

import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * The tracker used while BI tracking is switched off: it sends nothing.
 */
object TrackingV3NoOp : BiTrackerV3("", "") {
    override fun send(info: Info) = Unit
}
