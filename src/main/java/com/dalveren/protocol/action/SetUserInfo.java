package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Changes the user's profile.
 */
public final class SetUserInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
	public static final Long DEFAULT_PN_OPTION = 0L;
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_PORTRAIT = "";
	public static final String DEFAULT_USER_NAME = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String user_name;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long pn_option;
	@ProtoField(tag = 6, type = Message.Datatype.BYTES)
	public final ByteString extinfo;

	private SetUserInfo(Builder builder) {
		this.requestid = builder.requestid;
		this.user_name = builder.user_name;
		this.portrait = builder.portrait;
		this.country = builder.country;
		this.pn_option = builder.pn_option;
		this.extinfo = builder.extinfo;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof SetUserInfo)) return false;
		SetUserInfo o = (SetUserInfo) other;
		return equals(requestid, o.requestid)
				&& equals(user_name, o.user_name)
				&& equals(portrait, o.portrait)
				&& equals(country, o.country)
				&& equals(pn_option, o.pn_option)
				&& equals(extinfo, o.extinfo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (pn_option != null ? pn_option.hashCode() : 0);
			result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SetUserInfo> {
		public String requestid;
		public String user_name;
		public String portrait;
		public String country;
		public Long pn_option;
		public ByteString extinfo;

		public Builder() {
		}

		public Builder(SetUserInfo message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.user_name = message.user_name;
			this.portrait = message.portrait;
			this.country = message.country;
			this.pn_option = message.pn_option;
			this.extinfo = message.extinfo;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder user_name(String user_name) {
			this.user_name = user_name;
			return this;
		}

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder pn_option(Long pn_option) {
			this.pn_option = pn_option;
			return this;
		}

		public Builder extinfo(ByteString extinfo) {
			this.extinfo = extinfo;
			return this;
		}

		@Override
		public SetUserInfo build() {
			return new SetUserInfo(this);
		}
	}
}
