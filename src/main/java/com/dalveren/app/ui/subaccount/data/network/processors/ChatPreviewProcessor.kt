/*
 * Groups the dependencies for chat preview work: the event bus, agent message and conversation
 * stores, badge store, user info, a preview helper and SyncLatestConversationInteractor2.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * It has no body, so it only exposes these seven arguments as read-only properties.
 */
class ChatPreviewProcessor(
    val eventBus: EventBus,
    val messageStore: AgentMessageStore,
    val chatStore: ChatConversationStore,
    val chatBadgeStore: ChatBadgeStore,
    val userInfo: UserInfo,
    val msgPreviewHelper: ConversationPreviewHelper,
    val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
