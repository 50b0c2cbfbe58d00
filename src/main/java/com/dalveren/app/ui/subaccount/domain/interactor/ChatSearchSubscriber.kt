package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener

/**
 * Runs the sub-account chat search again once chat messages have been fetched and stored
 * ("SA_CHAT_MESSAGES_SAVED"), as the search asks the server for the last messages it lacks and lists
 * only what is stored.
 */
class ChatSearchSubscriber(private val interactor: ChatSearchInteractor) : EventBusHandle {

    val messagesSavedHandler: EventBusListener = EventBusListener {
        interactor.pendingParams?.let { interactor.submit(it) }
    }

    override fun register() {
        EventBus.register("SA_CHAT_MESSAGES_SAVED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_CHAT_MESSAGES_SAVED", messagesSavedHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
