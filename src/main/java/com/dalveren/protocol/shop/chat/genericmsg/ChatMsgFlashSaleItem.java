package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** One item of a flash sale: its picture, its sale price, its stock and its discount in percent. */
public final class ChatMsgFlashSaleItem extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String image;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String price;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long stock;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long discount;

    private ChatMsgFlashSaleItem(Builder builder) {
        this.item_id = builder.item_id;
        this.image = builder.image;
        this.price = builder.price;
        this.stock = builder.stock;
        this.discount = builder.discount;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSaleItem> {

        public Long item_id;
        public String image;
        public String price;
        public Long stock;
        public Long discount;

        public Builder() {
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder stock(Long stock) {
            this.stock = stock;
            return this;
        }

        public Builder discount(Long discount) {
            this.discount = discount;
            return this;
        }

        @Override
        public ChatMsgFlashSaleItem build() {
            return new ChatMsgFlashSaleItem(this);
        }
    }
}
