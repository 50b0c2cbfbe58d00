package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** One item of a flash sale. */
public final class ChatMsgFlashSaleItem extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long item_id;

    private ChatMsgFlashSaleItem(Builder builder) {
        this.item_id = builder.item_id;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSaleItem> {

        public Long item_id;

        public Builder() {
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        @Override
        public ChatMsgFlashSaleItem build() {
            return new ChatMsgFlashSaleItem(this);
        }
    }
}
