/*
 * Registers a fixed list of event-bus observers through a lazily created singleton. Both methods
 * are synchronized and guarded by a flag, so repeated calls do nothing. Events marked
 * non-unregisterable stay on the bus and keep isRegistered true, so the next register skips them
 * rather than adding them twice.
 */
package com.dalveren.friends.base.event

import com.dalveren.friends.base.event.observer.LoginObserver
import com.dalveren.sdk.SdkHelper

class ShopeeEventObserver {

    companion object {
        val instance by lazy { ShopeeEventObserver() }
    }

    private val events: List<ShopeeEvent> by lazy {
        listOf(
            ShopeeEvent(
                eventName = "notifyLoginStatus",
                observer = LoginObserver.observer,
                unregisterable = false
            )
        )
    }

    private var isRegistered = false

    @Synchronized
    fun registerObservers() {
        if (isRegistered) return
        events.forEach {
            if (!it.isRegistered) {
                SdkHelper.getEventBus().register(it.eventName, it.observer)
                it.isRegistered = true
            }
        }
        isRegistered = true
    }

    @Synchronized
    fun unregisterObservers() {
        if (!isRegistered) return
        events.forEach {
            // The login event is non-unregisterable, so this loop currently removes nothing, yet
            // the flag below is still cleared.
            if (it.unregisterable) {
                SdkHelper.getEventBus().unregister(it.eventName, it.observer)
                it.isRegistered = false
            }
        }
        isRegistered = false
    }
}
