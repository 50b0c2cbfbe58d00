package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Stand-in for the home banners' ad event reporting (event type 1 impression, 2 click): the ad
 * service is not part of the app, so the events are written to the log.
 */
object BannerTracker {

    fun track(position: Int, eventType: Int, bannerId: Long) {
        AppLogger.log("Banner ad event $eventType at position $position, banner $bannerId")
    }

    fun sendTmsEvent(bannerId: Long, eventType: Int, eventName: String) {
        AppLogger.log("Banner ad event $eventName ($eventType), banner $bannerId")
    }
}
