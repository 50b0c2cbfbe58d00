package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Tells the server the client can take chat messages now.
 */
public final class ChatReady extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;

	private ChatReady(Builder builder) {
		this.requestid = builder.requestid;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatReady)) return false;
		ChatReady o = (ChatReady) other;
		return equals(requestid, o.requestid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatReady> {
		public String requestid;

		public Builder() {
		}

		public Builder(ChatReady message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		@Override
		public ChatReady build() {
			return new ChatReady(this);
		}
	}
}
