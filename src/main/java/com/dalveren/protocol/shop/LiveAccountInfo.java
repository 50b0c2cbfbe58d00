package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The account's live-stream standing: whether it hosts live streams, and whether it is banned from them.
 */
public final class LiveAccountInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_IS_HOST = false;
	public static final Boolean DEFAULT_IS_BANNED = false;
	@ProtoField(tag = 1, type = Message.Datatype.BOOL)
	public final Boolean is_host;
	@ProtoField(tag = 2, type = Message.Datatype.BOOL)
	public final Boolean is_banned;

	private LiveAccountInfo(Builder builder) {
		this.is_host = builder.is_host;
		this.is_banned = builder.is_banned;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof LiveAccountInfo)) return false;
		LiveAccountInfo o = (LiveAccountInfo) other;
		return equals(is_host, o.is_host)
				&& equals(is_banned, o.is_banned);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (is_host != null ? is_host.hashCode() : 0);
			result = result * 37 + (is_banned != null ? is_banned.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<LiveAccountInfo> {
		public Boolean is_host;
		public Boolean is_banned;

		public Builder() {
		}

		public Builder(LiveAccountInfo message) {
			super(message);
			if (message == null) return;
			this.is_host = message.is_host;
			this.is_banned = message.is_banned;
		}

		public Builder is_host(Boolean is_host) {
			this.is_host = is_host;
			return this;
		}

		public Builder is_banned(Boolean is_banned) {
			this.is_banned = is_banned;
			return this;
		}

		@Override
		public LiveAccountInfo build() {
			return new LiveAccountInfo(this);
		}
	}
}
