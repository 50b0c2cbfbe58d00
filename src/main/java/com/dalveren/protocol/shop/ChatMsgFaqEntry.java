/*
 * Immutable Wire message for one FAQ question, holding a uint64 id (tag 1) and its text (tag 2).
 * Both fields are optional. Values go into the Builder, and build() creates the message without
 * any required-field check.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqEntry extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * 问题 ID
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT64)
	public final Long question_id;

	/**
	 * 问题内容
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String text;

	/**
	 * Both fields are plain reference copies from the builder. Unset values stay null.
	 */
	private ChatMsgFaqEntry(Builder builder) {
		this.question_id = builder.question_id;
		this.text = builder.text;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgFaqEntry)) return false;
		ChatMsgFaqEntry o = (ChatMsgFaqEntry) other;
		return equals(question_id, o.question_id)
				&& equals(text, o.text);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// For example, question_id 5 with null text gives 5*37+0 = 185. The result is then
			// cached in the inherited field.
			result = question_id != null ? question_id.hashCode() : 0;
			result = result * 37 + (text != null ? text.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaqEntry> {

		public Long question_id;
		public String text;

		public Builder() {
		}

		/**
		 * A null message returns early, leaving question_id and text null.
		 */
		public Builder(ChatMsgFaqEntry message) {
			super(message);
			if (message == null) return;
			this.question_id = message.question_id;
			this.text = message.text;
		}

		/**
		 * 问题 ID
		 */
		public Builder question_id(Long question_id) {
			// question_id is uint64 held in a signed Long, so ids at or above 2^63 appear
			// negative.
			this.question_id = question_id;
			return this;
		}

		/**
		 * 问题内容
		 */
		public Builder text(String text) {
			this.text = text;
			return this;
		}

		@Override
		public ChatMsgFaqEntry build() {
			return new ChatMsgFaqEntry(this);
		}
	}
}
