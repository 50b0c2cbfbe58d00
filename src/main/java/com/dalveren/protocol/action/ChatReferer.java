package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Where a chat message was sent from.
 */
public final class ChatReferer extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ENTRY_POINT = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer entry_point;

	private ChatReferer(Builder builder) {
		this.entry_point = builder.entry_point;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatReferer)) return false;
		ChatReferer o = (ChatReferer) other;
		return equals(entry_point, o.entry_point);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (entry_point != null ? entry_point.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatReferer> {
		public Integer entry_point;

		public Builder() {
		}

		public Builder(ChatReferer message) {
			super(message);
			if (message == null) return;
			this.entry_point = message.entry_point;
		}

		public Builder entry_point(Integer entry_point) {
			this.entry_point = entry_point;
			return this;
		}

		@Override
		public ChatReferer build() {
			return new ChatReferer(this);
		}
	}
}
