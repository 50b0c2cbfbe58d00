/*
 * Pairs an event-bus event name with its observer and tracks its registration.
 */
package com.dalveren.friends.base.event

import com.dalveren.sdk.event.EventObserver

data class ShopeeEvent(
    val eventName: String,
    val observer: EventObserver,
    val unregisterable: Boolean
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isRegistered = false
}
