/*
 * Defines an immutable Wire protobuf message with a single text field, built through the nested
 * Builder and compared and hashed by that text alone.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgLiveAgent extends Message {

    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    private ChatMsgLiveAgent(Builder builder) {
        this.text = builder.text;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgLiveAgent)) {
            return false;
        }
        ChatMsgLiveAgent other = (ChatMsgLiveAgent) obj;
        return equals(text, other.text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks an uncached hash. A null text gives 0, so that message is hashed again on every
        // call.
        if (result == 0) {
            result = text != null ? text.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgLiveAgent> {

        public String text;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder(ChatMsgLiveAgent message) {
            super(message);
            // With a null message the builder starts empty.
            if (message == null) {
                return;
            }
            this.text = message.text;
        }

        /**
         * No validation: build accepts a null text.
         */
        @Override
        public ChatMsgLiveAgent build() {
            return new ChatMsgLiveAgent(this);
        }
    }
}
