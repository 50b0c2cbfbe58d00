/*
 * Holds an immutable protobuf message with four optional fields: a text string, a boolean flag, a
 * payload string and an unsigned 32-bit variant, each bound to its wire tag by ProtoField.
 * Instances are made only through Builder.build(), which passes the builder to the private
 * constructor. The constructor copies each field and then hands the builder to the Message base
 * through setBuilder. equals and hashCode cover exactly these four fields, and hashCode caches its
 * result in the inherited hashCode field.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgGeneralOption extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean request_live_agent;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String payload;

    /**
     * Wire carries uint32 in a signed Integer with the same bits, so a wire value of 4294967295
     * reads here as -1.
     */
    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer variant;

    private ChatMsgGeneralOption(Builder builder) {
        this.text = builder.text;
        this.request_live_agent = builder.request_live_agent;
        this.payload = builder.payload;
        this.variant = builder.variant;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgGeneralOption)) return false;
        ChatMsgGeneralOption o = (ChatMsgGeneralOption) other;
        return equals(text, o.text)
                && equals(request_live_agent, o.request_live_agent)
                && equals(payload, o.payload)
                && equals(variant, o.variant);
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed, so a message whose fields are all null hashes
        // to 0 and is recomputed on every call. The 37 multiplier makes field order matter.
        int result = hashCode;
        if (result == 0) {
            result = text != null ? text.hashCode() : 0;
            result = result * 37 + (request_live_agent != null ? request_live_agent.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            result = result * 37 + (variant != null ? variant.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgGeneralOption> {

        public String text;
        public Boolean request_live_agent;
        public String payload;
        public Integer variant;

        public Builder() {
        }

        /**
         * super(message) has to run first, as Java requires; a null message then leaves every
         * builder field null.
         */
        public Builder(ChatMsgGeneralOption message) {
            super(message);
            if (message == null) return;
            this.text = message.text;
            this.request_live_agent = message.request_live_agent;
            this.payload = message.payload;
            this.variant = message.variant;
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

        public Builder variant(Integer variant) {
            this.variant = variant;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current fields, so one builder can
         * produce several messages.
         */
        @Override
        public ChatMsgGeneralOption build() {
            return new ChatMsgGeneralOption(this);
        }
    }
}
