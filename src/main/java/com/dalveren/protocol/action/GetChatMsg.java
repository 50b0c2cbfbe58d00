package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Asks for chat messages by id.
 */
public final class GetChatMsg extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Long> DEFAULT_MSGID = Collections.emptyList();
	public static final Integer DEFAULT_BIZ_ID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer biz_id;
	@ProtoField(tag = 3, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
	public final List<Long> msgid;

	private GetChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.biz_id = builder.biz_id;
		this.msgid = immutableCopyOf(builder.msgid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetChatMsg)) return false;
		GetChatMsg o = (GetChatMsg) other;
		return equals(requestid, o.requestid)
				&& equals(biz_id, o.biz_id)
				&& equals(msgid, o.msgid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetChatMsg> {
		public String requestid;
		public Integer biz_id;
		public List<Long> msgid;

		public Builder() {
		}

		public Builder(GetChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.biz_id = message.biz_id;
			this.msgid = copyOf(message.msgid);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder msgid(List<Long> msgid) {
			this.msgid = checkForNulls(msgid);
			return this;
		}

		@Override
		public GetChatMsg build() {
			return new GetChatMsg(this);
		}
	}
}
