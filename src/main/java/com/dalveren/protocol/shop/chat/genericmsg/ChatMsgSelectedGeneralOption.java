/*
 * Holds an immutable Wire message for a chosen option: a text, a boolean flag and a payload. These
 * use the same tags 1 to 3 and the same types as ChatMsgGeneralOption, but this class has no field
 * for tag 4. Messages come only from Builder.build(), and equals and hashCode use the three
 * fields.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgSelectedGeneralOption extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean request_live_agent;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String payload;

    private ChatMsgSelectedGeneralOption(Builder builder) {
        this.text = builder.text;
        this.request_live_agent = builder.request_live_agent;
        this.payload = builder.payload;
        // setBuilder runs last, after every field is assigned, and lets the Message base take over
        // state the builder carries.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgSelectedGeneralOption)) return false;
        ChatMsgSelectedGeneralOption o = (ChatMsgSelectedGeneralOption) other;
        return equals(text, o.text)
                && equals(request_live_agent, o.request_live_agent)
                && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash that is not yet computed. With only text "a" set, the result is 97 *
        // 37 * 37 = 132793. A flag of true adds Boolean's hash 1231 before the last multiply.
        int result = hashCode;
        if (result == 0) {
            result = text != null ? text.hashCode() : 0;
            result = result * 37 + (request_live_agent != null ? request_live_agent.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgSelectedGeneralOption> {

        public String text;
        public Boolean request_live_agent;
        public String payload;

        public Builder() {
        }

        /**
         * super(message) must come first; the null check then returns an empty builder.
         */
        public Builder(ChatMsgSelectedGeneralOption message) {
            super(message);
            if (message == null) return;
            this.text = message.text;
            this.request_live_agent = message.request_live_agent;
            this.payload = message.payload;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder request_live_agent(Boolean request_live_agent) {
            this.request_live_agent = request_live_agent;
            return this;
        }

        public Builder payload(String payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public ChatMsgSelectedGeneralOption build() {
            return new ChatMsgSelectedGeneralOption(this);
        }
    }
}
