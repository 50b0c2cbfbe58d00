package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Asks for user profiles by id.
 */
public final class GetUserInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Integer> DEFAULT_USERID = Collections.emptyList();
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> userid;

	private GetUserInfo(Builder builder) {
		this.requestid = builder.requestid;
		this.userid = immutableCopyOf(builder.userid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetUserInfo)) return false;
		GetUserInfo o = (GetUserInfo) other;
		return equals(requestid, o.requestid)
				&& equals(userid, o.userid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserInfo> {
		public String requestid;
		public List<Integer> userid;

		public Builder() {
		}

		public Builder(GetUserInfo message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.userid = copyOf(message.userid);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder userid(List<Integer> userid) {
			this.userid = checkForNulls(userid);
			return this;
		}

		@Override
		public GetUserInfo build() {
			return new GetUserInfo(this);
		}
	}
}
