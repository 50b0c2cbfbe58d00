/*
 * Immutable Wire message describing an image. It holds a required image URL (tag 1), an optional
 * thumbnail URL with width and height, a file server id, and a boolean on tag 6. Values go into
 * the Builder through chained setters. build() first checks required fields, so no message can be
 * built without imageUrl, and then the private constructor copies all six values. equals and
 * hashCode compare and combine the same six fields in declaration order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatImageInfo extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * 图片链接
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String imageUrl;

	/**
	 * 缩略图链接
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String thumbUrl;

	/**
	 * 缩略图宽度
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer thumbWidth;

	/**
	 * 缩略图高度
	 */
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer thumbHeight;

	/**
	 * 图片所在文件服务器id
	 */
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer file_server_id;

	/**
	 * Optional bool on tag 6. When unset it stays null rather than false.
	 */
	@ProtoField(tag = 6, type = Message.Datatype.BOOL)
	public final Boolean unknown_qr_code;

	/**
	 * Plain copies of all six builder fields. No defaults are filled in, so unset optional fields
	 * read as null.
	 */
	private ChatImageInfo(Builder builder) {
		this.imageUrl = builder.imageUrl;
		this.thumbUrl = builder.thumbUrl;
		this.thumbWidth = builder.thumbWidth;
		this.thumbHeight = builder.thumbHeight;
		this.file_server_id = builder.file_server_id;
		this.unknown_qr_code = builder.unknown_qr_code;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatImageInfo)) return false;
		ChatImageInfo o = (ChatImageInfo) other;
		// Message.equals(a, b) is null-safe, so two unset fields compare equal. The chain stops at
		// the first mismatch.
		return equals(imageUrl, o.imageUrl)
				&& equals(thumbUrl, o.thumbUrl)
				&& equals(thumbWidth, o.thumbWidth)
				&& equals(thumbHeight, o.thumbHeight)
				&& equals(file_server_id, o.file_server_id)
				&& equals(unknown_qr_code, o.unknown_qr_code);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Each step multiplies by 37 and adds the next field's hash, or 0 when that field is
			// null. For example, imageUrl hash 1 and thumbWidth 100 with the rest null gives 1,
			// 37, 1469, 54353, 2011061, 74409257.
			result = imageUrl != null ? imageUrl.hashCode() : 0;
			result = result * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
			result = result * 37 + (thumbWidth != null ? thumbWidth.hashCode() : 0);
			result = result * 37 + (thumbHeight != null ? thumbHeight.hashCode() : 0);
			result = result * 37 + (file_server_id != null ? file_server_id.hashCode() : 0);
			result = result * 37 + (unknown_qr_code != null ? unknown_qr_code.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatImageInfo> {

		public String imageUrl;
		public String thumbUrl;
		public Integer thumbWidth;
		public Integer thumbHeight;
		public Integer file_server_id;
		public Boolean unknown_qr_code;

		public Builder() {
		}

		/**
		 * Starts a builder from an existing image's values. A null message leaves every field
		 * null.
		 */
		public Builder(ChatImageInfo message) {
			super(message);
			if (message == null) return;
			this.imageUrl = message.imageUrl;
			this.thumbUrl = message.thumbUrl;
			this.thumbWidth = message.thumbWidth;
			this.thumbHeight = message.thumbHeight;
			this.file_server_id = message.file_server_id;
			this.unknown_qr_code = message.unknown_qr_code;
		}

		/**
		 * 图片链接
		 */
		public Builder imageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		/**
		 * 缩略图链接
		 */
		public Builder thumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
			return this;
		}

		/**
		 * 缩略图宽度
		 */
		public Builder thumbWidth(Integer thumbWidth) {
			this.thumbWidth = thumbWidth;
			return this;
		}

		/**
		 * 缩略图高度
		 */
		public Builder thumbHeight(Integer thumbHeight) {
			this.thumbHeight = thumbHeight;
			return this;
		}

		/**
		 * 图片所在文件服务器id
		 */
		public Builder file_server_id(Integer file_server_id) {
			this.file_server_id = file_server_id;
			return this;
		}

		/**
		 * Setter for tag 6. Passing null returns the flag to unset.
		 */
		public Builder unknown_qr_code(Boolean unknown_qr_code) {
			this.unknown_qr_code = unknown_qr_code;
			return this;
		}

		@Override
		public ChatImageInfo build() {
			// Throws IllegalStateException while imageUrl, the only REQUIRED field, is still null,
			// before any message object is created.
			checkRequiredFields();
			return new ChatImageInfo(this);
		}
	}
}
