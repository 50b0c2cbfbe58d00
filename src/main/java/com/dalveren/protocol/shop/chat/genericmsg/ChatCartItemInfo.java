/*
 * Immutable Wire protobuf message holding four optional signed int64 values, item_id, model_id,
 * group_id and quantity, under tags 1 to 4. A Builder collects them through chained setters or its
 * public fields, and build() passes it to the private constructor. Builder(ChatCartItemInfo) loads
 * an existing message back for editing.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatCartItemInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long model_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long group_id;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long quantity;

    private ChatCartItemInfo(Builder builder) {
        this.item_id = builder.item_id;
        this.model_id = builder.model_id;
        this.group_id = builder.group_id;
        this.quantity = builder.quantity;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatCartItemInfo)) return false;
        // Equal only when all four fields match; instanceof also rejects null, and since the class
        // is final it acts as an exact type test.
        ChatCartItemInfo o = (ChatCartItemInfo) other;
        return equals(item_id, o.item_id)
                && equals(model_id, o.model_id)
                && equals(group_id, o.group_id)
                && equals(quantity, o.quantity);
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not yet computed", so an all-null message, whose hash is 0, is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            // Fields fold in declaration order with multiplier 37, null counting as 0; e.g.
            // item_id 2 with the rest null gives ((2*37)*37)*37 = 101306.
            result = item_id != null ? item_id.hashCode() : 0;
            result = result * 37 + (model_id != null ? model_id.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatCartItemInfo> {

        public Long item_id;

        public Long model_id;

        public Long group_id;

        public Long quantity;

        public Builder() {
            super();
        }

        public Builder(ChatCartItemInfo message) {
            super(message);
            // A null source leaves every field null, giving the same state as the no-argument
            // constructor.
            if (message == null) return;
            this.item_id = message.item_id;
            this.model_id = message.model_id;
            this.group_id = message.group_id;
            this.quantity = message.quantity;
        }

        /**
         * Each setter returns this for chaining and accepts null to clear the field.
         */
        public Builder group_id(Long group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder model_id(Long model_id) {
            this.model_id = model_id;
            return this;
        }

        public Builder quantity(Long quantity) {
            this.quantity = quantity;
            return this;
        }

        @Override
        public ChatCartItemInfo build() {
            return new ChatCartItemInfo(this);
        }
    }

}
