package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A sticker sent in a chat.
 */
public final class ChatStickerInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_FORMAT = "";
	public static final String DEFAULT_STICKERID = "";
	public static final String DEFAULT_PACKID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String packid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String stickerid;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String format;

	private ChatStickerInfo(Builder builder) {
		this.packid = builder.packid;
		this.stickerid = builder.stickerid;
		this.format = builder.format;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatStickerInfo)) return false;
		ChatStickerInfo o = (ChatStickerInfo) other;
		return equals(packid, o.packid)
				&& equals(stickerid, o.stickerid)
				&& equals(format, o.format);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (packid != null ? packid.hashCode() : 0);
			result = result * 37 + (stickerid != null ? stickerid.hashCode() : 0);
			result = result * 37 + (format != null ? format.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatStickerInfo> {
		public String packid;
		public String stickerid;
		public String format;

		public Builder() {
		}

		public Builder(ChatStickerInfo message) {
			super(message);
			if (message == null) return;
			this.packid = message.packid;
			this.stickerid = message.stickerid;
			this.format = message.format;
		}

		public Builder packid(String packid) {
			this.packid = packid;
			return this;
		}

		public Builder stickerid(String stickerid) {
			this.stickerid = stickerid;
			return this;
		}

		public Builder format(String format) {
			this.format = format;
			return this;
		}

		@Override
		public ChatStickerInfo build() {
			return new ChatStickerInfo(this);
		}
	}
}
