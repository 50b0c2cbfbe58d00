package com.dalveren.app.ui.bizchat

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor

/**
 * Relays the business chat's data events to its presenter: saved and sent messages while the
 * screen exists (the list is read again), loaded messages and the other party's info while it is
 * shown, with the input bar's sends. Loads for another request or another anchor are dropped.
 */
class BizChatEventHandler(val presenter: BizChatPresenter) : EventBusHandle {

    override fun register() {
        EventBus.register("BIZ_CHAT_MESSAGES_SAVED", messagesChangedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("BIZ_CHAT_SEND_SUCCESS", messagesChangedHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("BIZ_CHAT_MESSAGES_SAVED", messagesChangedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("BIZ_CHAT_SEND_SUCCESS", messagesChangedHandler, EventBus.Bus.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("BIZ_CHAT_MESSAGES_LOADED", messagesLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("BIZ_CHAT_CACHED_CONVERSATION_INFO_LOADED", infoLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("BIZ_CHAT_CONVERSATION_INFO_LOADED", infoLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("BIZ_CHAT_MESSAGES_LOADED", messagesLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("BIZ_CHAT_CACHED_CONVERSATION_INFO_LOADED", infoLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("BIZ_CHAT_CONVERSATION_INFO_LOADED", infoLoadedHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("ON_SEND", sendHandler, EventBus.Bus.UI_BUS)
    }

    val messagesChangedHandler = EventBusListener {
        presenter.fetchMessages()
    }

    val messagesLoadedHandler = EventBusListener { message ->
        val result = message.data as GetBizChatMessagesInteractor.Result
        if (result.requestId != presenter.requestHash ||
                result.forMessageId != presenter.loadingState.targetMessageId) {
            return@EventBusListener
        }
        presenter.messages = ArrayList(result.messages)
        presenter.isInitialLoad = false
        presenter.mView.setMessages(presenter.messages)
        presenter.mView.mChatHelper.run {
            if (presenter.isLoadingOlder) footerView?.let { removeLoadingView(it) }
            if (presenter.isLoadingNewer) headerView?.let { removeLoadingView(it) }
        }
        presenter.isLoadingOlder = false
        presenter.isLoadingNewer = false
        presenter.updateLoadEnabled()
    }

    /** The text sent from the input bar goes out into this conversation, once its ids are known. */
    val sendHandler = EventBusListener { message ->
        val sender = presenter.mBizChatMessageSender
        if (sender.isReady()) {
            sender.mSendTextBizChatInteractor.apply {
                bizId = sender.chatId
                convId = sender.convId
                text = message.data as String
            }.execute()
        }
    }

    val infoLoadedHandler = EventBusListener { message ->
        val result = message.data as GetBizChatConversationInfoInteractor.Result
        presenter.bizChatInfo = result.chatInfo
    }
}
