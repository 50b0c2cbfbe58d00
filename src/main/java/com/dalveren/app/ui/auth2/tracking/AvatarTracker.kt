/*
 * Sends avatar click events under the fixed login_avatar page type instead of the inherited
 * pageType.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * 头像区域的埋点（点击头像）
 *
 */
internal class AvatarTracker(biTrackerV3: BiTrackerV3) : BaseAuthTracker(biTrackerV3) {

    var enabled: Boolean = true

    fun trackAvatarClick(targetType: String) {
        biTrackerV3.trackClick(targetType, pageType = "login_avatar")
    }

}
