package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * The answer to GetUserInfo (command 63): the asked users' profiles.
 */
public final class ResponseUserInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_REQUESTID = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final List<UserBrief> DEFAULT_USER = Collections.emptyList();
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UserBrief.class)
	public final List<UserBrief> user;

	private ResponseUserInfo(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.user = immutableCopyOf(builder.user);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseUserInfo)) return false;
		ResponseUserInfo o = (ResponseUserInfo) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(user, o.user);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (user != null ? user.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseUserInfo> {
		public String requestid;
		public Integer errcode;
		public List<UserBrief> user;

		public Builder() {
		}

		public Builder(ResponseUserInfo message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.user = copyOf(message.user);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder user(List<UserBrief> user) {
			this.user = checkForNulls(user);
			return this;
		}

		@Override
		public ResponseUserInfo build() {
			return new ResponseUserInfo(this);
		}
	}
}
