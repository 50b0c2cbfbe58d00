package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Account;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The answer to a WhatsApp login.
 */
public final class ResponseWhatsappLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_IVS_TOKEN = "";
	public static final String DEFAULT_IVS_FLOW_NO = "";
	public static final Boolean DEFAULT_IS_NEW_CREATE = false;
	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final String DEFAULT_TOKEN = "";
	public static final String DEFAULT_DEBUG_MSG = "";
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
	public final String debug_msg;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String token;
	@ProtoField(tag = 6, messageType = Account.class)
	public final Account acc;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer timestamp;
	@ProtoField(tag = 8, type = Message.Datatype.BOOL)
	public final Boolean is_new_create;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String ivs_flow_no;
	@ProtoField(tag = 10, type = Message.Datatype.STRING)
	public final String ivs_token;

	private ResponseWhatsappLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.debug_msg = builder.debug_msg;
		this.token = builder.token;
		this.acc = builder.acc;
		this.timestamp = builder.timestamp;
		this.is_new_create = builder.is_new_create;
		this.ivs_flow_no = builder.ivs_flow_no;
		this.ivs_token = builder.ivs_token;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseWhatsappLogin)) return false;
		ResponseWhatsappLogin o = (ResponseWhatsappLogin) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(debug_msg, o.debug_msg)
				&& equals(token, o.token)
				&& equals(acc, o.acc)
				&& equals(timestamp, o.timestamp)
				&& equals(is_new_create, o.is_new_create)
				&& equals(ivs_flow_no, o.ivs_flow_no)
				&& equals(ivs_token, o.ivs_token);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (acc != null ? acc.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (is_new_create != null ? is_new_create.hashCode() : 0);
			result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
			result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseWhatsappLogin> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public String debug_msg;
		public String token;
		public Account acc;
		public Integer timestamp;
		public Boolean is_new_create;
		public String ivs_flow_no;
		public String ivs_token;

		public Builder() {
		}

		public Builder(ResponseWhatsappLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.debug_msg = message.debug_msg;
			this.token = message.token;
			this.acc = message.acc;
			this.timestamp = message.timestamp;
			this.is_new_create = message.is_new_create;
			this.ivs_flow_no = message.ivs_flow_no;
			this.ivs_token = message.ivs_token;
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

		public Builder debug_msg(String debug_msg) {
			this.debug_msg = debug_msg;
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

		public Builder is_new_create(Boolean is_new_create) {
			this.is_new_create = is_new_create;
			return this;
		}

		public Builder ivs_flow_no(String ivs_flow_no) {
			this.ivs_flow_no = ivs_flow_no;
			return this;
		}

		public Builder ivs_token(String ivs_token) {
			this.ivs_token = ivs_token;
			return this;
		}

		@Override
		public ResponseWhatsappLogin build() {
			return new ResponseWhatsappLogin(this);
		}
	}
}
