package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Removes one activity, or the actions of a group.
 */
public final class RemoveActivity extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_ACTION_ID = 0L;
	public static final Long DEFAULT_GROUPID = 0L;
	public static final Integer DEFAULT_ACTIVITY_ID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer activity_id;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long groupid;
	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long action_id;

	private RemoveActivity(Builder builder) {
		this.requestid = builder.requestid;
		this.activity_id = builder.activity_id;
		this.groupid = builder.groupid;
		this.action_id = builder.action_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RemoveActivity)) return false;
		RemoveActivity o = (RemoveActivity) other;
		return equals(requestid, o.requestid)
				&& equals(activity_id, o.activity_id)
				&& equals(groupid, o.groupid)
				&& equals(action_id, o.action_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
			result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
			result = result * 37 + (action_id != null ? action_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RemoveActivity> {
		public String requestid;
		public Integer activity_id;
		public Long groupid;
		public Long action_id;

		public Builder() {
		}

		public Builder(RemoveActivity message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.activity_id = message.activity_id;
			this.groupid = message.groupid;
			this.action_id = message.action_id;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder activity_id(Integer activity_id) {
			this.activity_id = activity_id;
			return this;
		}

		public Builder groupid(Long groupid) {
			this.groupid = groupid;
			return this;
		}

		public Builder action_id(Long action_id) {
			this.action_id = action_id;
			return this;
		}

		@Override
		public RemoveActivity build() {
			return new RemoveActivity(this);
		}
	}
}
