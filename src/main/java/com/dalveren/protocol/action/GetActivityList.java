package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Asks for one page of the user's activities.
 */
public final class GetActivityList extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Integer> DEFAULT_ACTIVITY_TYPE_LIST = Collections.emptyList();
	public static final Integer DEFAULT_LIMIT = 0;
	public static final Integer DEFAULT_LAST_ACTIVITY_ID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer last_activity_id;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer limit;
	@ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> activity_type_list;

	private GetActivityList(Builder builder) {
		this.requestid = builder.requestid;
		this.last_activity_id = builder.last_activity_id;
		this.limit = builder.limit;
		this.activity_type_list = immutableCopyOf(builder.activity_type_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetActivityList)) return false;
		GetActivityList o = (GetActivityList) other;
		return equals(requestid, o.requestid)
				&& equals(last_activity_id, o.last_activity_id)
				&& equals(limit, o.limit)
				&& equals(activity_type_list, o.activity_type_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (last_activity_id != null ? last_activity_id.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			result = result * 37 + (activity_type_list != null ? activity_type_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetActivityList> {
		public String requestid;
		public Integer last_activity_id;
		public Integer limit;
		public List<Integer> activity_type_list;

		public Builder() {
		}

		public Builder(GetActivityList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.last_activity_id = message.last_activity_id;
			this.limit = message.limit;
			this.activity_type_list = copyOf(message.activity_type_list);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder last_activity_id(Integer last_activity_id) {
			this.last_activity_id = last_activity_id;
			return this;
		}

		public Builder limit(Integer limit) {
			this.limit = limit;
			return this;
		}

		public Builder activity_type_list(List<Integer> activity_type_list) {
			this.activity_type_list = checkForNulls(activity_type_list);
			return this;
		}

		@Override
		public GetActivityList build() {
			return new GetActivityList(this);
		}
	}
}
