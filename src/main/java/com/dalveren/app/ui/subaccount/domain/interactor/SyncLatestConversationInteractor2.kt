package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.ChatExecutorHolder
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.util.EventBus

/**
 * Brings the sub-account's conversation list up to date with the server in the background, then
 * tells the chat screens (SUB_ACCOUNT event) when the server answered.
 */
class SyncLatestConversationInteractor2(
    private val eventBus: EventBus,
    private val conversationStore: SAConversationStore,
) {
    fun execute() {
        ChatExecutorHolder.executor.execute {
            if (conversationStore.requestLatestConversations()) {
                eventBus.getBus().subAccountSynced.post()
            }
        }
    }
}
