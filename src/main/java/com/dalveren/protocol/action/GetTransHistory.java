package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of the seller's income history.
 */
public final class GetTransHistory extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_LIMIT = 0;
	public static final Integer DEFAULT_OFFSET = 0;
	public static final Integer DEFAULT_TIME_END = 0;
	public static final Integer DEFAULT_TIME_BEGIN = 0;
	public static final Integer DEFAULT_HISTYPE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer histype;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer time_begin;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer time_end;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer offset;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer limit;

	private GetTransHistory(Builder builder) {
		this.requestid = builder.requestid;
		this.histype = builder.histype;
		this.time_begin = builder.time_begin;
		this.time_end = builder.time_end;
		this.offset = builder.offset;
		this.limit = builder.limit;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetTransHistory)) return false;
		GetTransHistory o = (GetTransHistory) other;
		return equals(requestid, o.requestid)
				&& equals(histype, o.histype)
				&& equals(time_begin, o.time_begin)
				&& equals(time_end, o.time_end)
				&& equals(offset, o.offset)
				&& equals(limit, o.limit);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (histype != null ? histype.hashCode() : 0);
			result = result * 37 + (time_begin != null ? time_begin.hashCode() : 0);
			result = result * 37 + (time_end != null ? time_end.hashCode() : 0);
			result = result * 37 + (offset != null ? offset.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetTransHistory> {
		public String requestid;
		public Integer histype;
		public Integer time_begin;
		public Integer time_end;
		public Integer offset;
		public Integer limit;

		public Builder() {
		}

		public Builder(GetTransHistory message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.histype = message.histype;
			this.time_begin = message.time_begin;
			this.time_end = message.time_end;
			this.offset = message.offset;
			this.limit = message.limit;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder histype(Integer histype) {
			this.histype = histype;
			return this;
		}

		public Builder time_begin(Integer time_begin) {
			this.time_begin = time_begin;
			return this;
		}

		public Builder time_end(Integer time_end) {
			this.time_end = time_end;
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
		public GetTransHistory build() {
			return new GetTransHistory(this);
		}
	}
}
