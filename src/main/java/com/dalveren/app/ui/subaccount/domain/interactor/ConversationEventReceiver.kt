package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.LocalSendResult
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener

/**
 * Brings a conversation list interactor's cached rows up to date with the messages sent from a
 * sub-account chat room ("SA_CHAT_LOCAL_SEND_RESULT"): each message's conversation row takes it as
 * its last message, in the background.
 */
class ConversationEventReceiver(private val interactor: AbstractConversationListInteractor<*>) : EventBusHandle {

    val localSendResultHandler: EventBusListener = EventBusListener { event ->
        val result = event.data as? LocalSendResult.Success ?: return@EventBusListener
        result.messages.forEach { interactor.postRequest(ConversationMessageUpdateAction(interactor, it)) }
    }

    override fun register() {
        EventBus.register("SA_CHAT_LOCAL_SEND_RESULT", localSendResultHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_CHAT_LOCAL_SEND_RESULT", localSendResultHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
