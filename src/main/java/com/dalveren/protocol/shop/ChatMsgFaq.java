/*
 * Immutable Wire message for an FAQ. It holds unsigned 64-bit user, shop and FAQ ids, an opening
 * text, and a repeated list of categories. Each category is itself a message built through its own
 * Builder. Callers fill this Builder, where the category list is checked for null elements, and
 * build() stores the list through immutableCopyOf. equals and hashCode cover all five fields,
 * including the category list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaq extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Empty-list default for the repeated categories field.
	 */
	public static final List<ChatMsgFaqCategory> DEFAULT_CATEGORIES = Collections.emptyList();

	/**
	 * 用户 ID
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT64)
	public final Long userid;

	/**
	 * 商店 ID
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final Long shopid;

	/**
	 * FAQ ID
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT64)
	public final Long faq_id;

	/**
	 * 开场白
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String opening;

	/**
	 * 分类列表
	 */
	@ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = ChatMsgFaqCategory.class)
	public final List<ChatMsgFaqCategory> categories;

	private ChatMsgFaq(Builder builder) {
		this.userid = builder.userid;
		this.shopid = builder.shopid;
		this.faq_id = builder.faq_id;
		this.opening = builder.opening;
		// Only the list field goes through immutableCopyOf; the ids and the opening text are
		// assigned directly.
		this.categories = immutableCopyOf(builder.categories);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgFaq)) return false;
		ChatMsgFaq o = (ChatMsgFaq) other;
		// categories is compared with List.equals, element by element and in order. The same
		// categories in a different order make two messages unequal.
		return equals(userid, o.userid)
				&& equals(shopid, o.shopid)
				&& equals(faq_id, o.faq_id)
				&& equals(opening, o.opening)
				&& equals(categories, o.categories);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = userid != null ? userid.hashCode() : 0;
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
			result = result * 37 + (opening != null ? opening.hashCode() : 0);
			// A null list adds 1. For example, userid 3 with everything else null gives 3, 111,
			// 4107, 151959, then 151959*37+1 = 5622484.
			result = result * 37 + (categories != null ? categories.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaq> {

		/**
		 * The uint64 ids are held in signed Long, so values at or above 2^63 read back as negative
		 * numbers.
		 */
		public Long userid;
		public Long shopid;
		public Long faq_id;
		public String opening;
		public List<ChatMsgFaqCategory> categories;

		public Builder() {
		}

		public Builder(ChatMsgFaq message) {
			super(message);
			if (message == null) return;
			this.userid = message.userid;
			this.shopid = message.shopid;
			this.faq_id = message.faq_id;
			this.opening = message.opening;
			// The list goes through copyOf rather than being taken by reference from the message.
			this.categories = copyOf(message.categories);
		}

		/**
		 * 用户 ID
		 */
		public Builder userid(Long userid) {
			this.userid = userid;
			return this;
		}

		/**
		 * 商店 ID
		 */
		public Builder shopid(Long shopid) {
			this.shopid = shopid;
			return this;
		}

		/**
		 * FAQ ID
		 */
		public Builder faq_id(Long faq_id) {
			this.faq_id = faq_id;
			return this;
		}

		/**
		 * 开场白
		 */
		public Builder opening(String opening) {
			this.opening = opening;
			return this;
		}

		/**
		 * 分类列表
		 */
		public Builder categories(List<ChatMsgFaqCategory> categories) {
			// Throws NullPointerException for a null element. A null list is accepted.
			this.categories = checkForNulls(categories);
			return this;
		}

		@Override
		public ChatMsgFaq build() {
			return new ChatMsgFaq(this);
		}
	}
}
