package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How many orders the seller has in each list.
 */
public final class SellerOrderCntInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_SELLER_RETURN = 0;
	public static final Integer DEFAULT_SELLER_TORECEICE = 0;
	public static final Integer DEFAULT_SELLER_TOSHIP = 0;
	public static final Integer DEFAULT_SELLER_TOPAY = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer seller_topay;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer seller_toship;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer seller_toreceice;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer seller_return;

	private SellerOrderCntInfo(Builder builder) {
		this.seller_topay = builder.seller_topay;
		this.seller_toship = builder.seller_toship;
		this.seller_toreceice = builder.seller_toreceice;
		this.seller_return = builder.seller_return;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof SellerOrderCntInfo)) return false;
		SellerOrderCntInfo o = (SellerOrderCntInfo) other;
		return equals(seller_topay, o.seller_topay)
				&& equals(seller_toship, o.seller_toship)
				&& equals(seller_toreceice, o.seller_toreceice)
				&& equals(seller_return, o.seller_return);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (seller_topay != null ? seller_topay.hashCode() : 0);
			result = result * 37 + (seller_toship != null ? seller_toship.hashCode() : 0);
			result = result * 37 + (seller_toreceice != null ? seller_toreceice.hashCode() : 0);
			result = result * 37 + (seller_return != null ? seller_return.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SellerOrderCntInfo> {
		public Integer seller_topay;
		public Integer seller_toship;
		public Integer seller_toreceice;
		public Integer seller_return;

		public Builder() {
		}

		public Builder(SellerOrderCntInfo message) {
			super(message);
			if (message == null) return;
			this.seller_topay = message.seller_topay;
			this.seller_toship = message.seller_toship;
			this.seller_toreceice = message.seller_toreceice;
			this.seller_return = message.seller_return;
		}

		public Builder seller_topay(Integer seller_topay) {
			this.seller_topay = seller_topay;
			return this;
		}

		public Builder seller_toship(Integer seller_toship) {
			this.seller_toship = seller_toship;
			return this;
		}

		public Builder seller_toreceice(Integer seller_toreceice) {
			this.seller_toreceice = seller_toreceice;
			return this;
		}

		public Builder seller_return(Integer seller_return) {
			this.seller_return = seller_return;
			return this;
		}

		@Override
		public SellerOrderCntInfo build() {
			return new SellerOrderCntInfo(this);
		}
	}
}
