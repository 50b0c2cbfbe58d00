/*
 * Wraps one BiTrackerV3 so it can be passed around as a single held value.
 */
package com.dalveren.app.ui.product.newsearch.tabs

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

class TabTrackingHolder(val biTrackerV3: BiTrackerV3)
