/*
 * Immutable protobuf message with a user id, an angbao id and an amount, created through its
 * nested Builder whose build() passes itself to the constructor. The three fields drive equals and
 * a lazily cached hashCode, in declaration order.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgAngbao extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 3 identify the fields on the wire, so renumbering them breaks decoding with peers
   * that use the old numbers.
   */
  @ProtoField(tag = 1, type = Datatype.UINT32)
  public final Integer user_id;

  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long angbao_id;

  /**
   * UINT64 is held in a signed Long, so wire values above Long.MAX_VALUE read back as negative
   * numbers.
   */
  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long amount;

  public ChatMsgAngbao(Builder builder) {
    this.user_id = builder.user_id;
    this.angbao_id = builder.angbao_id;
    this.amount = builder.amount;
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatMsgAngbao)) return false;
    ChatMsgAngbao other = (ChatMsgAngbao) o;
    return equals(user_id, other.user_id)
        && equals(angbao_id, other.angbao_id)
        && equals(amount, other.amount);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the inherited cache as empty. Example with all three fields null: 0, then 0 * 37
    // + 0, then 0 again, so the result is 0 and this branch runs again on every call.
    if (result == 0) {
      result = user_id != null ? user_id.hashCode() : 0;
      result = result * 37 + (angbao_id != null ? angbao_id.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatMsgAngbao> {

    public Integer user_id;
    public Long angbao_id;
    public Long amount;

    public Builder() {
    }

    public Builder(ChatMsgAngbao message) {
      super(message);
      if (message == null) return;
      this.user_id = message.user_id;
      this.angbao_id = message.angbao_id;
      this.amount = message.amount;
    }

    public Builder user_id(Integer user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder angbao_id(Long angbao_id) {
      this.angbao_id = angbao_id;
      return this;
    }

    public Builder amount(Long amount) {
      this.amount = amount;
      return this;
    }

    /**
     * build() does no validation, so unset fields become null in the message.
     */
    @Override
    public ChatMsgAngbao build() {
      return new ChatMsgAngbao(this);
    }
  }
}
