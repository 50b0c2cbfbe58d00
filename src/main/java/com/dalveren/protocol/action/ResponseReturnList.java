package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Return;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * One page of return requests.
 */
public final class ResponseReturnList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Return> DEFAULT_RETURNS = Collections.emptyList();
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Return.class)
	public final List<Return> returns;

	private ResponseReturnList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.returns = immutableCopyOf(builder.returns);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseReturnList)) return false;
		ResponseReturnList o = (ResponseReturnList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(returns, o.returns);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (returns != null ? returns.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseReturnList> {
		public String requestid;
		public Integer errcode;
		public List<Return> returns;

		public Builder() {
		}

		public Builder(ResponseReturnList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.returns = copyOf(message.returns);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder returns(List<Return> returns) {
			this.returns = checkForNulls(returns);
			return this;
		}

		@Override
		public ResponseReturnList build() {
			return new ResponseReturnList(this);
		}
	}
}
