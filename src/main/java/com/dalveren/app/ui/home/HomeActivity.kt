package com.dalveren.app.ui.home

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.base.BaseActivity3

/**
 * The home screen, started as its generated subclass [HomeActivity_], which is the launcher.
 */
open class HomeActivity : BaseActivity3() {
    /**
     * Tracks the home page's clicks and impressions.
     */
    init {
        biTracker = BiTrackerV3("home")
    }
}
