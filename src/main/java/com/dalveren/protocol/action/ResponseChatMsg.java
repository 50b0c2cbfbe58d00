package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Chat messages asked for by id.
 */
public final class ResponseChatMsg extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_TIME_NOW = 0;
	public static final List<ChatMsg> DEFAULT_MSG = Collections.emptyList();
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String err_message;
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = ChatMsg.class)
	public final List<ChatMsg> msg;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer time_now;

	private ResponseChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.msg = immutableCopyOf(builder.msg);
		this.time_now = builder.time_now;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseChatMsg)) return false;
		ResponseChatMsg o = (ResponseChatMsg) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(msg, o.msg)
				&& equals(time_now, o.time_now);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (msg != null ? msg.hashCode() : 1);
			result = result * 37 + (time_now != null ? time_now.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseChatMsg> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public List<ChatMsg> msg;
		public Integer time_now;

		public Builder() {
		}

		public Builder(ResponseChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.msg = copyOf(message.msg);
			this.time_now = message.time_now;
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

		public Builder msg(List<ChatMsg> msg) {
			this.msg = checkForNulls(msg);
			return this;
		}

		public Builder time_now(Integer time_now) {
			this.time_now = time_now;
			return this;
		}

		@Override
		public ResponseChatMsg build() {
			return new ResponseChatMsg(this);
		}
	}
}
