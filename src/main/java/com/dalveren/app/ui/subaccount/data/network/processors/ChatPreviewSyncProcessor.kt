/*
 * Bundles the event bus, agent message and conversation stores, a preview helper and
 * SyncLatestConversationInteractor2 for preview sync work.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * No body: the five arguments are kept only as read-only properties.
 */
class ChatPreviewSyncProcessor(
    val eventBus: EventBus,
    val messageStore: AgentMessageStore,
    val chatStore: ChatConversationStore,
    val msgPreviewHelper: ConversationPreviewHelper,
    val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
