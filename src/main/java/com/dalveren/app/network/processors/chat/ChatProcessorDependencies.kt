/*
 * Holds a user, a P2P chat message store, a sub-account message store and an event bus as
 * read-only properties in one object.
 */
package com.dalveren.app.network.processors.chat

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.util.EventBus

class ChatProcessorDependencies(
    val user: UserInfo,
    val messageStore: ChatMessageStore,
    val saMessageStore: MessageStore,
    val eventBus: EventBus
)
