package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An offer sent in a chat: its id, status, and the price and quantity offered.
 */
public final class ChatOfferInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_OFFERSTATUS = 0;
	public static final Long DEFAULT_OFFERID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long offerid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer offerStatus;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long price;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer quantity;

	private ChatOfferInfo(Builder builder) {
		this.offerid = builder.offerid;
		this.offerStatus = builder.offerStatus;
		this.price = builder.price;
		this.quantity = builder.quantity;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatOfferInfo)) return false;
		ChatOfferInfo o = (ChatOfferInfo) other;
		return equals(offerid, o.offerid)
				&& equals(offerStatus, o.offerStatus)
				&& equals(price, o.price)
				&& equals(quantity, o.quantity);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (offerid != null ? offerid.hashCode() : 0);
			result = result * 37 + (offerStatus != null ? offerStatus.hashCode() : 0);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatOfferInfo> {
		public Long offerid;
		public Integer offerStatus;
		public Long price;
		public Integer quantity;

		public Builder() {
		}

		public Builder(ChatOfferInfo message) {
			super(message);
			if (message == null) return;
			this.offerid = message.offerid;
			this.offerStatus = message.offerStatus;
			this.price = message.price;
			this.quantity = message.quantity;
		}

		public Builder offerid(Long offerid) {
			this.offerid = offerid;
			return this;
		}

		public Builder offerStatus(Integer offerStatus) {
			this.offerStatus = offerStatus;
			return this;
		}

		public Builder price(Long price) {
			this.price = price;
			return this;
		}

		public Builder quantity(Integer quantity) {
			this.quantity = quantity;
			return this;
		}

		@Override
		public ChatOfferInfo build() {
			return new ChatOfferInfo(this);
		}
	}
}
