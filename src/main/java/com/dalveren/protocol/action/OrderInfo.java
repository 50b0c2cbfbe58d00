package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * What an order list holds about one order beyond the order itself.
 */
public final class OrderInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_INFO = ByteString.EMPTY;
	public static final Long DEFAULT_ORDERID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString info;

	private OrderInfo(Builder builder) {
		this.orderid = builder.orderid;
		this.info = builder.info;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof OrderInfo)) return false;
		OrderInfo o = (OrderInfo) other;
		return equals(orderid, o.orderid)
				&& equals(info, o.info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (info != null ? info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OrderInfo> {
		public Long orderid;
		public ByteString info;

		public Builder() {
		}

		public Builder(OrderInfo message) {
			super(message);
			if (message == null) return;
			this.orderid = message.orderid;
			this.info = message.info;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder info(ByteString info) {
			this.info = info;
			return this;
		}

		@Override
		public OrderInfo build() {
			return new OrderInfo(this);
		}
	}
}
