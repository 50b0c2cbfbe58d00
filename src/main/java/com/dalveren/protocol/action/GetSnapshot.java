package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for an item snapshot of a shop.
 */
public final class GetSnapshot extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_SNAPSHOTID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long snapshotid;

	private GetSnapshot(Builder builder) {
		this.requestid = builder.requestid;
		this.shopid = builder.shopid;
		this.snapshotid = builder.snapshotid;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSnapshot)) return false;
		GetSnapshot o = (GetSnapshot) other;
		return equals(requestid, o.requestid)
				&& equals(shopid, o.shopid)
				&& equals(snapshotid, o.snapshotid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (snapshotid != null ? snapshotid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetSnapshot> {
		public String requestid;
		public Integer shopid;
		public Long snapshotid;

		public Builder() {
		}

		public Builder(GetSnapshot message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shopid = message.shopid;
			this.snapshotid = message.snapshotid;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder snapshotid(Long snapshotid) {
			this.snapshotid = snapshotid;
			return this;
		}

		@Override
		public GetSnapshot build() {
			return new GetSnapshot(this);
		}
	}
}
