package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * Works over the agent message and conversation stores, unlike ChatPreviewUserProcessor, which
 * takes MessageStore and ChatStore.
 */
class ChatPreviewProcessor(
    private val eventBus: EventBus,
    private val messageStore: AgentMessageStore,
    private val chatStore: ChatConversationStore,
    private val chatBadgeStore: ChatBadgeHelper,
    private val userInfo: UserInfo,
    private val msgPreviewHelper: ConversationPreviewHelper,
    private val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
