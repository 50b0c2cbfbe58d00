/*
 * Supplies a new ChatListState on every get, so each injection point receives its own state.
 */
package com.dalveren.app.ui.chat2;

import javax.inject.Provider;

public final class ChatListStateProvider implements Provider {
    public static final ChatListStateProvider instance = new ChatListStateProvider();

    @Override
    public Object get() {
        return new ChatListState();
    }
}
