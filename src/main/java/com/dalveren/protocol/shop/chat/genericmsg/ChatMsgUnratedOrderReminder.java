package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/** A reminder to rate a completed order. */
public final class ChatMsgUnratedOrderReminder extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long order_id;

    @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> item_list;

    private ChatMsgUnratedOrderReminder(Builder builder) {
        this.shop_id = builder.shop_id;
        this.order_id = builder.order_id;
        this.item_list = immutableCopyOf(builder.item_list);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgUnratedOrderReminder> {

        public Integer shop_id;
        public Long order_id;
        public List<Long> item_list;

        public Builder() {
        }

        public Builder shop_id(Integer shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder item_list(List<Long> item_list) {
            this.item_list = checkForNulls(item_list);
            return this;
        }

        @Override
        public ChatMsgUnratedOrderReminder build() {
            return new ChatMsgUnratedOrderReminder(this);
        }
    }
}
