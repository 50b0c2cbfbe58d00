package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Asks for checkouts by id.
 */
public final class GetCheckout extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_MANAGED_SHOP_ID = 0;
	public static final List<Long> DEFAULT_CHECKOUTID = Collections.emptyList();
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> checkoutid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer managed_shop_id;

	private GetCheckout(Builder builder) {
		this.requestid = builder.requestid;
		this.checkoutid = immutableCopyOf(builder.checkoutid);
		this.managed_shop_id = builder.managed_shop_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetCheckout)) return false;
		GetCheckout o = (GetCheckout) other;
		return equals(requestid, o.requestid)
				&& equals(checkoutid, o.checkoutid)
				&& equals(managed_shop_id, o.managed_shop_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 1);
			result = result * 37 + (managed_shop_id != null ? managed_shop_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetCheckout> {
		public String requestid;
		public List<Long> checkoutid;
		public Integer managed_shop_id;

		public Builder() {
		}

		public Builder(GetCheckout message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.checkoutid = copyOf(message.checkoutid);
			this.managed_shop_id = message.managed_shop_id;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder checkoutid(List<Long> checkoutid) {
			this.checkoutid = checkForNulls(checkoutid);
			return this;
		}

		public Builder managed_shop_id(Integer managed_shop_id) {
			this.managed_shop_id = managed_shop_id;
			return this;
		}

		@Override
		public GetCheckout build() {
			return new GetCheckout(this);
		}
	}
}
