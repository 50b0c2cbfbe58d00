package com.dalveren.app.react.modules.app.data;

import javax.inject.Provider;

public final class UnreadChatAndFriendStatusBridgeProvider implements Provider {
    /**
     * A single shared provider instance; each get() still builds a new bridge.
     */
    public static final UnreadChatAndFriendStatusBridgeProvider INSTANCE = new UnreadChatAndFriendStatusBridgeProvider();

    @Override
    public Object get() {
        return new UnreadChatAndFriendStatusBridge();
    }
}
