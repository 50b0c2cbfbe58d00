package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How many orders the buyer has in each list.
 */
public final class BuyerOrderCntInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_BUYER_RETURN = 0;
	public static final Integer DEFAULT_BUYER_SHIPPING = 0;
	public static final Integer DEFAULT_BUYER_TOSHIP = 0;
	public static final Integer DEFAULT_BUYER_UNPAID = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer buyer_unpaid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer buyer_toship;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer buyer_shipping;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer buyer_return;

	private BuyerOrderCntInfo(Builder builder) {
		this.buyer_unpaid = builder.buyer_unpaid;
		this.buyer_toship = builder.buyer_toship;
		this.buyer_shipping = builder.buyer_shipping;
		this.buyer_return = builder.buyer_return;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof BuyerOrderCntInfo)) return false;
		BuyerOrderCntInfo o = (BuyerOrderCntInfo) other;
		return equals(buyer_unpaid, o.buyer_unpaid)
				&& equals(buyer_toship, o.buyer_toship)
				&& equals(buyer_shipping, o.buyer_shipping)
				&& equals(buyer_return, o.buyer_return);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (buyer_unpaid != null ? buyer_unpaid.hashCode() : 0);
			result = result * 37 + (buyer_toship != null ? buyer_toship.hashCode() : 0);
			result = result * 37 + (buyer_shipping != null ? buyer_shipping.hashCode() : 0);
			result = result * 37 + (buyer_return != null ? buyer_return.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BuyerOrderCntInfo> {
		public Integer buyer_unpaid;
		public Integer buyer_toship;
		public Integer buyer_shipping;
		public Integer buyer_return;

		public Builder() {
		}

		public Builder(BuyerOrderCntInfo message) {
			super(message);
			if (message == null) return;
			this.buyer_unpaid = message.buyer_unpaid;
			this.buyer_toship = message.buyer_toship;
			this.buyer_shipping = message.buyer_shipping;
			this.buyer_return = message.buyer_return;
		}

		public Builder buyer_unpaid(Integer buyer_unpaid) {
			this.buyer_unpaid = buyer_unpaid;
			return this;
		}

		public Builder buyer_toship(Integer buyer_toship) {
			this.buyer_toship = buyer_toship;
			return this;
		}

		public Builder buyer_shipping(Integer buyer_shipping) {
			this.buyer_shipping = buyer_shipping;
			return this;
		}

		public Builder buyer_return(Integer buyer_return) {
			this.buyer_return = buyer_return;
			return this;
		}

		@Override
		public BuyerOrderCntInfo build() {
			return new BuyerOrderCntInfo(this);
		}
	}
}
