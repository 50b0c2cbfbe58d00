/*
 * Loads a buyer chat history through ChatMessageLoadInteractor and owns a ChatEventBusHandler
 * whose listeners call back into it. The base presenter's register hooks are forwarded to the
 * handler's matching methods. translatingIds is shared with the handler, which adds an id when a
 * retry starts and removes it when the result arrives.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageLoadInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatHistoryParams

class ChatHistoryPresenter(
    val getChatHistoryInteractor: ChatMessageLoadInteractor,
    val retryTranslationInteractor: RetryTranslationInteractor,
) : BasePresenter<ChatHistoryContract>() {

    val eventHandler: EventBusHandle = ChatEventBusHandler(this)
    var conversationId: Int = 0
    val messageIds = mutableListOf<Long>()
    val translatingIds = mutableSetOf<Long>()

    override fun onUnregister() {
        eventHandler.unregister()
    }

    override fun onUnregisterUI() {
        eventHandler.unregisterUI()
    }

    override fun onRegister() {
        eventHandler.register()
    }

    override fun onRegisterUI() {
        eventHandler.registerUI()
    }

    /**
     * shopId is whatever the caller passes; the handler always passes this presenter's hashCode.
     */
    fun loadMessages(shopId: Int, isLoadMore: Boolean) {
        getChatHistoryInteractor.submit(
            GetChatHistoryParams(
                shopId,
                conversationId,
                messageIds,
                isLoadMore
            )
        )
    }

}
