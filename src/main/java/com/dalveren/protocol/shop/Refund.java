package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * The refund of a return request.
 */
public final class Refund extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
	public static final Integer DEFAULT_STATUS = 0;
	public static final Long DEFAULT_AMOUNT = 0L;
	public static final Long DEFAULT_REFUND_ID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long refund_id;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long amount;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString extinfo;

	private Refund(Builder builder) {
		this.refund_id = builder.refund_id;
		this.amount = builder.amount;
		this.status = builder.status;
		this.extinfo = builder.extinfo;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Refund)) return false;
		Refund o = (Refund) other;
		return equals(refund_id, o.refund_id)
				&& equals(amount, o.amount)
				&& equals(status, o.status)
				&& equals(extinfo, o.extinfo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (refund_id != null ? refund_id.hashCode() : 0);
			result = result * 37 + (amount != null ? amount.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Refund> {
		public Long refund_id;
		public Long amount;
		public Integer status;
		public ByteString extinfo;

		public Builder() {
		}

		public Builder(Refund message) {
			super(message);
			if (message == null) return;
			this.refund_id = message.refund_id;
			this.amount = message.amount;
			this.status = message.status;
			this.extinfo = message.extinfo;
		}

		public Builder refund_id(Long refund_id) {
			this.refund_id = refund_id;
			return this;
		}

		public Builder amount(Long amount) {
			this.amount = amount;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder extinfo(ByteString extinfo) {
			this.extinfo = extinfo;
			return this;
		}

		@Override
		public Refund build() {
			return new Refund(this);
		}
	}
}
