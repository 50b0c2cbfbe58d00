/*
 * Returns one cached WhatsApp popup tracker and refreshes its page fields on every call.
 */
package com.dalveren.app.ui.auth2.signup2

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.tracking.WhatsappPopupTracker

class SignupTrackingHelper(val biTracker: BiTrackerV3) {
    var pageType: String? = null

    private val trackerLazy by lazy {
        WhatsappPopupTracker(biTracker)
    }

    fun buildTracker(): WhatsappPopupTracker {
        return trackerLazy.apply {
            pageType = biTracker.pageType
            // The this@ label is needed because the apply receiver has its own pageType.
            fromSource = this@SignupTrackingHelper.pageType
        }
    }
}
