package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A voucher offered to this buyer only; it opens its terms or its landing page. */
public final class ChatMsgExclusiveVoucher extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long promotion_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String voucher_code;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String landing_page_url;

    private ChatMsgExclusiveVoucher(Builder builder) {
        this.shop_id = builder.shop_id;
        this.promotion_id = builder.promotion_id;
        this.voucher_code = builder.voucher_code;
        this.landing_page_url = builder.landing_page_url;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgExclusiveVoucher> {

        public Long shop_id;
        public Long promotion_id;
        public String voucher_code;
        public String landing_page_url;

        public Builder() {
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder promotion_id(Long promotion_id) {
            this.promotion_id = promotion_id;
            return this;
        }

        public Builder voucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
            return this;
        }

        public Builder landing_page_url(String landing_page_url) {
            this.landing_page_url = landing_page_url;
            return this;
        }

        @Override
        public ChatMsgExclusiveVoucher build() {
            return new ChatMsgExclusiveVoucher(this);
        }
    }
}
