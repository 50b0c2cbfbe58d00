package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A text's translation into one language.
 */
public final class ChatTextTranslated extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_TARGET_LANGUAGE = "";
	public static final String DEFAULT_TRANSLATED_TEXT = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String translated_text;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String target_language;

	private ChatTextTranslated(Builder builder) {
		this.translated_text = builder.translated_text;
		this.target_language = builder.target_language;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatTextTranslated)) return false;
		ChatTextTranslated o = (ChatTextTranslated) other;
		return equals(translated_text, o.translated_text)
				&& equals(target_language, o.target_language);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (translated_text != null ? translated_text.hashCode() : 0);
			result = result * 37 + (target_language != null ? target_language.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatTextTranslated> {
		public String translated_text;
		public String target_language;

		public Builder() {
		}

		public Builder(ChatTextTranslated message) {
			super(message);
			if (message == null) return;
			this.translated_text = message.translated_text;
			this.target_language = message.target_language;
		}

		public Builder translated_text(String translated_text) {
			this.translated_text = translated_text;
			return this;
		}

		public Builder target_language(String target_language) {
			this.target_language = target_language;
			return this;
		}

		@Override
		public ChatTextTranslated build() {
			return new ChatTextTranslated(this);
		}
	}
}
