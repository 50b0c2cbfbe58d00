/*
 * Wraps a single BiTrackerV3 in a read-only property.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.BiTrackerV3

internal class BiTrackerHolder(val biTrackerV3: BiTrackerV3)
