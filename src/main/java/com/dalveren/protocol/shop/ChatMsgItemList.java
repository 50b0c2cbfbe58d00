/*
 * Defines an immutable Wire protobuf message pairing a shop id with a repeated list of
 * ChatProductInfo entries. The Builder's setter rejects lists holding nulls, and the constructor
 * stores the list through Wire's immutableCopyOf, so the message's list cannot be modified.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgItemList extends Message {

    /**
     * Immutable empty list, the default value of the repeated field.
     */
    public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    /**
     * Signed INT64 here, unlike the UINT64 ids of the FAQ messages.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatProductInfo.class)
    public final List<ChatProductInfo> chat_product_infos;

    private ChatMsgItemList(Builder builder) {
        this.shop_id = builder.shop_id;
        this.chat_product_infos = immutableCopyOf(builder.chat_product_infos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgItemList)) {
            return false;
        }
        ChatMsgItemList other = (ChatMsgItemList) obj;
        return equals(shop_id, other.shop_id) && equals(chat_product_infos, other.chat_product_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            // A null list adds 1, the same as an empty list's hash. Example: shop_id 5 with an
            // empty list gives 5 * 37 + 1 = 186.
            result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgItemList> {

        public Long shop_id;
        public List<ChatProductInfo> chat_product_infos;

        public Builder() {
        }

        public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
            // Wire's checkForNulls throws on a null element; assigning the public field directly
            // skips this check.
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        public Builder shop_id(Long shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder(ChatMsgItemList message) {
            super(message);
            if (message == null) {
                return;
            }
            this.shop_id = message.shop_id;
            // copyOf gives the builder a list of its own to edit.
            this.chat_product_infos = copyOf(message.chat_product_infos);
        }

        @Override
        public ChatMsgItemList build() {
            return new ChatMsgItemList(this);
        }
    }
}
