/*
 * Immutable Wire protobuf message used as the element type of
 * ChatMsgAddOnDeal.add_on_deal_item_list. It holds a uint64 item_id, a name, a repeated image
 * string list, price and price_before_discount as strings, a uint32 stock, a signed int64
 * discount, and field_future_int and field_future_str, tags 1 to 9. A Builder collects the values,
 * and build() passes it to the private constructor, which freezes the image list and stores the
 * rest as given. Builder(ChatMsgAddOnDealItem) reloads a message for editing.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgAddOnDealItem extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty default for the image list; immutable, so one instance can be shared.
     */
    public static final List<String> DEFAULT_IMAGE = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 3, label = Label.REPEATED, type = Datatype.STRING)
    public final List<String> image;

    /**
     * Prices are strings, so no parsing, rounding or currency handling happens here, and equality
     * is exact text: "10" and "10.00" are different values.
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String price;

    /**
     * uint32 in a signed Integer, so a stock above Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer stock;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String price_before_discount;

    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long field_future_int;

    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String field_future_str;

    /**
     * Signed int64, unlike the uint64 item_id; negative values are legal and take ten bytes as
     * protobuf varints.
     */
    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long discount;

    private ChatMsgAddOnDealItem(Builder builder) {
        this.item_id = builder.item_id;
        this.name = builder.name;
        // Only the image list is frozen via immutableCopyOf; every other field is stored as the
        // builder held it.
        this.image = immutableCopyOf(builder.image);
        this.price = builder.price;
        this.stock = builder.stock;
        this.price_before_discount = builder.price_before_discount;
        this.field_future_int = builder.field_future_int;
        this.field_future_str = builder.field_future_str;
        this.discount = builder.discount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgAddOnDealItem)) return false;
        ChatMsgAddOnDealItem o = (ChatMsgAddOnDealItem) other;
        // Equal only when all nine fields match; image lists compare in order, so the same URLs
        // reordered are unequal.
        return equals(item_id, o.item_id)
                && equals(name, o.name)
                && equals(image, o.image)
                && equals(price, o.price)
                && equals(stock, o.stock)
                && equals(price_before_discount, o.price_before_discount)
                && equals(field_future_int, o.field_future_int)
                && equals(field_future_str, o.field_future_str)
                && equals(discount, o.discount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means "not yet computed", so the result is cached after the first call unless it is 0.
        if (result == 0) {
            result = item_id != null ? item_id.hashCode() : 0;
            result = result * 37 + (name != null ? name.hashCode() : 0);
            // A null image list contributes 1 where null scalars give 0; an empty list hashes to 1
            // as well.
            result = result * 37 + (image != null ? image.hashCode() : 1);
            result = result * 37 + (price != null ? price.hashCode() : 0);
            result = result * 37 + (stock != null ? stock.hashCode() : 0);
            result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode()
                    : 0);
            result = result * 37 + (field_future_int != null ? field_future_int.hashCode() : 0);
            result = result * 37 + (field_future_str != null ? field_future_str.hashCode() : 0);
            result = result * 37 + (discount != null ? discount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgAddOnDealItem> {

        public Long item_id;

        public String name;

        public List<String> image;

        public String price;

        public Integer stock;

        public String price_before_discount;

        public Long field_future_int;

        public String field_future_str;

        public Long discount;

        public Builder() {
            super();
        }

        public Builder(ChatMsgAddOnDealItem message) {
            super(message);
            // A null source leaves every field null, the same state as the no-argument
            // constructor.
            if (message == null) return;
            this.item_id = message.item_id;
            this.name = message.name;
            // copyOf gives the builder its own image list, separate from the message's frozen one.
            this.image = copyOf(message.image);
            this.price = message.price;
            this.stock = message.stock;
            this.price_before_discount = message.price_before_discount;
            this.field_future_int = message.field_future_int;
            this.field_future_str = message.field_future_str;
            this.discount = message.discount;
        }

        public Builder discount(Long discount) {
            this.discount = discount;
            return this;
        }

        public Builder field_future_int(Long field_future_int) {
            this.field_future_int = field_future_int;
            return this;
        }

        public Builder field_future_str(String field_future_str) {
            this.field_future_str = field_future_str;
            return this;
        }

        /**
         * checkForNulls applies only via this setter; writing the public image field directly
         * skips it.
         */
        public Builder image(List<String> image) {
            this.image = checkForNulls(image);
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder price(String price) {
            this.price = price;
            return this;
        }

        public Builder price_before_discount(String price_before_discount) {
            this.price_before_discount = price_before_discount;
            return this;
        }

        public Builder stock(Integer stock) {
            this.stock = stock;
            return this;
        }

        @Override
        public ChatMsgAddOnDealItem build() {
            return new ChatMsgAddOnDealItem(this);
        }
    }

}
