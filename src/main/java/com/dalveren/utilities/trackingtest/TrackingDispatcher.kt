/*
 * Passes each tracking event on to every registered listener, in the order they were added.
 */
package com.dalveren.utilities.trackingtest

object TrackingDispatcher: TrackingListener {
  val listeners = ArrayList<TrackingListener>()

  override fun dispatchEvent(context: Int, bridgeName: String, eventName: String, message: Any?) {
    listeners.forEach { listener ->
      listener.dispatchEvent(context, bridgeName, eventName, message)
    }
  }
}
