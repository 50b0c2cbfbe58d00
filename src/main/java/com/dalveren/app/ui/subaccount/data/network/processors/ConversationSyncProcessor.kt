/*
 * Keeps the data event bus, an AgentMessageStore and a ChatConversationStore as read-only
 * properties; the class declares no methods.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.AgentMessageStore
import com.dalveren.app.ui.subaccount.data.store.ChatConversationStore
import com.dalveren.app.util.EventBus

class ConversationSyncProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: AgentMessageStore,
    val conversationStore: ChatConversationStore
)
