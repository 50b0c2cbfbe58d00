/*
 * Same shape as the preview sync holder but built on MessageStore and ChatStore rather than the
 * agent and conversation stores.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * With no body, its five arguments are only exposed as read-only properties.
 */
class ChatPreviewSyncProcessorB(
        val eventBus: EventBus,
        val messageStore: MessageStore,
        val chatStore: ChatStore,
        val msgPreviewHelper: ConversationPreviewHelper,
        val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
