/*
 * Adapts the app-kit EventBus to EventManager2, sending every register, post and unregister call
 * through the network bus type.
 */
package com.dalveren.pluginaccount.event

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage

class EventBusImpl : EventManager2 {

    override fun register(eventId: String, subscriber: EventBusListener) {
        EventBus.register(eventId, subscriber, EventBus.BusType.NETWORK_BUS)
    }

    override fun post(eventId: String, message: EventBusMessage) {
        EventBus.post(eventId, message, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister(eventId: String) {
        // This form removes no subscriber. It posts an empty message on the id, so listeners that
        // are still registered receive it.
        post(eventId, EventBusMessage())
    }

    override fun unregister(eventId: String, subscriber: EventBusListener) {
        EventBus.unregister(eventId, subscriber, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Sticky registration uses the same plain register call as register, with the network bus
     * type.
     */
    override fun registerSticky(eventId: String, subscriber: EventBusListener) {
        EventBus.register(eventId, subscriber, EventBus.BusType.NETWORK_BUS)
    }
}
