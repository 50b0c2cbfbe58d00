package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Order;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * One page of an order list: the orders and what the list holds about each.
 */
public final class ResponseOrderList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<OrderInfo> DEFAULT_INFO = Collections.emptyList();
	public static final List<Order> DEFAULT_ORDER = Collections.emptyList();
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Order.class)
	public final List<Order> order;
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = OrderInfo.class)
	public final List<OrderInfo> info;

	private ResponseOrderList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.order = immutableCopyOf(builder.order);
		this.info = immutableCopyOf(builder.info);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseOrderList)) return false;
		ResponseOrderList o = (ResponseOrderList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(order, o.order)
				&& equals(info, o.info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (order != null ? order.hashCode() : 1);
			result = result * 37 + (info != null ? info.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseOrderList> {
		public String requestid;
		public Integer errcode;
		public List<Order> order;
		public List<OrderInfo> info;

		public Builder() {
		}

		public Builder(ResponseOrderList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.order = copyOf(message.order);
			this.info = copyOf(message.info);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder order(List<Order> order) {
			this.order = checkForNulls(order);
			return this;
		}

		public Builder info(List<OrderInfo> info) {
			this.info = checkForNulls(info);
			return this;
		}

		@Override
		public ResponseOrderList build() {
			return new ResponseOrderList(this);
		}
	}
}
