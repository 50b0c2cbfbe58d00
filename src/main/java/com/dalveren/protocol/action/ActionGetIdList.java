package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of the ids of a category's notification actions.
 */
public final class ActionGetIdList extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_LIMIT = 0;
	public static final Boolean DEFAULT_NEED_GROUPED = false;
	public static final Long DEFAULT_GROUPID = 0L;
	public static final Long DEFAULT_LAST_ACTION_ID = 0L;
	public static final Integer DEFAULT_ACTION_CATE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer action_cate;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long last_action_id;
	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long groupid;
	@ProtoField(tag = 5, type = Message.Datatype.BOOL)
	public final Boolean need_grouped;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer limit;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer platform_type;

	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer app_version;

	private ActionGetIdList(Builder builder) {
		this.requestid = builder.requestid;
		this.action_cate = builder.action_cate;
		this.last_action_id = builder.last_action_id;
		this.groupid = builder.groupid;
		this.need_grouped = builder.need_grouped;
		this.limit = builder.limit;
		this.platform_type = builder.platform_type;
		this.app_version = builder.app_version;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ActionGetIdList)) return false;
		ActionGetIdList o = (ActionGetIdList) other;
		return equals(requestid, o.requestid)
				&& equals(action_cate, o.action_cate)
				&& equals(last_action_id, o.last_action_id)
				&& equals(groupid, o.groupid)
				&& equals(need_grouped, o.need_grouped)
				&& equals(limit, o.limit)
				&& equals(platform_type, o.platform_type)
				&& equals(app_version, o.app_version);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
			result = result * 37 + (last_action_id != null ? last_action_id.hashCode() : 0);
			result = result * 37 + (groupid != null ? groupid.hashCode() : 0);
			result = result * 37 + (need_grouped != null ? need_grouped.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			result = result * 37 + (platform_type != null ? platform_type.hashCode() : 0);
			result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ActionGetIdList> {
		public String requestid;
		public Integer action_cate;
		public Long last_action_id;
		public Long groupid;
		public Boolean need_grouped;
		public Integer limit;
		public Integer platform_type;
		public Integer app_version;

		public Builder() {
		}

		public Builder(ActionGetIdList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.action_cate = message.action_cate;
			this.last_action_id = message.last_action_id;
			this.groupid = message.groupid;
			this.need_grouped = message.need_grouped;
			this.limit = message.limit;
			this.platform_type = message.platform_type;
			this.app_version = message.app_version;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder action_cate(Integer action_cate) {
			this.action_cate = action_cate;
			return this;
		}

		public Builder last_action_id(Long last_action_id) {
			this.last_action_id = last_action_id;
			return this;
		}

		public Builder groupid(Long groupid) {
			this.groupid = groupid;
			return this;
		}

		public Builder need_grouped(Boolean need_grouped) {
			this.need_grouped = need_grouped;
			return this;
		}

		public Builder limit(Integer limit) {
			this.limit = limit;
			return this;
		}

		public Builder platform_type(Integer platform_type) {
			this.platform_type = platform_type;
			return this;
		}

		public Builder app_version(Integer app_version) {
			this.app_version = app_version;
			return this;
		}

		@Override
		public ActionGetIdList build() {
			return new ActionGetIdList(this);
		}
	}
}
