/*
 * Immutable Wire message carrying a text string (tag 1) and a repeated list of translated texts
 * (tag 2). The Builder collects values and rejects a translation list that contains null elements.
 * build() passes the builder to the private constructor, which stores the list through Wire's
 * immutableCopyOf.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatGeneralText extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Empty-list default for the repeated translated_text field.
	 */
	public static final List<ChatTextTranslated> DEFAULT_TRANSLATED_TEXT = Collections.emptyList();

	/**
	 * 消息文本
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String text;

	/**
	 * 翻译后的文本
	 */
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatTextTranslated.class)
	public final List<ChatTextTranslated> translated_text;

	private ChatGeneralText(Builder builder) {
		this.text = builder.text;
		// Unlike text, the list goes through immutableCopyOf instead of plain assignment. This
		// keeps the built message's list unmodifiable.
		this.translated_text = immutableCopyOf(builder.translated_text);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatGeneralText)) return false;
		ChatGeneralText o = (ChatGeneralText) other;
		return equals(text, o.text)
				&& equals(translated_text, o.translated_text);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = text != null ? text.hashCode() : 0;
			// A null list adds 1 rather than 0. With text null and no list, the hash is 0*37+1 =
			// 1, which also stops the cache from staying at 0.
			result = result * 37 + (translated_text != null ? translated_text.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatGeneralText> {

		public String text;
		public List<ChatTextTranslated> translated_text;

		public Builder() {
		}

		public Builder(ChatGeneralText message) {
			super(message);
			if (message == null) return;
			this.text = message.text;
			// The list goes through copyOf rather than being taken by reference from the message.
			this.translated_text = copyOf(message.translated_text);
		}

		/**
		 * 消息文本
		 */
		public Builder text(String text) {
			this.text = text;
			return this;
		}

		/**
		 * 翻译后的文本
		 */
		public Builder translated_text(List<ChatTextTranslated> translated_text) {
			// checkForNulls throws NullPointerException if any element is null. A null list itself
			// is accepted.
			this.translated_text = checkForNulls(translated_text);
			return this;
		}

		@Override
		public ChatGeneralText build() {
			return new ChatGeneralText(this);
		}
	}
}
