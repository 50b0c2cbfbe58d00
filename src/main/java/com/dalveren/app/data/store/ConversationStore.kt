package com.dalveren.app.data.store

/**
 * The person-to-person conversation list's store, handed to the chat list, sync and unread
 * interactors (see AppUtil.provideChatListInteractor).
 */
class ConversationStore
