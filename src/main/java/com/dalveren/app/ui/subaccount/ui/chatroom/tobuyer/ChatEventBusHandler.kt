/*
 * Turns event-bus messages into history reloads and list updates for one ChatHistoryPresenter.
 * Network-bus events ask the presenter to reload, passing its own hashCode as the request tag. The
 * loaded history arrives on another network event and is applied only when that tag matches.
 * UI-bus events queue a translation retry or open the cart, and the presenter drives the four
 * register and unregister methods.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.DiffUtil
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.chat.TranslationResult
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.chat2.ChatListDiff
import com.dalveren.app.ui.subaccount.ChatMessageSavedData
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageListRequest

/**
 * Each listener is held in a property, so register and unregister hand the bus the very same
 * object for a topic.
 */
class ChatEventBusHandler(val presenter: ChatHistoryPresenter) : EventBusHandle {
    val onMessagesSaved: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            val data = event.data as ChatMessageSavedData
            // Reloads with isLoadMore true, while the other reload triggers in this class pass
            // false.
            presenter.loadMessages(presenter.hashCode(), true)
        }
    }

    val onChatHistoryLoaded: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            val data = event.data as ChatMessageListRequest
            // Only results requested by this presenter are applied
            if (presenter.hashCode() == data.shopId) {
                val view = presenter.view
                // Both lists are copies taken before the adapter or cache changes, so the diff
                // compares fixed snapshots even if cachedList or data.messages is altered later.
                val oldList = ArrayList(view.cachedList)
                val newList = ArrayList(data.messages)

                // The adapter's items are swapped before the updates are dispatched, so its
                // notifications describe contents it already holds. detectMoves is false, so a
                // reordered row shows up as a removal plus an insertion.
                view.adapter.items = ArrayList(data.messages)
                val diff = DiffUtil.calculateDiff(ChatListDiff.ChatDiffCallback(oldList, newList), false)
                diff.dispatchUpdatesTo(view.adapter)
                // The cache is replaced last and becomes the old list for the next diff.
                view.cachedList = ArrayList(data.messages)
            }
        }
    }

    val onOfferSuccess: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onBatchItemLoad: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onOrderBatchSaved: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onRetryTranslation: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            val targetLang = event.data as RetryTargetLang
            val messageId = targetLang.messageId
            // The id stays in translatingIds until a matching result arrives; adding an id that is
            // already there changes nothing.
            presenter.translatingIds.add(messageId)

            // If the message is not in the cached list, no row is flagged, but the retry is still
            // queued.
            val message = presenter.view.cachedList.firstOrNull { it.messageId == messageId }
            message?.setTranslating(true)
            // The presenter's hashCode goes in as the first argument, the same value
            // onRetryTranslationResult compares against resultCode.
            presenter.retryTranslationInteractor.enqueueRetry(
                presenter.hashCode(),
                messageId,
                presenter.conversationId,
                presenter.view.convId,
                targetLang.secTargetLang
            )
        }
    }

    val onRetryTranslationResult: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            val result = event.data as TranslationResult
            // Results carrying another presenter's hashCode are ignored; a match clears the id
            // from translatingIds and reloads with isLoadMore false.
            if (result.resultCode == presenter.hashCode()) {
                presenter.translatingIds.remove(result.requestId)
                presenter.loadMessages(presenter.hashCode(), false)
            }
        }
    }

    /** An accepted offer's row: its Go to cart opens the cart with the screen's navigator. */
    val onGotoCart: EventBusListener = object : EventBusListener {
        // Both casts throw ClassCastException if the presenter's view is not a ChatHistoryView or
        // its context is not a BaseActivity.
        override fun onEvent(event: EventBusMessage) {
            ((presenter.view as ChatHistoryView).context as BaseActivity).navigator.openCart("")
        }
    }

    /**
     * Data topics go on the network bus here, and registerUI puts the two user-action topics on
     * the UI bus; unregister and unregisterUI remove the same topic, listener and bus triples.
     */
    override fun register() {
        EventBus.register("SA_CHAT_MESSAGES_SAVED", onMessagesSaved, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SA_TO_BUYER_CHAT_HISTORY_LOAD", onChatHistoryLoaded, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CMD_GET_OFFER_SUCCESS", onOfferSuccess, EventBus.BusType.NETWORK_BUS)
        EventBus.register("BATCH_ITEM_LOAD", onBatchItemLoad, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ORDER_IN_BATCH_SAVED", onOrderBatchSaved, EventBus.BusType.NETWORK_BUS)
        EventBus.register("RETRY_TRANSLATION_RESULT", onRetryTranslationResult, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("RETRY_TRANSLATION", onRetryTranslation, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_GOTO_CART", onGotoCart, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_CHAT_MESSAGES_SAVED", onMessagesSaved, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SA_TO_BUYER_CHAT_HISTORY_LOAD", onChatHistoryLoaded, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CMD_GET_OFFER_SUCCESS", onOfferSuccess, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("BATCH_ITEM_LOAD", onBatchItemLoad, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ORDER_IN_BATCH_SAVED", onOrderBatchSaved, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("RETRY_TRANSLATION_RESULT", onRetryTranslationResult, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("RETRY_TRANSLATION", onRetryTranslation, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_GOTO_CART", onGotoCart, EventBus.BusType.UI_BUS)
    }
}
