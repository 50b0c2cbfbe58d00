package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A notice shown in a chat.
 */
public final class ChatNotificationInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Message.Datatype.ENUM, enumType = ChatNotificationType.class)
	public final ChatNotificationType notification_type;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString content;

	private ChatNotificationInfo(Builder builder) {
		this.notification_type = builder.notification_type;
		this.content = builder.content;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatNotificationInfo)) return false;
		ChatNotificationInfo o = (ChatNotificationInfo) other;
		return equals(notification_type, o.notification_type)
				&& equals(content, o.content);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (notification_type != null ? notification_type.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatNotificationInfo> {
		public ChatNotificationType notification_type;
		public ByteString content;

		public Builder() {
		}

		public Builder(ChatNotificationInfo message) {
			super(message);
			if (message == null) return;
			this.notification_type = message.notification_type;
			this.content = message.content;
		}

		public Builder notification_type(ChatNotificationType notification_type) {
			this.notification_type = notification_type;
			return this;
		}

		public Builder content(ByteString content) {
			this.content = content;
			return this;
		}

		@Override
		public ChatNotificationInfo build() {
			return new ChatNotificationInfo(this);
		}
	}
}
