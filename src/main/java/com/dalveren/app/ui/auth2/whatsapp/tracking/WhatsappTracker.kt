/*
 * Adds page and action tracking holders to the base auth tracker and creates each one lazily.
 * Before returning a holder, each accessor copies pageType2 and the base pageType into it.
 */
package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.auth2.tracking.BaseAuthTracker

class WhatsappTracker(biTrackerV3: BiTrackerV3) : BaseAuthTracker(biTrackerV3) {

    var pageType2: String = biTrackerV3.pageType
    private val pageTrackingLazy = lazy { PageTrackingData(biTrackerV3) }
    private val actionTrackingLazy = lazy { ActionTrackingData(biTrackerV3) }

    fun pageTracking(): PageTrackingData {
        // The holder is created once and reused, so its fields hold the values from the latest
        // call.
        return pageTrackingLazy.value.apply {
            this.pageType = pageType2
            this.source = this@WhatsappTracker.pageType
        }
    }

    fun actionTracking(): ActionTrackingData {
        return actionTrackingLazy.value.apply {
            this.pageType = pageType2
            this.source = this@WhatsappTracker.pageType
        }
    }
}
