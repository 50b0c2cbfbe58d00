/*
 * Defines a Wire protobuf message with no fields, so any two instances are equal and share the
 * hash 0.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

public final class ChatMsgFaqUnsupportedInput extends Message {

    private static final long serialVersionUID = 0L;

    private ChatMsgFaqUnsupportedInput(Builder builder) {
        // Runs the public no-arg constructor, then passes the builder to the base Message, which
        // in Wire keeps unknown fields.
        this();
        setBuilder(builder);
    }

    public ChatMsgFaqUnsupportedInput() {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChatMsgFaqUnsupportedInput;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqUnsupportedInput> {

        public Builder() {
        }

        public Builder(ChatMsgFaqUnsupportedInput message) {
            super(message);
        }

        @Override
        public ChatMsgFaqUnsupportedInput build() {
            return new ChatMsgFaqUnsupportedInput(this);
        }
    }
}
