/*
 * Defines a Wire protobuf message with no fields; equals accepts any instance of the type, and
 * hashCode is always 0, consistent with that.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

public final class ChatMsgLiveAgentPrompt extends Message {

    private static final long serialVersionUID = 0L;

    private ChatMsgLiveAgentPrompt(Builder builder) {
        // Delegates to the public constructor, then gives the base Message the builder so Wire can
        // keep its unknown fields.
        this();
        setBuilder(builder);
    }

    public ChatMsgLiveAgentPrompt() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChatMsgLiveAgentPrompt;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<ChatMsgLiveAgentPrompt> {

        public Builder() {
        }

        public Builder(ChatMsgLiveAgentPrompt message) {
            super(message);
        }

        @Override
        public ChatMsgLiveAgentPrompt build() {
            return new ChatMsgLiveAgentPrompt(this);
        }
    }
}
