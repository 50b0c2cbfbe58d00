package com.dalveren.sdk.modules.chat;

/** What the chat may do with a module's message: reply to it, copy it, forward it. */
public final class MessageOptions {

    public final boolean canReply;
    public final boolean canCopy;
    public final boolean canForward;

    MessageOptions(Builder builder) {
        this.canReply = builder.canReply;
        this.canCopy = builder.canCopy;
        this.canForward = builder.canForward;
    }

    public static final class Builder {
        public boolean canReply;
        public boolean canCopy;
        public boolean canForward;

        public MessageOptions build() {
            return new MessageOptions(this);
        }
    }
}
