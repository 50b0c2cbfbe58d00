package com.dalveren.sdk.modules.chat;

/**
 * How the chat list shows a module's message type: inside the usual bubble or not, and whether the
 * module brings its own layout.
 */
public final class ChatMessageConfig {

    public final boolean bubbleEnabled;
    public final boolean customLayout;

    ChatMessageConfig(Builder builder) {
        this.bubbleEnabled = builder.bubbleEnabled;
        this.customLayout = builder.customLayout;
    }

    public static final class Builder {
        public boolean bubbleEnabled = true;
        public boolean customLayout;

        public ChatMessageConfig build() {
            return new ChatMessageConfig(this);
        }
    }
}
