/*
 * Holds the dependencies for user-aware chat previews: event bus, MessageStore, ChatStore, badge
 * store, preview helper, user info and SyncLatestConversationInteractor2.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * The class has no body, so these seven arguments exist only as read-only properties fixed at
 * construction.
 */
class ChatPreviewUserProcessor(
    val eventBus: EventBus,
    val messageStore: MessageStore,
    val chatStore: ChatStore,
    val chatBadgeStore: ChatBadgeStore,
    val msgPreviewHelper: ConversationPreviewHelper,
    val userInfo: UserInfo,
    val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
