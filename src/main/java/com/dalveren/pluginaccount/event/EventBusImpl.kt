package com.dalveren.pluginaccount.event

import com.ixtefen.android.appkit.eventbus.a
import com.ixtefen.android.appkit.eventbus.c
import com.ixtefen.android.appkit.eventbus.f

/**
 * Every call goes to the NETWORK_BUS channel.
 */
class EventBusImpl : EventManager2 {

    override fun register(eventId: String, subscriber: f) {
        c.a(eventId, subscriber, c.a.NETWORK_BUS)
    }

    override fun post(eventId: String, message: a) {
        c.d(eventId, message, c.a.NETWORK_BUS)
    }

    /**
     * Unregistering is done by posting an empty message under the same event id.
     */
    override fun unregister(eventId: String) {
        post(eventId, a())
    }

    override fun registerSticky(eventId: String, subscriber: f) {
        c.h(eventId, subscriber, c.a.NETWORK_BUS)
    }
}
