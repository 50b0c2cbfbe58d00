/*
 * Immutable protobuf message carrying two numbers, a spending amount and a free-item count, built
 * through its nested Builder. Callers fill the Builder's public fields or chained setters, then
 * build() hands the builder to the constructor, which copies each field. Equality and the cached
 * hash cover exactly these two fields, in declaration order.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgAddOnDealRule extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Spending amount
   */
  @ProtoField(tag = 1, type = Datatype.UINT64)
  public final Long amount_spent;

  /**
   * Number of free items
   */
  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer free_item_num;

  /**
   * No field is required, so anything left unset on the builder stays null here.
   */
  public ChatMsgAddOnDealRule(Builder builder) {
    this.amount_spent = builder.amount_spent;
    this.free_item_num = builder.free_item_num;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatMsgAddOnDealRule)) return false;
    ChatMsgAddOnDealRule other = (ChatMsgAddOnDealRule) o;
    return equals(amount_spent, other.amount_spent)
        && equals(free_item_num, other.free_item_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // hashCode is an inherited cache in which 0 means not yet computed, so a message whose real
    // hash is 0 recomputes on every call. Example: amount_spent 100 and free_item_num 2 give 100 *
    // 37 + 2 = 3702.
    if (result == 0) {
      result = amount_spent != null ? amount_spent.hashCode() : 0;
      result = result * 37 + (free_item_num != null ? free_item_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatMsgAddOnDealRule> {

    public Long amount_spent;
    public Integer free_item_num;

    public Builder() {
    }

    public Builder(ChatMsgAddOnDealRule message) {
      super(message);
      // A null source still goes to the superclass constructor first, then yields an empty builder
      // instead of a NullPointerException.
      if (message == null) return;
      this.amount_spent = message.amount_spent;
      this.free_item_num = message.free_item_num;
    }

    /**
     * Spending amount
     */
    public Builder amount_spent(Long amount_spent) {
      this.amount_spent = amount_spent;
      return this;
    }

    /**
     * Number of free items
     */
    public Builder free_item_num(Integer free_item_num) {
      this.free_item_num = free_item_num;
      return this;
    }

    @Override
    public ChatMsgAddOnDealRule build() {
      return new ChatMsgAddOnDealRule(this);
    }
  }
}
