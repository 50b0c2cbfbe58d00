package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Checkout;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Checkouts asked for by id.
 */
public final class ResponseCheckoutList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Checkout> DEFAULT_CHECKOUT = Collections.emptyList();
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Checkout.class)
	public final List<Checkout> checkout;

	private ResponseCheckoutList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.checkout = immutableCopyOf(builder.checkout);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseCheckoutList)) return false;
		ResponseCheckoutList o = (ResponseCheckoutList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(checkout, o.checkout);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (checkout != null ? checkout.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseCheckoutList> {
		public String requestid;
		public Integer errcode;
		public List<Checkout> checkout;

		public Builder() {
		}

		public Builder(ResponseCheckoutList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.checkout = copyOf(message.checkout);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder checkout(List<Checkout> checkout) {
			this.checkout = checkForNulls(checkout);
			return this;
		}

		@Override
		public ResponseCheckoutList build() {
			return new ResponseCheckoutList(this);
		}
	}
}
