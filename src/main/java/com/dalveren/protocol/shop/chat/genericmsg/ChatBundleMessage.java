/*
 * Immutable Wire protobuf message holding a repeated uint64 list, message_ids (tag 1), and one
 * uint64 type (tag 2). Callers fill a Builder and call build(), which hands it to the private
 * constructor. Builder(ChatBundleMessage) goes the other way, so an existing message can be edited
 * into a new one.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatBundleMessage extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty default for message_ids; Collections.emptyList is immutable, so one instance can be
     * shared.
     */
    public static final List<Long> DEFAULT_MESSAGE_IDS = Collections.emptyList();

    /**
     * message id list
     */
    @ProtoField(tag = 1, label = Label.REPEATED, type = Datatype.UINT64)
    public final List<Long> message_ids;

    /**
     * uint64 on the wire but a signed Long here, so values above Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long type;

    private ChatBundleMessage(Builder builder) {
        // Unlike type, the list goes through immutableCopyOf, so the message does not keep the
        // builder's mutable list.
        this.message_ids = immutableCopyOf(builder.message_ids);
        this.type = builder.type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatBundleMessage)) return false;
        ChatBundleMessage o = (ChatBundleMessage) other;
        return equals(message_ids, o.message_ids)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list seeds 1, and an empty list hashes to 1 too; e.g. empty ids with type 5
            // give 1*37+5 = 42.
            result = message_ids != null ? message_ids.hashCode() : 1;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatBundleMessage> {

        public List<Long> message_ids;

        public Long type;

        public Builder() {
            super();
        }

        public Builder(ChatBundleMessage message) {
            super(message);
            if (message == null) return;
            this.message_ids = copyOf(message.message_ids);
            this.type = message.type;
        }

        /**
         * message id list
         */
        public Builder message_ids(List<Long> message_ids) {
            this.message_ids = checkForNulls(message_ids);
            return this;
        }

        public Builder type(Long type) {
            this.type = type;
            return this;
        }

        @Override
        public ChatBundleMessage build() {
            return new ChatBundleMessage(this);
        }
    }

}
