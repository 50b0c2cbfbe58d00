/*
 * Immutable protobuf message describing a shop's bundle deal: scalar fields for ids, times, name,
 * type and count, one nested ChatMsgBundleDealRule, and a repeated list of ChatMsgBundleDealItem.
 * The nested Builder gathers values through public fields or chained setters. build() passes the
 * builder to the constructor, which copies the scalars and the rule reference and runs the item
 * list through immutableCopyOf. equals and the cached hashCode cover all nine fields in
 * declaration order and delegate to the nested messages' own equals and hashCode. Two deals
 * therefore match only when their rules match and their items match one by one, in list order.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgBundleDeal extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Empty list that stands as the default value of the repeated bundle_deal_item_list field.
   */
  public static final List<ChatMsgBundleDealItem> DEFAULT_BUNDLE_DEAL_ITEM_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer shop_id;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long bundle_deal_id;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer start_time;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer end_time;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer type;

  @ProtoField(tag = 7, type = Datatype.INT32)
  public final Integer count;

  /**
   * No Datatype is given here, because the field holds a whole nested ChatMsgBundleDealRule
   * message rather than a scalar.
   */
  @ProtoField(tag = 8)
  public final ChatMsgBundleDealRule bundle_deal_rule;

  /**
   * REPEATED fields name their element class in messageType, because type erasure means the
   * element class of a generic List cannot be read from the field's declared type.
   */
  @ProtoField(tag = 9, messageType = ChatMsgBundleDealItem.class, label = Label.REPEATED)
  public final List<ChatMsgBundleDealItem> bundle_deal_item_list;

  public ChatMsgBundleDeal(Builder builder) {
    this.shop_id = builder.shop_id;
    this.bundle_deal_id = builder.bundle_deal_id;
    this.start_time = builder.start_time;
    this.end_time = builder.end_time;
    this.name = builder.name;
    this.type = builder.type;
    this.count = builder.count;
    this.bundle_deal_rule = builder.bundle_deal_rule;
    // Only the item list goes through immutableCopyOf. The other fields are stored by reference,
    // and Integer, Long, String and the nested message expose only final fields.
    this.bundle_deal_item_list = immutableCopyOf(builder.bundle_deal_item_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChatMsgBundleDeal)) return false;
    ChatMsgBundleDeal other = (ChatMsgBundleDeal) o;
    return equals(shop_id, other.shop_id)
        && equals(bundle_deal_id, other.bundle_deal_id)
        && equals(start_time, other.start_time)
        && equals(end_time, other.end_time)
        && equals(name, other.name)
        && equals(type, other.type)
        && equals(count, other.count)
        && equals(bundle_deal_rule, other.bundle_deal_rule)
        && equals(bundle_deal_item_list, other.bundle_deal_item_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = shop_id != null ? shop_id.hashCode() : 0;
      result = result * 37 + (bundle_deal_id != null ? bundle_deal_id.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      result = result * 37 + (bundle_deal_rule != null ? bundle_deal_rule.hashCode() : 0);
      // An absent list adds 1, where the other null fields add 0. The rule's hash and
      // List.hashCode over the items call each nested message's own hashCode, so hashing a deal
      // also fills those messages' caches.
      result = result * 37 + (bundle_deal_item_list != null ? bundle_deal_item_list.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChatMsgBundleDeal> {

    public Integer shop_id;
    public Long bundle_deal_id;
    public Integer start_time;
    public Integer end_time;
    public String name;
    public Integer type;
    public Integer count;
    public ChatMsgBundleDealRule bundle_deal_rule;
    public List<ChatMsgBundleDealItem> bundle_deal_item_list;

    public Builder() {
    }

    public Builder(ChatMsgBundleDeal message) {
      super(message);
      // A null source leaves every field null. Otherwise the item list passes through copyOf,
      // while the other fields are copied by reference.
      if (message == null) return;
      this.shop_id = message.shop_id;
      this.bundle_deal_id = message.bundle_deal_id;
      this.start_time = message.start_time;
      this.end_time = message.end_time;
      this.name = message.name;
      this.type = message.type;
      this.count = message.count;
      this.bundle_deal_rule = message.bundle_deal_rule;
      this.bundle_deal_item_list = copyOf(message.bundle_deal_item_list);
    }

    public Builder shop_id(Integer shop_id) {
      this.shop_id = shop_id;
      return this;
    }

    public Builder bundle_deal_id(Long bundle_deal_id) {
      this.bundle_deal_id = bundle_deal_id;
      return this;
    }

    public Builder start_time(Integer start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder end_time(Integer end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder bundle_deal_rule(ChatMsgBundleDealRule bundle_deal_rule) {
      this.bundle_deal_rule = bundle_deal_rule;
      return this;
    }

    public Builder bundle_deal_item_list(List<ChatMsgBundleDealItem> bundle_deal_item_list) {
      // The list goes through checkForNulls before it is stored, and build() later hands the
      // stored list to immutableCopyOf in the constructor.
      this.bundle_deal_item_list = checkForNulls(bundle_deal_item_list);
      return this;
    }

    /**
     * Each call makes a new message from the builder's current fields, so one builder can produce
     * several messages, with setter calls in between.
     */
    @Override
    public ChatMsgBundleDeal build() {
      return new ChatMsgBundleDeal(this);
    }
  }
}
