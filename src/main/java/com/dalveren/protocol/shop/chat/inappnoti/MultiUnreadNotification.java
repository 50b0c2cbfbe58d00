package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * The payload of a mass mark-unread push: the conversations marked unread together.
 */
public final class MultiUnreadNotification extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<MassApiConversationInfo> DEFAULT_MASS_API_CONVERSATION_INFOS = Collections.emptyList();
	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = MassApiConversationInfo.class)
	public final List<MassApiConversationInfo> mass_api_conversation_infos;

	private MultiUnreadNotification(Builder builder) {
		this.mass_api_conversation_infos = immutableCopyOf(builder.mass_api_conversation_infos);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MultiUnreadNotification)) return false;
		return equals(mass_api_conversation_infos, ((MultiUnreadNotification) other).mass_api_conversation_infos);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result != 0 ? result : (hashCode = mass_api_conversation_infos != null ? mass_api_conversation_infos.hashCode() : 1);
	}

	public static final class Builder extends Message.Builder<MultiUnreadNotification> {
		public List<MassApiConversationInfo> mass_api_conversation_infos;

		public Builder() {
		}

		public Builder(MultiUnreadNotification message) {
			super(message);
			if (message == null) return;
			this.mass_api_conversation_infos = copyOf(message.mass_api_conversation_infos);
		}

		public Builder mass_api_conversation_infos(List<MassApiConversationInfo> mass_api_conversation_infos) {
			this.mass_api_conversation_infos = checkForNulls(mass_api_conversation_infos);
			return this;
		}

		@Override
		public MultiUnreadNotification build() {
			return new MultiUnreadNotification(this);
		}
	}
}
