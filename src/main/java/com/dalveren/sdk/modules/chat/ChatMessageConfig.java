package com.dalveren.sdk.modules.chat;

/**
 * How the chat list shows a module's message type: inside the usual bubble or not, across the
 * whole width or not, with the sender's avatar or not, with the time and the send status or not,
 * and whether the module brings its own layout.
 */
public final class ChatMessageConfig {

    public final boolean bubbleEnabled;
    public final boolean customLayout;
    public final boolean fullWidth;
    public final boolean showAvatar;
    public final boolean showTime;
    public final boolean showStatus;

    ChatMessageConfig(Builder builder) {
        this.bubbleEnabled = builder.bubbleEnabled;
        this.customLayout = builder.customLayout;
        this.fullWidth = builder.fullWidth;
        this.showAvatar = builder.showAvatar;
        this.showTime = builder.showTime;
        this.showStatus = builder.showStatus;
    }

    public static final class Builder {
        public boolean bubbleEnabled = true;
        public boolean customLayout;
        public boolean fullWidth;
        public boolean showAvatar = true;
        public boolean showTime = true;
        public boolean showStatus = true;

        public ChatMessageConfig build() {
            return new ChatMessageConfig(this);
        }
    }
}
