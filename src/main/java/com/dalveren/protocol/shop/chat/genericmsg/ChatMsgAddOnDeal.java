/*
 * Immutable Wire protobuf message grouping a shop_id, an add_on_deal_id, start_time and end_time,
 * name, type, user_name, a nested ChatMsgAddOnDealRule, a repeated list of ChatMsgAddOnDealItem
 * and a landing_page_url, tags 1 to 10. A Builder gathers the values, and build() passes it to the
 * private constructor, which freezes the item list and stores the rest as given.
 * Builder(ChatMsgAddOnDeal) loads an existing message back for editing. Equality and hashing reach
 * into the nested rule and into each list item through their own equals and hashCode.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgAddOnDeal extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty default for add_on_deal_item_list; immutable, so one instance can be shared.
     */
    public static final List<ChatMsgAddOnDealItem> DEFAULT_ADD_ON_DEAL_ITEM_LIST = Collections
            .emptyList();

    /**
     * uint32 held in a signed Integer: e.g. 3000000000 on the wire reads as -1294967296, so widen
     * with Integer.toUnsignedLong before comparing or doing arithmetic.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer shop_id;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long add_on_deal_id;

    /**
     * Same unsigned range as shop_id; nothing here checks that start_time comes before end_time.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer start_time;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer end_time;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer type;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String user_name;

    /**
     * With no type given, the field's own class, ChatMsgAddOnDealRule, defines what is nested
     * under tag 8.
     */
    @ProtoField(tag = 8)
    public final ChatMsgAddOnDealRule add_on_deal_rule;

    /**
     * messageType names the element class because the List's generic type is erased at run time.
     */
    @ProtoField(tag = 9, label = Label.REPEATED, messageType = ChatMsgAddOnDealItem.class)
    public final List<ChatMsgAddOnDealItem> add_on_deal_item_list;

    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String landing_page_url;

    private ChatMsgAddOnDeal(Builder builder) {
        this.shop_id = builder.shop_id;
        this.add_on_deal_id = builder.add_on_deal_id;
        this.start_time = builder.start_time;
        this.end_time = builder.end_time;
        this.name = builder.name;
        this.type = builder.type;
        this.user_name = builder.user_name;
        // The rule object is the same instance the builder held; only the item list is frozen.
        this.add_on_deal_rule = builder.add_on_deal_rule;
        this.add_on_deal_item_list = immutableCopyOf(builder.add_on_deal_item_list);
        this.landing_page_url = builder.landing_page_url;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgAddOnDeal)) return false;
        ChatMsgAddOnDeal o = (ChatMsgAddOnDeal) other;
        return equals(shop_id, o.shop_id)
                && equals(add_on_deal_id, o.add_on_deal_id)
                && equals(start_time, o.start_time)
                && equals(end_time, o.end_time)
                && equals(name, o.name)
                && equals(type, o.type)
                && equals(user_name, o.user_name)
                && equals(add_on_deal_rule, o.add_on_deal_rule)
                && equals(add_on_deal_item_list, o.add_on_deal_item_list)
                && equals(landing_page_url, o.landing_page_url);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means "not yet computed", so the hash is cached after the first call unless it happens
        // to be 0.
        if (result == 0) {
            result = shop_id != null ? shop_id.hashCode() : 0;
            result = result * 37 + (add_on_deal_id != null ? add_on_deal_id.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (add_on_deal_rule != null ? add_on_deal_rule.hashCode() : 0);
            // A null item list contributes 1, the same as an empty list's hash, so null and empty
            // lists hash alike.
            result = result * 37 + (add_on_deal_item_list != null ? add_on_deal_item_list.hashCode()
                    : 1);
            result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgAddOnDeal> {

        public Integer shop_id;

        public Long add_on_deal_id;

        public Integer start_time;

        public Integer end_time;

        public String name;

        public Integer type;

        public String user_name;

        public ChatMsgAddOnDealRule add_on_deal_rule;

        public List<ChatMsgAddOnDealItem> add_on_deal_item_list;

        public String landing_page_url;

        public Builder() {
            super();
        }

        public Builder(ChatMsgAddOnDeal message) {
            super(message);
            // super(message) runs first; a null source then leaves every field null.
            if (message == null) return;
            this.shop_id = message.shop_id;
            this.add_on_deal_id = message.add_on_deal_id;
            this.start_time = message.start_time;
            this.end_time = message.end_time;
            this.name = message.name;
            this.type = message.type;
            this.user_name = message.user_name;
            this.add_on_deal_rule = message.add_on_deal_rule;
            // copyOf gives the builder its own list, so adding to it does not touch the built
            // message's list.
            this.add_on_deal_item_list = copyOf(message.add_on_deal_item_list);
            this.landing_page_url = message.landing_page_url;
        }

        public Builder add_on_deal_id(Long add_on_deal_id) {
            this.add_on_deal_id = add_on_deal_id;
            return this;
        }

        /**
         * checkForNulls runs only through this setter; assigning the public field directly
         * bypasses it.
         */
        public Builder add_on_deal_item_list(List<ChatMsgAddOnDealItem> add_on_deal_item_list) {
            this.add_on_deal_item_list = checkForNulls(add_on_deal_item_list);
            return this;
        }

        public Builder add_on_deal_rule(ChatMsgAddOnDealRule add_on_deal_rule) {
            this.add_on_deal_rule = add_on_deal_rule;
            return this;
        }

        public Builder end_time(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder landing_page_url(String landing_page_url) {
            this.landing_page_url = landing_page_url;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder shop_id(Integer shop_id) {
            this.shop_id = shop_id;
            return this;
        }

        public Builder start_time(Integer start_time) {
            this.start_time = start_time;
            return this;
        }

        /**
         * uint32 here, unlike ChatBundleMessage.type, which is uint64 in a Long.
         */
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        @Override
        public ChatMsgAddOnDeal build() {
            return new ChatMsgAddOnDeal(this);
        }
    }

}
