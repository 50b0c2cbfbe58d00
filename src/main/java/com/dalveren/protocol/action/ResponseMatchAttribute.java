package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The answer to an attribute match.
 */
public final class ResponseMatchAttribute extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;

	private ResponseMatchAttribute(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseMatchAttribute)) return false;
		ResponseMatchAttribute o = (ResponseMatchAttribute) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseMatchAttribute> {
		public String requestid;
		public Integer errcode;

		public Builder() {
		}

		public Builder(ResponseMatchAttribute message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		@Override
		public ResponseMatchAttribute build() {
			return new ResponseMatchAttribute(this);
		}
	}
}
