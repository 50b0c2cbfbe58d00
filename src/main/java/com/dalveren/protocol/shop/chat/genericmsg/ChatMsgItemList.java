/*
 * Describes an immutable Wire message for an item list: a shop id, a repeated list of
 * ChatProductInfo entries, a label, a landing page URL and two signed 64-bit values. The Builder
 * gathers fields one setter at a time, and each setter returns the builder for chaining. build()
 * passes the builder to the private constructor, which freezes the product list with
 * immutableCopyOf and then calls setBuilder. equals compares all six fields, and hashCode folds
 * them in tag order and caches the result.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgItemList extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Shared, unmodifiable empty list typed for ChatProductInfo elements.
     */
    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, messageType = ChatProductInfo.class, label = Label.REPEATED)
    public final List<ChatProductInfo> chat_product_infos;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String item_label;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String landing_page_url;

    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long abtest;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long recommend_abtest;

    private ChatMsgItemList(Builder builder) {
        this.shop_id = builder.shop_id;
        // The product list is stored through immutableCopyOf, so later changes to the builder's
        // list do not reach this message.
        this.chat_product_infos = immutableCopyOf(builder.chat_product_infos);
        this.item_label = builder.item_label;
        this.landing_page_url = builder.landing_page_url;
        this.abtest = builder.abtest;
        this.recommend_abtest = builder.recommend_abtest;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgItemList)) return false;
        ChatMsgItemList o = (ChatMsgItemList) other;
        return equals(shop_id, o.shop_id)
                && equals(chat_product_infos, o.chat_product_infos)
                && equals(item_label, o.item_label)
                && equals(landing_page_url, o.landing_page_url)
                && equals(abtest, o.abtest)
                && equals(recommend_abtest, o.recommend_abtest);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            // A null list adds 1 rather than 0, matching an empty List's hash, while every other
            // null field adds 0. With only shop_id 2 set, the result is 2 * 37^5 + 37^4 =
            // 140,183,557.
            result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            result = result * 37 + (item_label != null ? item_label.hashCode() : 0);
            result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
            result = result * 37 + (abtest != null ? abtest.hashCode() : 0);
            result = result * 37 + (recommend_abtest != null ? recommend_abtest.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgItemList> {

        public Long shop_id;
        public List<ChatProductInfo> chat_product_infos;
        public String item_label;
        public String landing_page_url;
        public Long abtest;
        public Long recommend_abtest;

        public Builder() {
        }

        /**
         * super(message) runs first; a null message leaves every field null, and the product list
         * is copied through copyOf rather than shared.
         */
        public Builder(ChatMsgItemList message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.chat_product_infos = copyOf(message.chat_product_infos);
            this.item_label = message.item_label;
            this.landing_page_url = message.landing_page_url;
            this.abtest = message.abtest;
            this.recommend_abtest = message.recommend_abtest;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            // checkForNulls rejects a list that contains a null element. Assigning the public
            // chat_product_infos field directly bypasses this check.
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        public Builder item_label(String item_label) {
            this.item_label = item_label;
            return this;
        }

        public Builder landing_page_url(String landing_page_url) {
            this.landing_page_url = landing_page_url;
            return this;
        }

        public Builder abtest(Long abtest) {
            this.abtest = abtest;
            return this;
        }

        public Builder recommend_abtest(Long recommend_abtest) {
            this.recommend_abtest = recommend_abtest;
            return this;
        }

        /**
         * Each call builds a new message from whatever fields the builder holds at that moment.
         */
        @Override
        public ChatMsgItemList build() {
            return new ChatMsgItemList(this);
        }
    }
}
