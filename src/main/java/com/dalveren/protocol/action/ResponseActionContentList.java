package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;
import okio.ByteString;

/**
 * The contents of notification actions.
 */
public final class ResponseActionContentList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<ByteString> DEFAULT_ACTION_CONTENT_LIST = Collections.emptyList();
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String err_message;
	@ProtoField(tag = 4, type = Message.Datatype.BYTES, label = Message.Label.REPEATED)
	public final List<ByteString> action_content_list;

	private ResponseActionContentList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.action_content_list = immutableCopyOf(builder.action_content_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseActionContentList)) return false;
		ResponseActionContentList o = (ResponseActionContentList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(action_content_list, o.action_content_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (action_content_list != null ? action_content_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseActionContentList> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public List<ByteString> action_content_list;

		public Builder() {
		}

		public Builder(ResponseActionContentList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.action_content_list = copyOf(message.action_content_list);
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

		public Builder action_content_list(List<ByteString> action_content_list) {
			this.action_content_list = checkForNulls(action_content_list);
			return this;
		}

		@Override
		public ResponseActionContentList build() {
			return new ResponseActionContentList(this);
		}
	}
}
