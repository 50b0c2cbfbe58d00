/*
 * Defines an immutable Wire protobuf message for a shop voucher: shop and promotion ids, a voucher
 * code and a landing page URL. Values go through the nested Builder, whose build calls the private
 * constructor to copy them once. equals and the cached hashCode use all four fields in tag order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgVoucher extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Both ids are signed INT64 with tags 1 and 2, and the string fields follow at 3 and 4. These
     * tag numbers define the encoding.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long promotion_id;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String voucher_code;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String landing_page_url;

    private ChatMsgVoucher(Builder builder) {
        this.shop_id = builder.shop_id;
        this.promotion_id = builder.promotion_id;
        this.voucher_code = builder.voucher_code;
        this.landing_page_url = builder.landing_page_url;
        // Hands the builder to the base Message, from which Wire keeps any unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgVoucher)) {
            return false;
        }
        ChatMsgVoucher other = (ChatMsgVoucher) obj;
        // Only the four declared fields are compared, with the base class's two-argument equals
        // helper; their order does not change the outcome.
        return equals(shop_id, other.shop_id)
                && equals(promotion_id, other.promotion_id)
                && equals(voucher_code, other.voucher_code)
                && equals(landing_page_url, other.landing_page_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means no cached hash yet, so a message whose fields all hash to 0 is hashed again
        // on every call.
        if (result == 0) {
            // With shop_id 1, promotion_id 2, a null code and a null url, the hash is
            // ((1 * 37 + 2) * 37 + 0) * 37 + 0 = 53391.
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (promotion_id != null ? promotion_id.hashCode() : 0);
            result = result * 37 + (voucher_code != null ? voucher_code.hashCode() : 0);
            result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgVoucher> {

        public Long shop_id;
        public Long promotion_id;
        public String voucher_code;
        public String landing_page_url;

        public Builder() {
        }

        /**
         * Setters take null as well and return this builder so calls chain.
         */
        public Builder promotion_id(Long promotion_id) {
            this.promotion_id = promotion_id;
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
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

        /**
         * A null message gives an empty builder. Otherwise all four fields are carried over.
         */
        public Builder(ChatMsgVoucher message) {
            super(message);
            if (message == null) {
                return;
            }
            this.shop_id = message.shop_id;
            this.promotion_id = message.promotion_id;
            this.voucher_code = message.voucher_code;
            this.landing_page_url = message.landing_page_url;
        }

        /**
         * No field is required, so build validates nothing and any unset field stays null.
         */
        @Override
        public ChatMsgVoucher build() {
            return new ChatMsgVoucher(this);
        }
    }
}
