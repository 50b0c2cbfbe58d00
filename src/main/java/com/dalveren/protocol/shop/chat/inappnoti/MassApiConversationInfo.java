package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One conversation of a mass mark-unread push: the peer user and the conversation.
 */
public final class MassApiConversationInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_USER_ID = 0L;
	public static final Long DEFAULT_CONVERSATION_ID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long user_id;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long conversation_id;

	private MassApiConversationInfo(Builder builder) {
		this.user_id = builder.user_id;
		this.conversation_id = builder.conversation_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MassApiConversationInfo)) return false;
		MassApiConversationInfo o = (MassApiConversationInfo) other;
		return equals(user_id, o.user_id)
				&& equals(conversation_id, o.conversation_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MassApiConversationInfo> {
		public Long user_id;
		public Long conversation_id;

		public Builder() {
		}

		public Builder(MassApiConversationInfo message) {
			super(message);
			if (message == null) return;
			this.user_id = message.user_id;
			this.conversation_id = message.conversation_id;
		}

		public Builder user_id(Long user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		@Override
		public MassApiConversationInfo build() {
			return new MassApiConversationInfo(this);
		}
	}
}
