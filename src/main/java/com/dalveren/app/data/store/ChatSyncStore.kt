package com.dalveren.app.data.store

/**
 * The chat sync's store, handed to the chat list and sync interactors (see
 * AppUtil.provideChatSyncInteractor).
 */
class ChatSyncStore
