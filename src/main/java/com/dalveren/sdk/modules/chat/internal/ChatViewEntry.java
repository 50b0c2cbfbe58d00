package com.dalveren.sdk.modules.chat.internal;

/** The registry's entry for one open chat screen. */
public final class ChatViewEntry {

    public final ChatViewInfo info;

    public ChatViewEntry(ChatViewInfo info) {
        this.info = info;
    }
}
