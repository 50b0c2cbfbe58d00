package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper
import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus

/**
 * Uses MessageStore and ChatStore rather than the agent stores, and still takes the badge helper
 * and user info.
 */
class ChatPreviewUserProcessor(
    private val eventBus: EventBus,
    private val messageStore: MessageStore,
    private val chatStore: ChatStore,
    private val chatBadgeStore: ChatBadgeHelper,
    private val msgPreviewHelper: ConversationPreviewHelper,
    private val userInfo: UserInfo,
    private val syncLatestConversationInteractor: SyncLatestConversationInteractor2
)
