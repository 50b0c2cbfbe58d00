package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * One page of return requests with their refunds.
 */
public final class ResponseReturnRefundList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<ReturnWithRefund> DEFAULT_ITEMS = Collections.emptyList();
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ReturnWithRefund.class)
	public final List<ReturnWithRefund> items;

	private ResponseReturnRefundList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.items = immutableCopyOf(builder.items);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseReturnRefundList)) return false;
		ResponseReturnRefundList o = (ResponseReturnRefundList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(items, o.items);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (items != null ? items.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseReturnRefundList> {
		public String requestid;
		public Integer errcode;
		public List<ReturnWithRefund> items;

		public Builder() {
		}

		public Builder(ResponseReturnRefundList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.items = copyOf(message.items);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder items(List<ReturnWithRefund> items) {
			this.items = checkForNulls(items);
			return this;
		}

		@Override
		public ResponseReturnRefundList build() {
			return new ResponseReturnRefundList(this);
		}
	}
}
