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

    /** One ad event of a banner the ads data describes (its image, target and campaign unit). */
    data class BannerEvent(
        val eventType: Int,
        val bannerId: Long,
        val targetUrl: String,
        val imageHash: String,
        val campaignUnitId: Int,
        val slotId: Int,
        val bannerSource: Int,
        val jsonData: String?,
        val dlJsonData: String?
    )

    fun track(event: BannerEvent) {
        AppLogger.log("Banner ad event ${event.eventType}, banner ${event.bannerId}, slot ${event.slotId}, " +
            "source ${event.bannerSource}, campaign unit ${event.campaignUnitId}, target ${event.targetUrl}")
    }

    fun sendTmsEvent(bannerId: Long, eventType: Int, eventName: String) {
        AppLogger.log("Banner ad event $eventName ($eventType), banner $bannerId")
    }
}
