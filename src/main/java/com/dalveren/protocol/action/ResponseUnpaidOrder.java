package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One unpaid checkout with its orders.
 */
public final class ResponseUnpaidOrder extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, messageType = UnpaidOrder.class)
	public final UnpaidOrder unpaid_order;

	private ResponseUnpaidOrder(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.unpaid_order = builder.unpaid_order;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseUnpaidOrder)) return false;
		ResponseUnpaidOrder o = (ResponseUnpaidOrder) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(unpaid_order, o.unpaid_order);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (unpaid_order != null ? unpaid_order.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseUnpaidOrder> {
		public String requestid;
		public Integer errcode;
		public UnpaidOrder unpaid_order;

		public Builder() {
		}

		public Builder(ResponseUnpaidOrder message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.unpaid_order = message.unpaid_order;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder unpaid_order(UnpaidOrder unpaid_order) {
			this.unpaid_order = unpaid_order;
			return this;
		}

		@Override
		public ResponseUnpaidOrder build() {
			return new ResponseUnpaidOrder(this);
		}
	}
}
