/*
 * Immutable protobuf message holding a rule_type code, a min_amount and three INT64 values:
 * fix_price, discount_percentage and discount_value. It is the type of ChatMsgBundleDeal's
 * bundle_deal_rule field. The nested Builder collects values and build() passes it to the
 * constructor. Nothing here checks which values go with which rule_type, so every field is
 * optional and may be null. equals and the cached hashCode cover all five fields in declaration
 * order.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgBundleDealRule extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These fields use signed INT32 and INT64 types, unlike the UINT fields of other messages in
   * this package, so negative numbers keep their sign on the wire.
   */
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer rule_type;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer min_amount;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long fix_price;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long discount_percentage;

  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long discount_value;

  /**
   * All five fields are boxed and copied by reference, so unset builder fields become null.
   */
  public ChatMsgBundleDealRule(Builder builder) {
    this.rule_type = builder.rule_type;
    this.min_amount = builder.min_amount;
    this.fix_price = builder.fix_price;
    this.discount_percentage = builder.discount_percentage;
    this.discount_value = builder.discount_value;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatMsgBundleDealRule)) return false;
    ChatMsgBundleDealRule other = (ChatMsgBundleDealRule) o;
    return equals(rule_type, other.rule_type)
        && equals(min_amount, other.min_amount)
        && equals(fix_price, other.fix_price)
        && equals(discount_percentage, other.discount_percentage)
        && equals(discount_value, other.discount_value);
  }

  @Override
  public int hashCode() {
    // Zero means no cached hash yet. Example with only rule_type 1 and min_amount 2 set: 1, then 1
    // * 37 + 2 = 39, then 39 * 37 = 1443, then 1443 * 37 = 53391, then 53391 * 37 = 1975467.
    int result = hashCode;
    if (result == 0) {
      result = rule_type != null ? rule_type.hashCode() : 0;
      result = result * 37 + (min_amount != null ? min_amount.hashCode() : 0);
      result = result * 37 + (fix_price != null ? fix_price.hashCode() : 0);
      result = result * 37 + (discount_percentage != null ? discount_percentage.hashCode() : 0);
      result = result * 37 + (discount_value != null ? discount_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatMsgBundleDealRule> {

    public Integer rule_type;
    public Integer min_amount;
    public Long fix_price;
    public Long discount_percentage;
    public Long discount_value;

    public Builder() {
    }

    /**
     * A null source leaves all five fields null, and super(message) still runs first.
     */
    public Builder(ChatMsgBundleDealRule message) {
      super(message);
      if (message == null) return;
      this.rule_type = message.rule_type;
      this.min_amount = message.min_amount;
      this.fix_price = message.fix_price;
      this.discount_percentage = message.discount_percentage;
      this.discount_value = message.discount_value;
    }

    public Builder rule_type(Integer rule_type) {
      this.rule_type = rule_type;
      return this;
    }

    public Builder min_amount(Integer min_amount) {
      this.min_amount = min_amount;
      return this;
    }

    public Builder fix_price(Long fix_price) {
      this.fix_price = fix_price;
      return this;
    }

    public Builder discount_percentage(Long discount_percentage) {
      this.discount_percentage = discount_percentage;
      return this;
    }

    public Builder discount_value(Long discount_value) {
      this.discount_value = discount_value;
      return this;
    }

    /**
     * Each call constructs a new message from the builder's current values.
     */
    @Override
    public ChatMsgBundleDealRule build() {
      return new ChatMsgBundleDealRule(this);
    }
  }
}
