package com.dalveren.app.ui.chat2

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/** The chat page's tracker: the presenter keeps one over the app's tracker for its page. */
class ChatPageTracker(val tracker: BiTrackerV3)
