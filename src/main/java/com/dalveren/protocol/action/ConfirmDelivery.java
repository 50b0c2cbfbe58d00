package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The buyer confirms that an order arrived.
 */
public final class ConfirmDelivery extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long orderid;

	private ConfirmDelivery(Builder builder) {
		this.requestid = builder.requestid;
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ConfirmDelivery)) return false;
		ConfirmDelivery o = (ConfirmDelivery) other;
		return equals(requestid, o.requestid)
				&& equals(shopid, o.shopid)
				&& equals(orderid, o.orderid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ConfirmDelivery> {
		public String requestid;
		public Integer shopid;
		public Long orderid;

		public Builder() {
		}

		public Builder(ConfirmDelivery message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		@Override
		public ConfirmDelivery build() {
			return new ConfirmDelivery(this);
		}
	}
}
