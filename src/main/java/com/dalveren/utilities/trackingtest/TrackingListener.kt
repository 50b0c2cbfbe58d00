package com.dalveren.utilities.trackingtest

/**
 * Receives each tracking event a bridge sends (for tracking checks in test builds).
 */
interface TrackingListener {
  fun dispatchEvent(context: Int, bridgeName: String, eventName: String, message: Any?)
}
