package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;


/** A shop's flash sale. */
public final class ChatMsgFlashSale extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long flash_sale_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String user_name;

    private ChatMsgFlashSale(Builder builder) {
        this.shop_id = builder.shop_id;
        this.flash_sale_id = builder.flash_sale_id;
        this.user_name = builder.user_name;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSale> {

        public Integer shop_id;
        public Long flash_sale_id;
        public String user_name;

        public Builder() {
        }

        public Builder shop_id(Integer shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder flash_sale_id(Long flash_sale_id) {
            this.flash_sale_id = flash_sale_id;
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        @Override
        public ChatMsgFlashSale build() {
            return new ChatMsgFlashSale(this);
        }
    }
}
