package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for a shop.
 */
public final class GetShop extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer shopid;

	private GetShop(Builder builder) {
		this.requestid = builder.requestid;
		this.shopid = builder.shopid;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetShop)) return false;
		GetShop o = (GetShop) other;
		return equals(requestid, o.requestid)
				&& equals(shopid, o.shopid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetShop> {
		public String requestid;
		public Integer shopid;

		public Builder() {
		}

		public Builder(GetShop message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shopid = message.shopid;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		@Override
		public GetShop build() {
			return new GetShop(this);
		}
	}
}
