package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of the user's custom lists.
 */
public final class GetCustomList extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_LIMIT = 0;
	public static final Integer DEFAULT_OFFSET = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer offset;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer limit;

	private GetCustomList(Builder builder) {
		this.requestid = builder.requestid;
		this.offset = builder.offset;
		this.limit = builder.limit;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetCustomList)) return false;
		GetCustomList o = (GetCustomList) other;
		return equals(requestid, o.requestid)
				&& equals(offset, o.offset)
				&& equals(limit, o.limit);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (offset != null ? offset.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetCustomList> {
		public String requestid;
		public Integer offset;
		public Integer limit;

		public Builder() {
		}

		public Builder(GetCustomList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.offset = message.offset;
			this.limit = message.limit;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder offset(Integer offset) {
			this.offset = offset;
			return this;
		}

		public Builder limit(Integer limit) {
			this.limit = limit;
			return this;
		}

		@Override
		public GetCustomList build() {
			return new GetCustomList(this);
		}
	}
}
