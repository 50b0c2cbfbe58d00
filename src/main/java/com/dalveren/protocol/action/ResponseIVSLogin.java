package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Account;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The answer to a login after identity verification.
 */
public final class ResponseIVSLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final String DEFAULT_TOKEN = "";
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String err_message;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String token;
	@ProtoField(tag = 5, messageType = Account.class)
	public final Account acc;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer timestamp;

	private ResponseIVSLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.token = builder.token;
		this.acc = builder.acc;
		this.timestamp = builder.timestamp;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseIVSLogin)) return false;
		ResponseIVSLogin o = (ResponseIVSLogin) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(token, o.token)
				&& equals(acc, o.acc)
				&& equals(timestamp, o.timestamp);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (acc != null ? acc.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseIVSLogin> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public String token;
		public Account acc;
		public Integer timestamp;

		public Builder() {
		}

		public Builder(ResponseIVSLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.token = message.token;
			this.acc = message.acc;
			this.timestamp = message.timestamp;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder err_message(String err_message) {
			this.err_message = err_message;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder acc(Account acc) {
			this.acc = acc;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		@Override
		public ResponseIVSLogin build() {
			return new ResponseIVSLogin(this);
		}
	}
}
