package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.SimpleAction;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * One page of the ids of a category's notification actions.
 */
public final class ResponseActionIdList extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_NEXT_CURSOR = 0L;
	public static final List<SimpleAction> DEFAULT_SIMPLE_ACTION_LIST = Collections.emptyList();
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String err_message;
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = SimpleAction.class)
	public final List<SimpleAction> simple_action_list;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long next_cursor;

	private ResponseActionIdList(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.simple_action_list = immutableCopyOf(builder.simple_action_list);
		this.next_cursor = builder.next_cursor;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseActionIdList)) return false;
		ResponseActionIdList o = (ResponseActionIdList) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(simple_action_list, o.simple_action_list)
				&& equals(next_cursor, o.next_cursor);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (simple_action_list != null ? simple_action_list.hashCode() : 1);
			result = result * 37 + (next_cursor != null ? next_cursor.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseActionIdList> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public List<SimpleAction> simple_action_list;
		public Long next_cursor;

		public Builder() {
		}

		public Builder(ResponseActionIdList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.simple_action_list = copyOf(message.simple_action_list);
			this.next_cursor = message.next_cursor;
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

		public Builder simple_action_list(List<SimpleAction> simple_action_list) {
			this.simple_action_list = checkForNulls(simple_action_list);
			return this;
		}

		public Builder next_cursor(Long next_cursor) {
			this.next_cursor = next_cursor;
			return this;
		}

		@Override
		public ResponseActionIdList build() {
			return new ResponseActionIdList(this);
		}
	}
}
