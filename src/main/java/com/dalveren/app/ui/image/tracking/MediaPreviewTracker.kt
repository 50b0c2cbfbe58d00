package com.dalveren.app.ui.image.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/**
 * The tracker of the expanded media preview; its tracking actions send their events through
 * biTrackerV3.
 */
class MediaPreviewTracker(val biTrackerV3: BiTrackerV3)
