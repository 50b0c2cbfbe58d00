/*
 * Opens the create-post route from the home screen and logs which tab it was opened from. Two
 * feature toggles choose the event: when both are on it logs create_post with create_new,
 * otherwise the older create_new_post event with an empty second argument.
 */
package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.IHomeView
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.routeToRouter

class HomeTrackingHandler(
    val homeActivity: HomeActivity,
    val biTrackerV3: BiTrackerV3,
    val featureToggleManager: FeatureToggleManager
) : BaseHomeHandler() {

    /**
     * Returns without routing or tracking when the home activity has no view.
     */
    fun trackCreatePost() {
        val iHomeView: IHomeView = homeActivity.view.run {
            if (this == null) {
                return
            }
            this
        }
        // Read before routing, so the logged tab is the one shown when the call was made.
        val tab = iHomeView.currentTabId
        routeToRouter(homeActivity, "ShopeeFeedsCreatePost")
        // tracking
        if (isCreatePostEnabled()) {
            // Only the feed and me tabs are logged; from any other tab the route still opens but
            // nothing is tracked.
            when (tab) {
                "feed" ->
                    biTrackerV3.trackEvent("create_post", "create_new", BiTrackerV3.FEED, "feed")
                "me" ->
                    biTrackerV3.trackEvent("create_post", "create_new", BiTrackerV3.TrackingParams.ofLocation(1), "me")
            }
        } else {
            when (tab) {
                "feed" ->
                    biTrackerV3.trackEvent("create_new_post", "", BiTrackerV3.FEED, "feed")
                "me" ->
                    biTrackerV3.trackEvent("create_new_post", "", BiTrackerV3.TrackingParams.ofLocation(1), "me")
            }
        }
    }

    /**
     * True only when both toggles are on; each is looked up with a null default.
     */
    fun isCreatePostEnabled(): Boolean {
        return featureToggleManager.isToggleOnOrDefault(
            "52b49ef856f71594d322c5d5f8ca4bb8076759ea7fc17e93d7ed35f773e229ff",
            null
        ) && featureToggleManager.isToggleOnOrDefault(
            "de81100b94fbcc17aec66d87ac7afe110eb77d68f0b277a799b083bff70d133d",
            null
        )
    }
}
