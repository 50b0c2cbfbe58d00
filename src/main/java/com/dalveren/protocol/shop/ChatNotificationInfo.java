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
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String notification_for_sender;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String notification_for_receiver;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String notification_for_sender_formatted;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String notification_for_receiver_formatted;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer block_ads_expiration;

	private ChatNotificationInfo(Builder builder) {
		this.notification_type = builder.notification_type;
		this.content = builder.content;
		this.notification_for_sender = builder.notification_for_sender;
		this.notification_for_receiver = builder.notification_for_receiver;
		this.notification_for_sender_formatted = builder.notification_for_sender_formatted;
		this.notification_for_receiver_formatted = builder.notification_for_receiver_formatted;
		this.block_ads_expiration = builder.block_ads_expiration;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatNotificationInfo)) return false;
		ChatNotificationInfo o = (ChatNotificationInfo) other;
		return equals(notification_type, o.notification_type)
				&& equals(content, o.content)
				&& equals(notification_for_sender, o.notification_for_sender)
				&& equals(notification_for_receiver, o.notification_for_receiver)
				&& equals(notification_for_sender_formatted, o.notification_for_sender_formatted)
				&& equals(notification_for_receiver_formatted, o.notification_for_receiver_formatted)
				&& equals(block_ads_expiration, o.block_ads_expiration);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (notification_type != null ? notification_type.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			result = result * 37 + (notification_for_sender != null ? notification_for_sender.hashCode() : 0);
			result = result * 37 + (notification_for_receiver != null ? notification_for_receiver.hashCode() : 0);
			result = result * 37 + (notification_for_sender_formatted != null ? notification_for_sender_formatted.hashCode() : 0);
			result = result * 37 + (notification_for_receiver_formatted != null ? notification_for_receiver_formatted.hashCode() : 0);
			result = result * 37 + (block_ads_expiration != null ? block_ads_expiration.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatNotificationInfo> {
		public ChatNotificationType notification_type;
		public ByteString content;
		public String notification_for_sender;
		public String notification_for_receiver;
		public String notification_for_sender_formatted;
		public String notification_for_receiver_formatted;
		public Integer block_ads_expiration;

		public Builder() {
		}

		public Builder(ChatNotificationInfo message) {
			super(message);
			if (message == null) return;
			this.notification_type = message.notification_type;
			this.content = message.content;
			this.notification_for_sender = message.notification_for_sender;
			this.notification_for_receiver = message.notification_for_receiver;
			this.notification_for_sender_formatted = message.notification_for_sender_formatted;
			this.notification_for_receiver_formatted = message.notification_for_receiver_formatted;
			this.block_ads_expiration = message.block_ads_expiration;
		}

		public Builder notification_type(ChatNotificationType notification_type) {
			this.notification_type = notification_type;
			return this;
		}

		public Builder content(ByteString content) {
			this.content = content;
			return this;
		}

		public Builder notification_for_sender(String notification_for_sender) {
			this.notification_for_sender = notification_for_sender;
			return this;
		}

		public Builder notification_for_receiver(String notification_for_receiver) {
			this.notification_for_receiver = notification_for_receiver;
			return this;
		}

		public Builder notification_for_sender_formatted(String notification_for_sender_formatted) {
			this.notification_for_sender_formatted = notification_for_sender_formatted;
			return this;
		}

		public Builder notification_for_receiver_formatted(String notification_for_receiver_formatted) {
			this.notification_for_receiver_formatted = notification_for_receiver_formatted;
			return this;
		}

		public Builder block_ads_expiration(Integer block_ads_expiration) {
			this.block_ads_expiration = block_ads_expiration;
			return this;
		}

		@Override
		public ChatNotificationInfo build() {
			return new ChatNotificationInfo(this);
		}
	}
}
