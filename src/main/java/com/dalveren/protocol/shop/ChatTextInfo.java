package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * A text sent in a chat: the text, the language it was written in, and its translations.
 */
public final class ChatTextInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SOURCE_LANGUAGE = "";
	public static final List<ChatTextTranslated> DEFAULT_OTHER_LANGUAGES_TEXT = Collections.emptyList();
	public static final String DEFAULT_TEXT = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String text;
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatTextTranslated.class)
	public final List<ChatTextTranslated> other_languages_text;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String source_language;

	private ChatTextInfo(Builder builder) {
		this.text = builder.text;
		this.other_languages_text = immutableCopyOf(builder.other_languages_text);
		this.source_language = builder.source_language;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatTextInfo)) return false;
		ChatTextInfo o = (ChatTextInfo) other;
		return equals(text, o.text)
				&& equals(other_languages_text, o.other_languages_text)
				&& equals(source_language, o.source_language);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (text != null ? text.hashCode() : 0);
			result = result * 37 + (other_languages_text != null ? other_languages_text.hashCode() : 1);
			result = result * 37 + (source_language != null ? source_language.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatTextInfo> {
		public String text;
		public List<ChatTextTranslated> other_languages_text;
		public String source_language;

		public Builder() {
		}

		public Builder(ChatTextInfo message) {
			super(message);
			if (message == null) return;
			this.text = message.text;
			this.other_languages_text = copyOf(message.other_languages_text);
			this.source_language = message.source_language;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder other_languages_text(List<ChatTextTranslated> other_languages_text) {
			this.other_languages_text = checkForNulls(other_languages_text);
			return this;
		}

		public Builder source_language(String source_language) {
			this.source_language = source_language;
			return this;
		}

		@Override
		public ChatTextInfo build() {
			return new ChatTextInfo(this);
		}
	}
}
