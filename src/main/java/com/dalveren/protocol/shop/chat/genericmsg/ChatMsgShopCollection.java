/*
 * Describes an immutable Wire message for a shop collection: a shop id, a collection id, a title,
 * an image URL and a repeated list of ChatProductInfo entries. The Builder collects these fields
 * through chained setters, and build() hands the builder to the private constructor. The
 * constructor freezes the product list with immutableCopyOf and calls setBuilder last. equals
 * compares all five fields, and hashCode folds them in declaration order and caches the result.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgShopCollection extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Shared, unmodifiable empty list typed for ChatProductInfo elements.
     */
    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long collection_id;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String collection_title;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String collection_image_url;

    /**
     * Tags go from 4 to 6, and no field here uses tag 5. The tag numbers, not the order of the
     * fields, decide the wire encoding.
     */
    @ProtoField(tag = 6, messageType = ChatProductInfo.class, label = Label.REPEATED)
    public final List<ChatProductInfo> chat_product_infos;

    private ChatMsgShopCollection(Builder builder) {
        this.shop_id = builder.shop_id;
        this.collection_id = builder.collection_id;
        this.collection_title = builder.collection_title;
        this.collection_image_url = builder.collection_image_url;
        // immutableCopyOf keeps the message's list separate from the builder's, so changing the
        // builder after build() does not alter this message.
        this.chat_product_infos = immutableCopyOf(builder.chat_product_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgShopCollection)) return false;
        ChatMsgShopCollection o = (ChatMsgShopCollection) other;
        return equals(shop_id, o.shop_id)
                && equals(collection_id, o.collection_id)
                && equals(collection_title, o.collection_title)
                && equals(collection_image_url, o.collection_image_url)
                && equals(chat_product_infos, o.chat_product_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (collection_id != null ? collection_id.hashCode() : 0);
            result = result * 37 + (collection_title != null ? collection_title.hashCode() : 0);
            result = result * 37 + (collection_image_url != null ? collection_image_url.hashCode() : 0);
            // The list term is last and adds 1 when the list is null, the same value an empty List
            // hashes to. If all other fields are null, an empty collection hashes to 0 * 37 + 1 =
            // 1.
            result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgShopCollection> {

        public Long shop_id;
        public Long collection_id;
        public String collection_title;
        public String collection_image_url;
        public List<ChatProductInfo> chat_product_infos;

        public Builder() {
        }

        /**
         * super(message) runs first; a null message leaves the builder empty, and the product list
         * is taken through copyOf.
         */
        public Builder(ChatMsgShopCollection message) {
            super(message);
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.collection_id = message.collection_id;
            this.collection_title = message.collection_title;
            this.collection_image_url = message.collection_image_url;
            this.chat_product_infos = copyOf(message.chat_product_infos);
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder collection_id(Long collection_id) {
            this.collection_id = collection_id;
            return this;
        }

        public Builder collection_title(String collection_title) {
            this.collection_title = collection_title;
            return this;
        }

        public Builder collection_image_url(String collection_image_url) {
            this.collection_image_url = collection_image_url;
            return this;
        }

        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            // A list with any null element is rejected here, but writing the public
            // chat_product_infos field directly is not checked.
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        /**
         * Each call returns a new message reflecting the builder's fields at that moment.
         */
        @Override
        public ChatMsgShopCollection build() {
            return new ChatMsgShopCollection(this);
        }
    }
}
