package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;


/** A shop's flash sale: its end (in seconds) and its products. */
public final class ChatMsgFlashSale extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long flash_sale_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String user_name;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer end_time;

    @ProtoField(tag = 5, messageType = ChatMsgFlashSaleItem.class, label = Label.REPEATED)
    public final List<ChatMsgFlashSaleItem> flash_sale_item_list;

    private ChatMsgFlashSale(Builder builder) {
        this.shop_id = builder.shop_id;
        this.flash_sale_id = builder.flash_sale_id;
        this.user_name = builder.user_name;
        this.end_time = builder.end_time;
        this.flash_sale_item_list = immutableCopyOf(builder.flash_sale_item_list);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgFlashSale> {

        public Integer shop_id;
        public Long flash_sale_id;
        public String user_name;
        public Integer end_time;
        public List<ChatMsgFlashSaleItem> flash_sale_item_list;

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

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder flash_sale_item_list(List<ChatMsgFlashSaleItem> flash_sale_item_list) {
            this.flash_sale_item_list = checkForNulls(flash_sale_item_list);
            return this;
        }

        @Override
        public ChatMsgFlashSale build() {
            return new ChatMsgFlashSale(this);
        }
    }
}
