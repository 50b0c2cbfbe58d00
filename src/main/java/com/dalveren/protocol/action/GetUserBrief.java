package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Asks for user briefs by user or shop id.
 */
public final class GetUserBrief extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_NEED_DELETED = false;
	public static final List<Integer> DEFAULT_SHOPID = Collections.emptyList();
	public static final List<Integer> DEFAULT_USERID = Collections.emptyList();
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> userid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> shopid;
	@ProtoField(tag = 4, type = Message.Datatype.BOOL)
	public final Boolean need_deleted;

	private GetUserBrief(Builder builder) {
		this.requestid = builder.requestid;
		this.userid = immutableCopyOf(builder.userid);
		this.shopid = immutableCopyOf(builder.shopid);
		this.need_deleted = builder.need_deleted;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetUserBrief)) return false;
		GetUserBrief o = (GetUserBrief) other;
		return equals(requestid, o.requestid)
				&& equals(userid, o.userid)
				&& equals(shopid, o.shopid)
				&& equals(need_deleted, o.need_deleted);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 1);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 1);
			result = result * 37 + (need_deleted != null ? need_deleted.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserBrief> {
		public String requestid;
		public List<Integer> userid;
		public List<Integer> shopid;
		public Boolean need_deleted;

		public Builder() {
		}

		public Builder(GetUserBrief message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.userid = copyOf(message.userid);
			this.shopid = copyOf(message.shopid);
			this.need_deleted = message.need_deleted;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder userid(List<Integer> userid) {
			this.userid = checkForNulls(userid);
			return this;
		}

		public Builder shopid(List<Integer> shopid) {
			this.shopid = checkForNulls(shopid);
			return this;
		}

		public Builder need_deleted(Boolean need_deleted) {
			this.need_deleted = need_deleted;
			return this;
		}

		@Override
		public GetUserBrief build() {
			return new GetUserBrief(this);
		}
	}
}
