package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * The buyer's unpaid checkouts with their orders.
 */
public final class ResponseUnpaidOrders extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<UnpaidOrder> DEFAULT_UNPAID_ORDERS = Collections.emptyList();
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UnpaidOrder.class)
	public final List<UnpaidOrder> unpaid_orders;

	private ResponseUnpaidOrders(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.unpaid_orders = immutableCopyOf(builder.unpaid_orders);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseUnpaidOrders)) return false;
		ResponseUnpaidOrders o = (ResponseUnpaidOrders) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(unpaid_orders, o.unpaid_orders);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (unpaid_orders != null ? unpaid_orders.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseUnpaidOrders> {
		public String requestid;
		public Integer errcode;
		public List<UnpaidOrder> unpaid_orders;

		public Builder() {
		}

		public Builder(ResponseUnpaidOrders message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.unpaid_orders = copyOf(message.unpaid_orders);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder unpaid_orders(List<UnpaidOrder> unpaid_orders) {
			this.unpaid_orders = checkForNulls(unpaid_orders);
			return this;
		}

		@Override
		public ResponseUnpaidOrders build() {
			return new ResponseUnpaidOrders(this);
		}
	}
}
