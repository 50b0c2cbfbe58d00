package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore
import com.dalveren.app.util.EventBus

/**
 * Brings all of the sub-account's conversations up to date with the server in the background: the
 * newest conversations, then the ones waiting in the chat store; the chat screens are told
 * (SUB_ACCOUNT event) when the server answered.
 */
class SyncAllConversationInteractor(
    private val eventBus: EventBus,
    private val conversationStore: SAConversationStore,
    private val chatStore: SubAccountChatStore,
) {
    fun execute(param: SyncAllConversationParam) {
        ChatExecutorHolder.executor.execute {
            if (conversationStore.requestLatestConversations()) {
                chatStore.syncAllLocalRequest()
                eventBus.getBus().subAccountSynced.post()
            }
        }
    }
}

/**
 * The request of a full sync: it takes no options.
 */
class SyncAllConversationParam
