package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.DiffUtil
import com.ixtefen.android.appkit.eventbus.a
import com.ixtefen.android.appkit.eventbus.c
import com.ixtefen.android.appkit.eventbus.g
import com.ixtefen.android.appkit.eventbus.h
import com.ixtefen.android.appkit.eventbus.j
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.domain.interactor.chat.TranslationResult
import com.dalveren.app.ui.chat2.ChatListDiff
import com.dalveren.app.ui.subaccount.ChatMessageSavedData
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageListRequest

/**
 * Each request uses presenter.hashCode() as its tag, so replies meant for other presenters can be
 * told apart.
 */
class ChatEventBusHandler(val presenter: ChatHistoryPresenter) : j {
    val onMessagesSaved: h = object : h {
        override fun onEvent(event: a) {
            val data = event.a as ChatMessageSavedData
            // Any saved batch triggers a load-more reload, whatever it contains.
            presenter.loadMessages(presenter.hashCode(), true)
        }
    }

    val onChatHistoryLoaded: h = object : h {
        override fun onEvent(event: a) {
            val data = event.a as ChatMessageListRequest
            // Only results requested by this presenter are applied
            if (presenter.hashCode() == data.shopId) {
                val view = presenter.view
                // Snapshot taken before the adapter changes, so the diff compares the old list
                // with the new one.
                val oldList = ArrayList(view.cachedList)
                val newList = ArrayList(data.messages)

                // Items are replaced before the updates are dispatched, so the adapter already
                // holds the new list when notified.
                view.adapter.items = ArrayList(data.messages)
                // false turns off move detection, so a reordered message is shown as a remove plus
                // an insert.
                val diff = DiffUtil.calculateDiff(ChatListDiff.ChatDiffCallback(oldList, newList), false)
                diff.dispatchUpdatesTo(view.adapter)
                // Kept as a separate copy for the next diff and for translation lookups.
                view.cachedList = ArrayList(data.messages)
            }
        }
    }

    val onOfferSuccess: h = object : h {
        override fun onEvent(event: a) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onBatchItemLoad: g = object : g {
        override fun a(event: a) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onOrderBatchSaved: g = object : g {
        override fun a(event: a) {
            presenter.loadMessages(presenter.hashCode(), false)
        }
    }

    val onRetryTranslation: h = object : h {
        override fun onEvent(event: a) {
            val targetLang = event.a as RetryTargetLang
            val messageId = targetLang.messageId
            // The id stays here until a result with a matching resultCode removes it.
            presenter.translatingIds.add(messageId)

            // If the message is not in cachedList, the request is still sent but no message is
            // flagged.
            val message = presenter.view.cachedList.firstOrNull { it.messageId == messageId }
            message?.setTranslating(true)
            presenter.retryTranslationInteractor.retryTranslation(
                presenter.hashCode(),
                messageId,
                presenter.conversationId,
                presenter.view.convId,
                targetLang.secTargetLang
            )
        }
    }

    val onRetryTranslationResult: h = object : h {
        override fun onEvent(event: a) {
            val result = event.a as TranslationResult
            if (result.resultCode == presenter.hashCode()) {
                presenter.translatingIds.remove(result.requestId)
                // The whole list is reloaded rather than the single translated message.
                presenter.loadMessages(presenter.hashCode(), false)
            }
        }
    }

    /**
     * Every topic, handler and bus here must be mirrored in unregister.
     */
    override fun register() {
        c.a("SA_CHAT_MESSAGES_SAVED", onMessagesSaved, c.a.NETWORK_BUS)
        c.a("SA_TO_BUYER_CHAT_HISTORY_LOAD", onChatHistoryLoaded, c.a.NETWORK_BUS)
        c.a("CMD_GET_OFFER_SUCCESS", onOfferSuccess, c.a.NETWORK_BUS)
        c.a("BATCH_ITEM_LOAD", onBatchItemLoad, c.a.NETWORK_BUS)
        c.a("ORDER_IN_BATCH_SAVED", onOrderBatchSaved, c.a.NETWORK_BUS)
        c.a("RETRY_TRANSLATION_RESULT", onRetryTranslationResult, c.a.NETWORK_BUS)
    }

    override fun registerUI() {
        // Retry requests arrive on the UI bus, so they follow the UI registration lifecycle.
        c.a("RETRY_TRANSLATION", onRetryTranslation, c.a.UI_BUS)
    }

    override fun unregister() {
        c.h("SA_CHAT_MESSAGES_SAVED", onMessagesSaved, c.a.NETWORK_BUS)
        c.h("SA_TO_BUYER_CHAT_HISTORY_LOAD", onChatHistoryLoaded, c.a.NETWORK_BUS)
        c.h("CMD_GET_OFFER_SUCCESS", onOfferSuccess, c.a.NETWORK_BUS)
        c.h("BATCH_ITEM_LOAD", onBatchItemLoad, c.a.NETWORK_BUS)
        c.h("ORDER_IN_BATCH_SAVED", onOrderBatchSaved, c.a.NETWORK_BUS)
        c.h("RETRY_TRANSLATION_RESULT", onRetryTranslationResult, c.a.NETWORK_BUS)
    }

    override fun unregisterUI() {
        c.h("RETRY_TRANSLATION", onRetryTranslation, c.a.UI_BUS)
    }
}
