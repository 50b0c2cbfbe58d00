package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/** A reminder of the items a buyer has in the shop's cart. */
public final class ChatMsgShoppingCart extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, messageType = ChatCartItemInfo.class, label = Label.REPEATED)
    public final List<ChatCartItemInfo> chat_cart_item_list;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long abtest;

    private ChatMsgShoppingCart(Builder builder) {
        this.shop_id = builder.shop_id;
        this.chat_cart_item_list = immutableCopyOf(builder.chat_cart_item_list);
        this.abtest = builder.abtest;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgShoppingCart> {

        public Long shop_id;
        public List<ChatCartItemInfo> chat_cart_item_list;
        public Long abtest;

        public Builder() {
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder chat_cart_item_list(List<ChatCartItemInfo> chat_cart_item_list) {
            this.chat_cart_item_list = checkForNulls(chat_cart_item_list);
            return this;
        }

        public Builder abtest(Long abtest) {
            this.abtest = abtest;
            return this;
        }

        @Override
        public ChatMsgShoppingCart build() {
            return new ChatMsgShoppingCart(this);
        }
    }
}
