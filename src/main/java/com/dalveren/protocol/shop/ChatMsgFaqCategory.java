/*
 * Immutable Wire message grouping FAQ questions under a title. It holds a string (tag 1) and a
 * repeated list of question entries (tag 2). The Builder rejects question lists that contain null
 * elements. build() passes the builder to the private constructor, which stores the list through
 * immutableCopyOf.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqCategory extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Empty-list default for the repeated questions field.
	 */
	public static final List<ChatMsgFaqEntry> DEFAULT_QUESTIONS = Collections.emptyList();

	/**
	 * 分类标题
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String title;

	/**
	 * 问题列表
	 */
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatMsgFaqEntry.class)
	public final List<ChatMsgFaqEntry> questions;

	private ChatMsgFaqCategory(Builder builder) {
		this.title = builder.title;
		// Only the list goes through immutableCopyOf; the title is assigned directly.
		this.questions = immutableCopyOf(builder.questions);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgFaqCategory)) return false;
		ChatMsgFaqCategory o = (ChatMsgFaqCategory) other;
		return equals(title, o.title)
				&& equals(questions, o.questions);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = title != null ? title.hashCode() : 0;
			// A null list adds 1. With no title and no list, the hash is 0*37+1 = 1.
			result = result * 37 + (questions != null ? questions.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaqCategory> {

		public String title;
		public List<ChatMsgFaqEntry> questions;

		public Builder() {
		}

		public Builder(ChatMsgFaqCategory message) {
			super(message);
			if (message == null) return;
			this.title = message.title;
			// The list goes through copyOf rather than being taken by reference from the message.
			this.questions = copyOf(message.questions);
		}

		/**
		 * 分类标题
		 */
		public Builder title(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 问题列表
		 */
		public Builder questions(List<ChatMsgFaqEntry> questions) {
			// checkForNulls throws on any null element, before the list is stored.
			this.questions = checkForNulls(questions);
			return this;
		}

		@Override
		public ChatMsgFaqCategory build() {
			return new ChatMsgFaqCategory(this);
		}
	}
}
