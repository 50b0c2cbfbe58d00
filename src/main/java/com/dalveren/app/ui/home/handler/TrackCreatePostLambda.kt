/*
 * A one-argument function that, when given true, logs create_post and add_story events for the
 * current home tab. The feed tab uses the FEED location and the me tab location 1, each event
 * sharing the same location list.
 */
package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.home.IHomeView

class TrackCreatePostLambda(val owner: HomeTrackingHandler): Function1<Boolean, Unit> {
    /**
     * False does nothing, and so does a missing home view.
     */
    override fun invoke(enable: Boolean) {
        if (enable) {
            val iHomeView: IHomeView = owner.homeActivity.view ?: return
            val tabId = iHomeView.currentTabId
            // Only feed and me are handled; any other tab logs nothing.
            when (tabId) {
                "feed" -> {
                    val locations = listOf(BiTrackerV3.FEED)
                    owner.biTrackerV3.trackEvents(
                        BiTrackerV3.TrackingParams.of("feed", "create_post", "create_new"),
                        locations,
                    )
                    owner.biTrackerV3.trackEvents(
                        BiTrackerV3.TrackingParams.of("feed", "add_story", "create_new"),
                        locations,
                    )
                }
                "me" -> {
                    owner.biTrackerV3.trackEvents(
                        BiTrackerV3.TrackingParams.of("me", "create_post", "create_new"),
                        listOf(BiTrackerV3.TrackingParams.ofLocation(1)),
                    )
                    owner.biTrackerV3.trackEvents(
                        BiTrackerV3.TrackingParams.of("me", "add_story", "create_new"),
                        listOf(BiTrackerV3.TrackingParams.ofLocation(1)),
                    )
                }
            }
        }
    }
}
