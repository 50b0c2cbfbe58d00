/*
 * Bundles the data event bus, a MessageStore and a ChatStore as read-only properties, with no
 * behavior of its own.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.util.EventBus

class ConversationMessageProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: MessageStore,
    val conversationStore: ChatStore
)
