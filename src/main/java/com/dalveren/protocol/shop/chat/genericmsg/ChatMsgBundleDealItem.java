/*
 * Immutable protobuf message for one item in a bundle deal: id, name, image, stock and discount
 * scalars, plus two repeated string lists, price and price_before_discount. The nested Builder
 * collects values, and build() hands it to the constructor, which copies the scalars and runs both
 * lists through immutableCopyOf. equals and the lazily cached hashCode cover all seven fields.
 * List comparison follows List.equals, so element order and every element count.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgBundleDealItem extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Empty defaults for the two repeated string fields.
   */
  public static final List<String> DEFAULT_PRICE = Collections.emptyList();
  public static final List<String> DEFAULT_PRICE_BEFORE_DISCOUNT = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long item_id;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String image;

  /**
   * Repeated STRING field, so each price entry is a separate string, and order matters because
   * equality and hashing use List semantics.
   */
  @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> price;

  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long stock;

  @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> price_before_discount;

  @ProtoField(tag = 7, type = Datatype.INT64)
  public final Long discount;

  public ChatMsgBundleDealItem(Builder builder) {
    this.item_id = builder.item_id;
    this.name = builder.name;
    this.image = builder.image;
    // Both repeated fields get the same immutableCopyOf step, while the scalars are stored by
    // reference.
    this.price = immutableCopyOf(builder.price);
    this.stock = builder.stock;
    this.price_before_discount = immutableCopyOf(builder.price_before_discount);
    this.discount = builder.discount;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatMsgBundleDealItem)) return false;
    ChatMsgBundleDealItem other = (ChatMsgBundleDealItem) o;
    return equals(item_id, other.item_id)
        && equals(name, other.name)
        && equals(image, other.image)
        && equals(price, other.price)
        && equals(stock, other.stock)
        && equals(price_before_discount, other.price_before_discount)
        && equals(discount, other.discount);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = item_id != null ? item_id.hashCode() : 0;
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      // Null lists add 1, while null scalars add 0. Example with only item_id 7 set and both lists
      // null: 7, then 7 * 37 = 259, then 259 * 37 = 9583, then 9583 * 37 + 1 = 354572 after the
      // price step.
      result = result * 37 + (price != null ? price.hashCode() : 1);
      result = result * 37 + (stock != null ? stock.hashCode() : 0);
      result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 1);
      result = result * 37 + (discount != null ? discount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatMsgBundleDealItem> {

    public Long item_id;
    public String name;
    public String image;
    public List<String> price;
    public Long stock;
    public List<String> price_before_discount;
    public Long discount;

    public Builder() {
    }

    public Builder(ChatMsgBundleDealItem message) {
      super(message);
      // A null source gives an empty builder. Otherwise both lists pass through copyOf, and the
      // rest is copied by reference.
      if (message == null) return;
      this.item_id = message.item_id;
      this.name = message.name;
      this.image = message.image;
      this.price = copyOf(message.price);
      this.stock = message.stock;
      this.price_before_discount = copyOf(message.price_before_discount);
      this.discount = message.discount;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder price(List<String> price) {
      // checkForNulls runs on the argument before it is stored, and price_before_discount goes
      // through the same step.
      this.price = checkForNulls(price);
      return this;
    }

    public Builder stock(Long stock) {
      this.stock = stock;
      return this;
    }

    public Builder price_before_discount(List<String> price_before_discount) {
      this.price_before_discount = checkForNulls(price_before_discount);
      return this;
    }

    public Builder discount(Long discount) {
      this.discount = discount;
      return this;
    }

    /**
     * Nothing ties price to price_before_discount or discount, so build() accepts any combination,
     * including every field unset.
     */
    @Override
    public ChatMsgBundleDealItem build() {
      return new ChatMsgBundleDealItem(this);
    }
  }
}
